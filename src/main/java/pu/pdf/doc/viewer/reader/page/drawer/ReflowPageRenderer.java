/*
 * Drives reflowed-page rendering for a PDFRenderView. It registers itself as the
 * ReflowController's callback: offset changes trigger a display refresh, and a ready current
 * bitmap is reported to DecorHost as an invalidated and rendered page. drawContent keeps the page
 * rect in step with the screen in multi-window mode, clears to the page color and delegates to a
 * vertical or horizontal drawer. It chooses that drawer each frame from the controller's enabled
 * state. The horizontal drawer shares this renderer's PageLoadingDrawer; the vertical one builds
 * its own.
 */
package pu.pdf.doc.viewer.reader.page.drawer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.moffice.pdf.core.reflow.ReflowRange;

import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.SystemUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.overlay.PageOverlay;
import pu.pdf.doc.viewer.reader.loader.BitmapLoader;
import pu.pdf.doc.viewer.reader.loader.ReflowCallback;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public class ReflowPageRenderer extends DecorHost implements ReflowCallback {

    /**
     * baseLogic and documentState must be set before the placeholder is built, because its
     * settings come from documentState.getPage().
     */
    public ReflowPageRenderer(PDFRenderView pdfRenderView, int i) {
        super(pdfRenderView, i);
        this.baseLogic = (ReflowController) pdfRenderView.getBaseLogic();
        this.documentState = this.baseLogic.getRenderer();
        this.placeholderPainter = new PageLoadingDrawer(pdfRenderView.getContext(),
                this.documentState.getPage());
        this.baseLogic.setCallback(this);
        attachSelection(PageOverlay.DecorMode.decor_page);
    }

    /**
     * Chosen per call, so toggling the controller's enabled state switches the drawer on the next
     * frame. Each drawer is built lazily and kept until dispose, so switching back does not
     * rebuild it.
     */
    private ReflowRenderDrawer getActiveDrawer() {
        if (this.baseLogic.isEnabled()) {
            if (this.verticalDrawer == null) {
                this.verticalDrawer = new ReflowVerticalDrawer(this, this.renderView);
            }
            return this.verticalDrawer;
        }
        if (this.horizontalDrawer == null) {
            this.horizontalDrawer = new ReflowShadowDrawer(this, this.renderView,
                    this.placeholderPainter);
        }
        return this.horizontalDrawer;
    }

    @Override
    public void onOffsetChanged(float offset, boolean loading) {
        this.renderView.refreshDisplay();
    }

    @Override
    public void onOffsetSettled(float offset) {
        onOffsetChanged(offset, true);
    }

    @Override
    public void onPreBitmapReady(ReflowRange layoutInfo, Bitmap bitmap) {
    }

    @Override
    public void onBitmapLoadFailure(int i) {
    }

    @Override
    public void onCurrentBitmapReady(ReflowRange layoutInfo, Bitmap bitmap) {
        // A callback with a null range or bitmap is dropped. Only the range's start index is
        // invalidated and then reported as rendered, in that order.
        if (layoutInfo != null && bitmap != null) {
            notifyPageInvalidated(layoutInfo.getStartIndex());
            super.notifyPageRendered(layoutInfo.getStartIndex(), bitmap, null);
        }
    }

    @Override
    public void onNextBitmapReady(ReflowRange layoutInfo, Bitmap bitmap) {
    }

    @Override
    public void onReset() {
        this.renderView.setPageRefresh(false);
    }

    @Override
    public void dispose() {
        super.dispose();
        this.baseLogic.removeCallback(this);
        this.placeholderPainter.recycle();
        this.baseLogic = null;
        this.documentState = null;
        this.placeholderPainter = null;
        if (this.horizontalDrawer != null) {
            this.horizontalDrawer.release();
            this.horizontalDrawer = null;
        }
        if (this.verticalDrawer != null) {
            this.verticalDrawer.release();
            this.verticalDrawer = null;
        }
    }

    @Override
    public void drawContent(Canvas canvas, Rect rect) {
        // In multi-window mode the page rect follows the screen; re-layout when the tile size no longer fits it.
        if (SystemUtil.isAndroidNOrLater()
                && ViewUtils.isInMultiWindowMode((Activity) this.renderView.getContext())) {
            // In multi-window mode the page rect is reset to the full screen size on every frame.
            this.baseLogic.getPageRect().set(0.0f, 0.0f, (float) ScreenInfo.getScreenWidth(),
                    (float) ScreenInfo.getScreenHeight());
            int[] tileVector = new int[2];
            this.documentState.getTileSize(tileVector);
            // The tile size is compared with its axes swapped: index 0 against height and index 1
            // against width. For a 1080x1200 screen a tile of {1200, 1080} matches and nothing is
            // scheduled. A layout update is also skipped when this rect is already pending, so it
            // is not requested on every frame.
            if (!(tileVector[0] == (int) this.baseLogic.getPageRect().height()
                    && tileVector[1] == (int) this.baseLogic.getPageRect().width())
                    && !this.baseLogic.getPageRect().equals(this.baseLogic.getPendingRect())) {
                this.baseLogic.scheduleLayoutUpdate(this.baseLogic.getPageRect());
            }
        }
        // Records the current offset as the maximum offset on every frame.
        this.baseLogic.setMaxOffset(this.baseLogic.getOffset());
        // Clears to the page background before the active drawer paints over it.
        canvas.drawColor(this.documentState.getPage().getBackColor());
        getActiveDrawer().draw(canvas, rect);
    }

    private ReflowRenderDrawer horizontalDrawer = null;
    private ReflowRenderDrawer verticalDrawer = null;
    private ReflowController baseLogic;
    private BitmapLoader documentState;
    private PageLoadingDrawer placeholderPainter;
}
