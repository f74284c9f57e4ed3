package pu.pdf.doc.viewer.reader.attached.components.scrollbar;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.render.PageRenderer;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;

/** Caches the offset and height of every page for the scrollbar. */
public class PageOffsetCache extends ReaderPlugin {
  /**
   * Offset of the bottom of the last page, i.e. the last offset plus the last height; reset() sets
   * it to -1 to force a rebuild.
   */
  private float totalLength;
  /**
   * Slot i holds the top of page i + 1, since page numbers start at 1 and the arrays at 0.
   */
  private float[] offsets;
  private float[] heights;
  private ArrayList<Integer> pendingPages;
  private boolean dirty;
  private cn.norvavio.moffice.pdf.core.shared.page.PageCacheBase.PageChangeListener pageListener;
  private static PageOffsetCache instance = null;

  Thread refreshThread =
      new Thread() {
        public void run() {
          if (updatePending()) {
            runCallbacks();
          }
        }
      };

  private ArrayList<Runnable> callbacks;

  /**
   * Update page heights between the specified range.
   *
   * @return <code>true</code> if any height has changed;
   */
  private boolean updatePageRange(int start, int end) {
    boolean changed = false;
    for (int i = start; i <= end; ++i) {
      // Uses |= rather than || so that every page in the range is refreshed, not just those before
      // the first change.
      changed |= refreshPage(i);
    }
    return changed;
  }

  private void onPageResized(int index, RectF size) {
    // Check pending state
    if (!pendingPages.contains(index)) {
      return;
    }

    // Array slot for the 1-based page number.
    final int i = index - 1;
    // The page is no longer pending once its real size is known.
    pendingPages.remove((Integer) index);

    if (RectUtils.nearlyEqual(heights[i], size.height())) {
      return;
    }

    heights[i] = size.height() * getPageScale(index);
    // Only offsets from this page onwards can change, because earlier offsets do not depend on its
    // height.
    recomputeOffsets(i);

    // New page size has been updated, notify listeners
    runCallbacks();
  }

  private void runCallbacks() {
    for (Runnable callback : callbacks) {
      if (callback != null) {
        callback.run();
      }
    }
  }

  /**
   * Created on first use. The method is synchronized so that concurrent first calls share one
   * instance.
   */
  public static synchronized PageOffsetCache getInstance() {
    if (instance == null) {
      instance = new PageOffsetCache();
    }
    return instance;
  }

  public PageOffsetCache() {
    offsets = null;
    heights = null;
    totalLength = 0;
    dirty = false;
    pageListener = null;
    callbacks = new ArrayList<Runnable>();

    init();
  }

  /**
   * Worked example: heights {100, 120, 100} give offsets {0, 100, 220} and a total of 320. Needs
   * at least one page, because the last slot is read below.
   */
  private void recomputeOffsets(int startIndex) {
    // recalculate all pages from start page to the last page
    if (offsets[0] <= 0 && startIndex > 0) {
      // refresh all pages
      startIndex = 0;
    }

    for (int i = startIndex; i < heights.length; ++i) {
      if (i == 0) {
        offsets[0] = 0;
      } else {
        offsets[i] = offsets[i - 1] + heights[i - 1];
      }
    }

    int i = offsets.length - 1;
    totalLength = offsets[i] + heights[i];
  }

  /**
   * Synchronized because refreshThread also runs this and it writes the shared arrays.
   */
  private synchronized boolean updatePending() {
    boolean changed = false;
    if (pendingPages.size() > 0) {
      // Update all pending pages
      for (Integer index : pendingPages) {
        // If page size changed, will notify all callbacks later
        changed |= refreshPage(index);
      }
      // Cleared after the loop, since removing entries while iterating would throw
      // ConcurrentModificationException.
      pendingPages.clear();
    } else {
      // No pending pages, refresh every page
      changed |= updatePageRange(1, DocumentManager.getInstance().getPageCount());
    }

    if (changed) {
      recomputeOffsets(0);
    }

    return changed;
  }

  /**
   * Measuring every page of a huge document would block the main thread. The most common height
   * among the first ten pages is used as the default height of the remaining pages, which are
   * marked pending and updated once their real size is known.
   */
  private synchronized void estimateDefaultHeights() {
    if (totalLength > 0 && !dirty) {
      return;
    }

    int pageCount = DocumentManager.getInstance().getPageCount();

    // getTotalHeight only calls this for more than 10 pages, so refreshing pages 1 to 10 stays
    // inside the arrays.
    int sampleStep = 10;

    int sampleMax = sampleStep;

    // Fetch page heights of the first `sampleStep` pages
    updatePageRange(1, sampleStep);

    float defaultHeight = 0;

    // Counts how often each sampled height occurs. For {800, 800, 600} the default becomes 800. On
    // a tie, whichever entry the HashMap yields first wins.
    Map<Float, Integer> map = new HashMap<>();
    for (int i = 0; i < sampleStep; i++) {
      float key = heights[i];

      if (map.containsKey(key)) {
        int count = map.get(key) + 1;
        map.put(key, count);
      } else {
        map.put(key, 1);
      }
    }

    int maxCount = 0;
    for (Map.Entry<Float, Integer> entry : map.entrySet()) {
        if (maxCount < entry.getValue()) {
          maxCount = entry.getValue();
          defaultHeight = entry.getKey();
        }
    }

    // Set default page height for other pages
    for (int i = sampleMax; i < pageCount; i++) {
      heights[i] = defaultHeight;
      // These offsets are provisional; recomputeOffsets(0) below rebuilds them all.
      offsets[i] = offsets[i - 1] + defaultHeight;
      // Add to pending list, it will be update later.
      pendingPages.add(i + 1);
    }

    recomputeOffsets(0);
  }

  // Refreshes the height of the given page (starting from 1).
  private boolean refreshPage(int index) {
    // Callers pass a 1-based page number; from here on index is the array slot.
    index = index - 1;
    float oldHeight = heights[index];
    float newHeight =
        cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPageZoom(index + 1) * getPageScale(index + 1);
    // A zero height borrows the previous page's height. Only page 1, having no predecessor, gets
    // the fixed fallback.
    if (0 == newHeight && index != 0) {
      newHeight = (heights[index - 1]);
    } else if (0 == newHeight) {
      // Fallback height so that the first page can still be shown.
      newHeight = 37;
    }
    heights[index] = newHeight;

    // Exact float comparison, so any difference at all counts as a change.
    return (oldHeight != newHeight);
  }

  /**
   * Allocates the arrays once a document is open. Returns false when there is no document, or when
   * the page count no longer matches the allocated arrays.
   */
  public boolean init() {
    if (offsets == null) {
      PDFDocument doc = DocumentManager.getInstance().getDocument();
      if (doc == null) {
        return false;
      }
      int pageCount = doc.getPageCount();
      offsets = new float[pageCount];
      heights = new float[pageCount];
      pendingPages = new ArrayList<Integer>();
      return true;
    }

    if (DocumentManager.getInstance().getPageCount() != heights.length) {
      return false;
    }

    return true;
  }

  /**
   * Scale for each page
   *
   * @param pageIndex page index starting from 1
   * @return scale of specified page
   */
  private float getPageScale(int pageIndex) {
    return 1.0f;
  }

  /** Get the page nearest to the specified offset. */
  public int findPageIndex(float offset, float scale) {
    if (!init()) {
      return 1;
    }

    if (0 >= totalLength || 0 >= offset) {
      return 1;
    }

    int count = offsets.length;
    // First guess assumes equal page heights. With totalLength 1000, 10 pages, scale 1 and offset
    // 450: round(450 / 100 - 1) = 4, the slot of page 5.
    int index = Math.round(offset / (totalLength / count * scale) - 1f);

    // Init search position if position has passed border.
    if (index < 0) {
      index = 0;
    }
    int last = 0;
    int flag = 0;

    // flag 0 means the guess already holds the offset, -1 means search backwards to slot 0, and 1
    // means search forwards to the last slot.
    if (offsets[index] * scale <= offset && offset < (offsets[index] + heights[index]) * scale) {
      flag = 0;
    } else if (offsets[index] * scale > offset) {
      flag = -1; // Inverse the search order.
    } else {
      flag = 1;
      last = count - 1;
    }

    // The search stops at the boundary slot even if no page contains the offset.
    while (index != last) {
      if (offsets[index] * scale <= offset && offset < (offsets[index] + heights[index]) * scale) {
        break;
      } else {
        index = index + flag;
      }
    }

    // Past the middle of a page, the next page counts as nearest. Both returns are 1-based page
    // numbers.
    if (index < offsets.length - 1 && (offset - offsets[index] * scale) > heights[index] * scale / 2) {
      return index + 1 + 1;
    }

    return index + 1;
  }

  public float getPageOffset(int pageIndex) {
    if (!init()) {
      return 0;
    }

    try {
      // A page number outside 1..count yields 0 instead of throwing.
      return offsets[pageIndex - 1];
    } catch (ArrayIndexOutOfBoundsException e) {
      return 0;
    }
  }

  public synchronized float getTotalHeight() {
    if (!init()) {
      return 0;
    }

    if (totalLength > 0 && !dirty) {
      return totalLength;
    }

    int pageCount = DocumentManager.getInstance().getPageCount();
    if (pageCount != heights.length) {
      return 0;
    }

    // Calculate the height of all pages.
    if (pageCount > 10) {
      estimateDefaultHeights();

      // register listener
      if (null != pageListener) {
        cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().removeListener(pageListener);
      }
      pageListener =
          new cn.norvavio.moffice.pdf.core.shared.page.PageCacheBase.PageChangeListener() {
            @Override
            public void onPageChanged(int index, RectF rect) {
              onPageResized(index, rect);
            }
          };
      cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().addListener(pageListener);

      PageLayout layout;
      PageRenderer baseLayout =
          ReaderHostManager.getInstance().getHost().getRenderView().getBaseLogic();
      if (baseLayout instanceof PageLayout) {
        layout = (PageLayout) baseLayout;
        // Pages already laid out report their real size now instead of waiting for the listener.
        ListIterator<PageItem> it = layout.getPages().listIterator();
        while (it.hasNext()) {
          cn.norvavio.moffice.pdf.core.d.RectInfo info = it.next();
          onPageResized(info.index, new RectF(0, 0, info.width, info.height));
        }
      }
    } else {
      updatePending();
    }

    dirty = false;
    return totalLength;
  }

  /**
   * Fetch average height of each page. Based on {@link #getTotalHeight()}.
   */
  public synchronized float getAveragePageHeight() {
    int pageCount = DocumentManager.getInstance().getPageCount();
    // Float division, so a document with no pages gives NaN rather than throwing.
    return getTotalHeight() / pageCount;
  }

  public void reset() {
    // Clearing the arrays and the total makes init() reallocate and getTotalHeight() recompute
    // everything.
    totalLength = -1;
    offsets = null;
    heights = null;
    getTotalHeight();
  }

  @Override
  protected void onDetach() {
    // Stopped before the arrays are dropped, because the thread reads them through
    // updatePending().
    if (refreshThread.isAlive()) {
      try {
        refreshThread.interrupt();
      } catch (Exception e) {

      }
    }

    offsets = null;
    heights = null;
    pendingPages = null;

    if (null != pageListener) {
      cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().removeListener(pageListener);
    }

    callbacks.clear();

    // The next getInstance() call builds a fresh cache.
    instance = null;
  }

  public void addCallback(Runnable r) {
    // Duplicates are ignored, so each callback runs once per notification.
    if (!callbacks.contains(r)) {
      callbacks.add(r);
    }
  }
}
