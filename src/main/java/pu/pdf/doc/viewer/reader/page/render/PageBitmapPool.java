/*
 * Packs rendered pages into a pool of bitmaps and tracks each one in a PageSlot that sits in
 * either the in-use list or the free list. A full-page task gets a slot of its own, while partial
 * tasks stack several pages vertically in one shared bitmap, with each page's rows kept under its
 * index. acquireSlot picks a slot before rendering, addOrUpdate records the page and marks the
 * slot rendering, and markNotRendering clears that mark. releaseSlot returns a slot to the free
 * list once its last page is gone. Layout depends on width and height from setViewSize, and the
 * public methods that touch the lists synchronize on the pool.
 */
package pu.pdf.doc.viewer.reader.page.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import cn.norvavio.base.assertions.Asserts;

import java.util.LinkedList;
import java.util.ListIterator;

public class PageBitmapPool {
    public static class PageSlot {
        /**
         * For a shared bitmap, maps a page index to the rows that page occupies; not filled for a
         * single page.
         */
        public SparseArray<Rect> rects = new SparseArray<Rect>();
        /**
         * True when the bitmap holds exactly one whole page, identified by pageIndex.
         */
        public boolean isSingle;
        public int pageIndex;
        public boolean inFreeList = false;
        /**
         * Set by addOrUpdate and cleared by markNotRendering; a slot that is rendering is not
         * offered for more stacked pages.
         */
        public boolean isRendering = false;
        public Bitmap bitmap;

        public PageSlot(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The top comes from the first non-empty rect in ascending page index, and the bottom is
         * the largest bottom. Example: page 3 at rows 0 to 500 and page 4 at 500 to 900 give top 0
         * and bottom 900; with no rects the bounds are empty.
         */
        public Rect getBounds() {
            Rect bounds = new Rect();
            int size = rects.size();
            for (int i = 0; i < size; i++) {
                Rect pot = rects.valueAt(i);
                if (bounds.isEmpty()) {
                    bounds.set(pot);
                } else if (pot.bottom > bounds.bottom) {
                    bounds.bottom = pot.bottom;
                }
            }
            return bounds;
        }

        @Override
        public String toString() {
            String str = "";
            if (isSingle) {
                str += pageIndex;
            } else {
                int size = rects.size();
                for (int i = 0; i < size; i++) {
                    Rect pot = rects.valueAt(i);
                    str += pageIndex + ":" + pot;
                }
            }
            return bitmap + "pageInfo-->" + str + " isSingle-->" + isSingle + " isRecycle-->"
                    + bitmap.isRecycled() + " isRendering-->" + isRendering;
        }
    }

    private LinkedList<PageSlot> inUse = new LinkedList<PageSlot>();
    private LinkedList<PageSlot> free = new LinkedList<PageSlot>();
    /**
     * Width is the width of every stacked rect and the basis of scaled heights; height is the
     * capacity checked when fitting another page.
     */
    public int width, height;

    /**
     * Matches by bitmap identity and returns the first hit, or null.
     */
    private PageSlot findSlot(LinkedList<PageSlot> in, Bitmap bitmap) {
        PageSlot rs = null;
        ListIterator<PageSlot> bi = in.listIterator();
        while (bi.hasNext()) {
            PageSlot b = bi.next();
            if (b.bitmap == bitmap) {
                rs = b;
                break;
            }
        }
        return rs;
    }

    public synchronized void addOrUpdate(PageRenderTask task) {
        PageSlot bitmap = null;

        // A full page always gets a fresh slot appended to inUse, even if this bitmap already
        // backs another slot.
        if (!task.partial) {
            bitmap = new PageSlot(task.bitmap);
            bitmap.isSingle = true;
            bitmap.pageIndex = task.pageIndex;
            bitmap.inFreeList = false;
            inUse.add(bitmap);
        } else {
            bitmap = findSlot(inUse, task.bitmap);
            if (bitmap == null) {
                bitmap = new PageSlot(task.bitmap);
                bitmap.isSingle = false;
                // Example: view width 1080 and a 600 by 800 page give round(1080 * 800 / 600) =
                // 1440 rows.
                int scaledHeight = scaledHeight(task.pageWidth, task.pageHeight);
                bitmap.rects.put(task.pageIndex, new Rect(0, 0, width, scaledHeight));
                bitmap.inFreeList = false;
                inUse.add(bitmap);
            } else {
                // The new page goes directly below the lowest existing page, so rows freed above
                // it by releaseSlot are not reused.
                int top = bitmap.getBounds().bottom;
                int scaledHeight = scaledHeight(task.pageWidth, task.pageHeight);
                bitmap.rects.put(task.pageIndex, new Rect(0, top, width, top + scaledHeight));
            }
        }
        Asserts.assertNotNull(bitmap);
        bitmap.isRendering = true;
    }

    public synchronized PageSlot acquireSlot(PageRenderTask task) {
        // A full page only takes a free slot, and gets null when none is free.
        if (!task.partial) {
            if (!free.isEmpty()) {
                return free.removeFirst();
            }
        } else {
            ListIterator<PageSlot> bitmaps = inUse.listIterator();
            // Example: width 1080 and a 600 by 800 page need 1440 rows between a slot's current
            // bottom and the pool height.
            int scaledHeight = (int) (width * task.pageHeight / task.pageWidth);
            while (bitmaps.hasNext()) {
                PageSlot b = bitmaps.next();
                // Only a shared bitmap that is not rendering and has room below its bounds can
                // take another page; if none fits, the first free slot is used.
                if (!b.isRendering && !b.isSingle
                        && (height - b.getBounds().bottom) >= scaledHeight) {
                    return b;
                }
            }

            // A slot taken here leaves the free list but is not put in inUse; inUse only gains
            // slots through addOrUpdate.
            if (!free.isEmpty()) {
                return free.removeFirst();
            }
        }
        return null;
    };

    public synchronized void markNotRendering(PageRenderTask task) {
        ListIterator<PageSlot> bitmaps = inUse.listIterator();
        while (bitmaps.hasNext()) {
            PageSlot b = bitmaps.next();
            // Clears the mark only on the first in-use slot backed by the task's bitmap.
            if (b.bitmap == task.bitmap) {
                b.isRendering = false;
                break;
            }
        }
    }

    /**
     * Removes by object identity, since PageSlot does not override equals; returns true if the
     * slot was in either list.
     */
    public synchronized boolean removeSlot(PageSlot slot) {
        if (inUse.contains(slot)) {
            inUse.remove(slot);
            return true;
        } else if (free.contains(slot)) {
            free.remove(slot);
            return true;
        }
        return false;
    }

    public synchronized boolean releaseSlot(PageRenderTask task) {
        boolean rs = false;
        PageSlot bitmap = null;

        // Only the first in-use slot that holds the page is changed.
        ListIterator<PageSlot> bitmaps = inUse.listIterator();
        while (bitmaps.hasNext()) {
            PageSlot b = bitmaps.next();
            if (b.isSingle) {
                if (b.pageIndex == task.pageIndex) {
                    bitmap = b;
                    rs = true;
                    break;
                }
            } else {
                if (b.rects.get(task.pageIndex) != null) {
                    b.rects.remove(task.pageIndex);
                    // A shared bitmap returns to the free list only when its last page is
                    // released; until then the other pages keep their rows.
                    if (b.rects.size() == 0) {
                        bitmap = b;
                    }
                    rs = true;
                    break;
                }
            }
        }

        if (bitmap != null) {
            bitmap.inFreeList = true;
            free.add(bitmap);
            inUse.remove(bitmap);
        }

        trimEmpty();
        // True whenever the page was found, even if its slot stays in use.
        return rs;
    }

    private void trimEmpty() {
    }

    private int scaledHeight(float pageWidth, float pageHeight) {
        return Math.round(width * pageHeight / pageWidth);
    }

    /**
     * addOrUpdate and acquireSlot read both fields when they are called; existing rects are not
     * laid out again.
     */
    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
