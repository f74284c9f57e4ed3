/*
 * Collects the tiles to draw for one HD page (position, page index, clip rect and zoom) and the
 * set of page indices they touch, then starts each tile's render task through the PageService
 * singleton. A caller fills the page with addEntry or addPendingIndex, gives the entries their
 * task, and then calls flush or flushReverse. Both flush methods mark the page drawn and pass the
 * same PdfCallback to every task they start. When no task is started, the callback's onFinished is
 * called at once, so the caller still gets a completion.
 */
package pu.pdf.doc.viewer.reader.page.cache;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PdfCallback;
import cn.norvavio.moffice.pdf.core.std.RenderParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class HdPage {
    public Bitmap thumbnail;
    public float scale;

    public float pageWidth;

    public float pageHeight;

    public Bitmap bitmap;

    /**
     * Page indices touched by this page's tiles; being a set, an index added by several entries is
     * stored once, while entries keeps one item per addEntry call.
     */
    private HashSet<Integer> pendingIndices = new HashSet<>();
    /**
     * Set by either flush method before any task starts and never cleared in this class, so
     * isDrawn stays true even if every task was skipped.
     */
    private boolean drawn;
    private RectF bounds;
    public int pageIndex;

    public boolean cancelled;
    public boolean dirty;
    public boolean loaded;

    private ArrayList<TileEntry> entries = new ArrayList<>();

    public float offsetX;
    public float offsetY;
    public float[] points;

    /**
     * One tile: its placement (left, top), the page it belongs to, its clip rect and its zoom
     * factors; task is not set here and must be assigned before a flush will start it.
     */
    static class TileEntry {
        public float left;
        public float top;
        public int pageIndex;
        public RectF clip;
        public RenderParams task;
        public float zoomX;
        public float zoomY;

        public TileEntry(float left, float tp, int index, RectF cRect, float zX, float zY) {
            super();
            this.left = left;
            this.top = tp;
            pageIndex = index;
            clip = cRect;
            zoomX = zX;
            zoomY = zY;
        }
    }

    /**
     * Also records the index in pendingIndices, so copyPendingTo reports every page that has an
     * entry.
     */
    public void addEntry(float left, float tp, int index, RectF cRect, float zX, float zY) {
        entries.add(new TileEntry(left, tp, index, cRect, zX, zY));
        pendingIndices.add(index);
    }

    public void addPendingIndex(int index) {
        pendingIndices.add(index);
    }

    /**
     * A tile is started only when it has a task and PageService reports the tool enabled for that
     * page and task; every other tile is skipped silently.
     */
    public void flush(PdfCallback ref) {
        drawn = true;
        boolean should = false;
        for (TileEntry entry : entries) {
            if (entry.task != null
                    && cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().isToolEnabled(entry.pageIndex, entry.task)
            ) {
                should = true;
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().startTask(entry.pageIndex, entry.task, ref);
            }
        }
        // nothing was started, so report completion right away
        if (ref != null && !should) {
            ref.onFinished();
        }
    }

    /**
     * Same flow as flush, but gates on isToolActive and starts tasks with startTaskAsync.
     */
    public void flushReverse(PdfCallback ref) {
        drawn = true;
        boolean should = false;
        for (TileEntry entry : entries) {
            if (cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().isToolActive(entry.pageIndex, entry.task)) {
                should = true;
                cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().startTaskAsync(entry.pageIndex, entry.task, ref);
            }
        }
        if (ref != null && !should) {
            ref.onFinished();
        }
    }

    public boolean isDrawn() {
        return drawn;
    }

    public Iterator<TileEntry> entryIterator() {
        return entries.iterator();
    }

    /**
     * Clears target first, so it ends up as an exact copy of the pending indices rather than a
     * union with its old contents.
     */
    public void copyPendingTo(HashSet<Integer> target) {
        cn.norvavio.base.assertions.Asserts.assertNotNull(target);
        target.clear();
        target.addAll(pendingIndices);
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * The first call stores a private copy and later calls overwrite it in place, so changing the
     * caller's RectF afterwards never moves the stored bounds.
     */
    public void setBounds(RectF bounds) {
        if (this.bounds == null) {
            this.bounds = new RectF(bounds);
        } else {
            this.bounds.set(bounds);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HDpage{");
        Iterator<TileEntry> iterator = entryIterator();
        while (iterator.hasNext()) {
            builder.append("[");
            builder.append(iterator.next().pageIndex);
            builder.append("]");
        }
        builder.append("}");
        return builder.toString();
    }

}
