/*
 * Hosts a page drawer's decorations. Subclasses paint page content in drawContent, and draw then
 * layers the view-wide overlays, the render view's controller views and the registered
 * OverlayDrawer callbacks on top, in that order. Overlays come from OverlayFactory and are kept in
 * two maps by OverlayType: one for view-wide decor, and one for per-page decor that drawDecorPages
 * paints inside a page context. Each overlay gets onPageAttached when stored and onPageDetached
 * when removed. Page listeners hear about rendered and invalidated pages. dispose detaches all
 * overlays and nulls the fields, so it must be the last call on a host.
 */
package pu.pdf.doc.viewer.reader.decor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.norvavio.base.lifecycle.Disposable;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PageDrawer;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.indicator.PageIndicator;
import pu.pdf.doc.viewer.reader.overlay.DrawableOverlay;
import pu.pdf.doc.viewer.reader.overlay.OverlayFactory;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;

public abstract class DecorHost implements PageDrawer, Disposable {
    protected PDFRenderView renderView;
    protected Rect viewBounds;
    protected BackgroundMode background;
    protected int viewMode;
    /**
     * View-wide overlays keyed by type, at most one per type, painted on every frame by
     * drawDecorViews.
     */
    protected HashMap<OverlayType, PageOverlay> decorViews = new HashMap<OverlayType, PageOverlay>();
    /**
     * Per-page overlays; only DrawableOverlay instances get in, because drawDecorPages needs
     * drawLayout.
     */
    protected HashMap<OverlayType, DrawableOverlay> decorPages = new HashMap<OverlayType, DrawableOverlay>();
    private ArrayList<PageListener> pageListeners = new ArrayList<>();
    private ArrayList<OverlayDrawer> overlayDrawers = new ArrayList<>();
    private SelectionHighlighter selection;
    private PageIndicator pageIndicator;

    /**
     * The background is derived from the view mode here as in setViewMode, but without its clamp
     * to at least 1.
     */
    public DecorHost(PDFRenderView pdfRenderView, int viewMode) {
        this.renderView = pdfRenderView;
        this.viewBounds = ViewportState.getInstance().getVisibleRect();
        this.viewMode = viewMode;
        this.background = BackgroundMode.getBGFromMode(viewMode);
    }

    /**
     * Tells each stored overlay it is detached, then empties the map; a null or empty map is left
     * untouched.
     */
    private void detachAll(HashMap<OverlayType, ? extends PageOverlay> overlays) {
        if (overlays != null && !overlays.isEmpty()) {
            for (OverlayType type : overlays.keySet()) {
                PageOverlay overlay = overlays.get(type);
                if (overlay != null) {
                    overlay.onPageDetached(this);
                }
            }
            overlays.clear();
        }
    }

    /**
     * The indicator is built only on first use, so drawPageIndicator draws nothing until
     * showPageIndicator has run once.
     */
    private PageIndicator getPageIndicator() {
        if (this.pageIndicator == null) {
            this.pageIndicator = new PageIndicator(this.renderView, new PageIndicator.InvalidateListener() {
                @Override
                public void onInvalidate() {
                    if (DecorHost.this.renderView != null) {
                        // The refresh is posted to the main thread, so an invalidate request from
                        // any thread redraws on the UI thread.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the task because dispose can null
                                // renderView after the post but before the task runs.
                                if (DecorHost.this.renderView != null) {
                                    DecorHost.this.renderView.refreshDisplay();
                                }

                            }
                        });
                    }

                }
            });
        }

        return this.pageIndicator;
    }

    @Override
    public void draw(Canvas canvas, Rect targetBounds) {
        // With empty view bounds nothing is drawn; otherwise later layers paint over earlier ones,
        // so overlay drawers end up on top.
        if (!this.viewBounds.isEmpty()) {
            this.drawContent(canvas, targetBounds);
            this.drawDecorViews(canvas, targetBounds);
            this.renderView.getControllerViews().draw(canvas, targetBounds);
            this.drawOverlays(canvas);
        }
    }

    public PageOverlay addDecorView(OverlayType type) {
        return this.addDecor(type, PageOverlay.DecorMode.decor_view);
    }

    @Override
    public void dispose() {
        this.detachAll(this.decorPages);
        this.detachAll(this.decorViews);
        this.pageListeners.clear();
        this.overlayDrawers.clear();
        if (this.selection != null) {
            this.selection.dispose();
            this.selection = null;
        }

        this.pageListeners = null;
        this.overlayDrawers = null;
        this.decorPages = null;
        this.decorViews = null;
        this.renderView = null;
        this.pageIndicator = null;
    }

    /**
     * The factory builds a new overlay on every call. If that type is already stored, or
     * decor_page gets a non-drawable overlay, the new object is still returned but is neither
     * stored nor attached. Null comes back only when the factory yields null.
     */
    public PageOverlay addDecor(OverlayType type, PageOverlay.DecorMode mode) {
        PageOverlay overlay = OverlayFactory.getInstance().createOverlay(type);
        if (overlay == null) {
            return null;
        } else {
            switch (mode) {
                case decor_view:
                    if (!this.decorViews.containsKey(type)) {
                        this.decorViews.put(type, overlay);
                        overlay.onPageAttached(this);
                    }
                    break;
                case decor_page:
                    if (!this.decorPages.containsKey(type) && overlay instanceof DrawableOverlay) {
                        this.decorPages.put(type, (DrawableOverlay) overlay);
                        overlay.onPageAttached(this);
                    }
                    break;
                default:
                    break;
            }

            return overlay;
        }
    }

    public void addPageListener(PageListener listener) {
        this.pageListeners.add(listener);
    }

    public void addOverlayDrawer(OverlayDrawer drawer) {
        this.overlayDrawers.add(drawer);
    }

    /**
     * Stores the selection overlay, hands it to the render view, and keeps the two controller
     * handlers fetched by index visible only while the selection has content.
     */
    protected void attachSelection(PageOverlay.DecorMode mode) {
        this.selection = (SelectionHighlighter) this.addDecor(OverlayType.SELECTION, mode);
        this.renderView.setSelection(this.selection);
        this.selection.addListener(new SelectionHighlighter.ChangeListener() {
            @Override
            public void onChanged() {
                boolean hasSelection = DecorHost.this.selection.hasContent();
                DecorHost.this.renderView.getControllerViews().getHandler(4).setVisible(hasSelection);
                DecorHost.this.renderView.getControllerViews().getHandler(2).setVisible(hasSelection);
            }
        });
    }

    /**
     * Creates the indicator if needed and shows it; pass true to redraw at once rather than wait
     * for the next frame.
     */
    public void showPageIndicator(boolean invalidate) {
        this.getPageIndicator().show();
        if (invalidate && this.renderView != null) {
            this.renderView.refreshDisplay();
        }
    }

    public void drawPageIndicator(Canvas canvas, int offsetX, int offsetY, int curPage) {
        if (this.pageIndicator != null) {
            this.pageIndicator.draw(canvas, offsetX, offsetY, curPage);
        }
    }

    protected void drawDecorViews(Canvas canvas, Rect targetBounds) {
        for (Map.Entry<OverlayType, PageOverlay> entry : this.decorViews.entrySet()) {
            PageOverlay view = entry.getValue();
            view.draw(canvas, targetBounds);
        }

    }

    /**
     * View-wide decor is looked up first, so a type stored in both maps returns the view-wide one.
     */
    public PageOverlay getDecor(OverlayType type) {
        PageOverlay overlay = this.decorViews.get(type);
        return overlay == null ? this.decorPages.get(type) : overlay;
    }

    /**
     * Called from page rendering with the page's own context and bounds, separately from draw.
     */
    public void drawDecorPages(Object pageContext, Canvas canvas, Rect targetBounds) {
        for (Map.Entry<OverlayType, DrawableOverlay> entry : this.decorPages.entrySet()) {
            DrawableOverlay view = entry.getValue();
            view.drawLayout(pageContext, canvas, targetBounds);
        }

    }

    public void drawOverlays(Canvas canvas) {
        for (OverlayDrawer drawer : this.overlayDrawers) {
            drawer.drawOverlay(canvas);
        }

    }

    public void notifyPageRendered(int pageIndex, Bitmap contentBitmap, Rect targetBounds) {
        for (PageListener listener : this.pageListeners) {
            listener.onPageRendered(pageIndex, contentBitmap, targetBounds);
        }

    }

    /**
     * The render view's page refresh flag is set before any listener hears of the invalidation.
     */
    public void notifyPageInvalidated(int pageIndex) {
        this.renderView.setPageRefresh(true);
        for (PageListener listener : this.pageListeners) {
            listener.onPageInvalidated(pageIndex);
        }

    }

    public abstract void drawContent(Canvas canvas, Rect targetBounds);

    public void removeDecorView(OverlayType type) {
        this.removeDecor(type, PageOverlay.DecorMode.decor_view);
    }

    /**
     * onPageDetached runs only when the chosen map actually held an overlay of that type.
     */
    public void removeDecor(OverlayType type, PageOverlay.DecorMode mode) {
        PageOverlay overlay = null;
        switch (mode) {
            case decor_view:
                overlay = this.decorViews.remove(type);
                break;
            case decor_page:
                overlay = this.decorPages.remove(type);
                break;
            default:
                break;
        }

        if (overlay != null) {
            overlay.onPageDetached(this);
        }

    }

    public void removeOverlayDrawer(OverlayDrawer drawer) {
        this.overlayDrawers.remove(drawer);
    }

    /**
     * Values below 1 are raised to 1, so 0 or -5 both become mode 1 before the background is
     * derived.
     */
    public void setViewMode(int viewMode) {
        if (viewMode < 1) {
            viewMode = 1;
        }

        this.viewMode = viewMode;
        this.background = BackgroundMode.getBGFromMode(viewMode);
    }
}
