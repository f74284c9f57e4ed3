/*
 * Shows a magnifier above the touch point while text is being selected. show works out the frame's
 * top-left from the touch point and shifts it into window coordinates. The page content and
 * selection under the touch are drawn into a cached offscreen bitmap clipped to a circle, with the
 * method chosen by read mode. The popup is shown and invalidated only when a render point was
 * found, otherwise it is hidden. onDraw paints that bitmap and then the frame drawable at the same
 * spot. The zoom factor is picked from the selection's line height when the popup is first shown.
 */
package pu.pdf.doc.viewer.reader.controller.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.common.view.WindowPopupHelper;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageLayout;
import pu.pdf.doc.viewer.reader.pagecache.PageCacheEntry;
import pu.pdf.doc.viewer.reader.pagecache.SinglePageCache;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.selection.ReflowHighlighter;
import pu.pdf.doc.viewer.reader.selection.ScaledHighlighter;
import pu.pdf.doc.viewer.reader.selection.TransformHighlighter;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.crop.CropManager;
import pu.pdf.doc.viewer.crop.CropRatio;

public class InsertionMagnifier extends View {
    /**
     * Reused buffer for the render view's window location, to avoid allocating on each move.
     */
    final int[] windowLocation = new int[2];
    private PDFRenderView_Logic renderLogic;
    private WindowPopupHelper popup;
    /**
     * Reused output of getRenderPoint; in a mode none of the branches cover, it keeps its previous
     * value.
     */
    private PointF renderPoint;
    private Drawable magnifierDrawable;
    private float offsetX;
    private float offsetY;
    private int touchX;
    private int touchY;
    private int drawX;
    private int drawY;
    private Path circlePath = new Path();
    private Path highlightPath = new Path();
    /**
     * Extra zoom applied on top of the reader zoom; updateScale changes it.
     */
    private float scale = 1.2f;
    private Canvas bitmapCanvas;
    private Bitmap magnifierBitmap;
    private Paint paint;
    /**
     * Frame rectangle around the touch, filled by show.
     */
    private Rect bounds = new Rect(); // touch bounds
    private Bitmap cachedBitmap;

    public InsertionMagnifier(final PDFRenderView_Logic renderLogic) {
        super(renderLogic.getContext());
        this.renderPoint = new PointF();
        this.cachedBitmap = null;
        this.renderLogic = renderLogic;
        initPaints();
    }

    private void initPaints() {
        this.popup = new WindowPopupHelper(renderLogic.getContext(), this);
        popup.setOutsideTouchable(false);
        popup.setTouchable(false);
        popup.setWindowAnimations(R.style.Animations_PopMagnifier_Reflect);
        boolean isPhone = ScreenInfo.isPhone();
        magnifierDrawable = renderLogic.getResources().getDrawable(R.drawable.pdf_text_select_handle_magnifier);
        int width = magnifierDrawable.getIntrinsicWidth();
        int height = magnifierDrawable.getIntrinsicHeight();
        // The stroke is 8 dp on phones and 4 dp elsewhere; it is taken off the radius so the
        // content stays inside the frame ring.
        float strokeWidth = ScreenInfo.getPxPerDp() * (isPhone ? 8 : 4);
        float cx = width / 2f;
        float cy = height;
        // Anchors the frame at its bottom center, so it sits directly above the touch point.
        offsetX = cx;
        offsetY = cy;
        // Example: width 200 px at 3 px per dp on a phone gives stroke 24 and radius 100 − 24 + 1
        // = 77.
        float radius = cx - strokeWidth;
        if (isPhone) {
            radius += 1;
        }
        // The circle is centered in the drawable (cy is the full height, so cy / 2 is the vertical
        // middle).
        circlePath.addCircle(cx, cy / 2f, radius, Path.Direction.CW);
        magnifierBitmap = getBitmap(width, height);
        bitmapCanvas = new Canvas(magnifierBitmap);
        paint = new Paint();
        // MULTIPLY tints the content with the background color instead of covering it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    private void updatePosition(int x, int y, boolean animation) {
        drawX = x;
        drawY = y;
        int[] location = windowLocation;
        renderLogic.getLocationInWindow(location);
        // The popup is drawn in window coordinates, so the render view's offset inside the window
        // is added.
        drawX += location[0];
        drawY += location[1];
        // Must run before showPopup, so a point off the selection's page hides the magnifier
        // instead of showing a stale image.
        boolean iscontinue = drawContent();
        if (iscontinue) {
            showPopup(animation);
            invalidate();
        } else {
            hide();
        }
    }

    private boolean drawContent() {
        boolean flag = false;
        if (bitmapCanvas != null) {
            bitmapCanvas.save();
            // All drawing until restore is clipped to the circle.
            bitmapCanvas.clipPath(circlePath);
            PointF point = getRenderPoint();
            if (point != null) {
                if (ReadModeManager.getInstance().isModeOne()) {
                    bitmapCanvas.drawColor(BackgroundMode.getBGFromMode(renderLogic.getReadBGMode()).getBackColor());
                    // The page is drawn at reader zoom times the magnifier factor, around the
                    // touch point in page coordinates.
                    float scaleZoom = renderLogic.getReadMgrExpand().getZoom() * scale;
                    TransformHighlighter selection = (TransformHighlighter) renderLogic.getSelection();
                    highlightPath.reset();
                    selection.getSelectionEngine().drawSelection(selection.getPageNumber(),
                            bitmapCanvas, scaleZoom, point, ViewerStateManager.getInstance()
                                    .isReflowMode(), selection.getRects(), selection.getPaint(),
                            highlightPath);
                } else if (ReadModeManager.getInstance().isModeTwo()) {
                    ReflowHighlighter selection = (ReflowHighlighter) renderLogic
                            .getSelection();
                    ReflowController mgr = (ReflowController) renderLogic.getBaseLogic();
                    // Mode two draws the whole page render into the bitmap, with no selection
                    // call.
                    mgr.getRenderer().drawPage(bitmapCanvas);
                } else if (ReadModeManager.getInstance().isModeFour()) {
                    bitmapCanvas.drawColor(BackgroundMode.getBGFromMode(renderLogic.getReadBGMode()).getBackColor());
                    float scaleZoom = renderLogic.getReadMgrExpand().getZoom() * scale;
                    ScaledHighlighter selection = (ScaledHighlighter) renderLogic.getSelection();
                    highlightPath.reset();
                    selection.getSelectionEngine().drawSelection(selection.getPageNumber(),
                            bitmapCanvas, scaleZoom, point, ViewerStateManager.getInstance()
                                    .isReflowMode(), selection.getRects(), selection.getPaint(),
                            highlightPath);
                }
                // For every background mode other than 1 and 16, the mode's back color is
                // multiplied over the circle.
                if (renderLogic.getReadBGMode() != 1 &&
                        renderLogic.getReadBGMode() != 16) {
                    paint.setColor(BackgroundMode.getBGFromMode(renderLogic.getReadBGMode())
                            .getBackColor());
                    bitmapCanvas.drawPaint(paint);
                }
                // True only when a render point exists, whichever branch ran.
                flag = true;
            }
            bitmapCanvas.restore();
        }

        return flag;
    }

    private void showPopup(boolean animation) {
        // The scale is only set on the first show; it affects drawContent on later updates, since
        // this show happens after the current draw.
        if (popup.isShowing()) {
            return;
        }
        // Assumes the render view's context is an Activity.
        popup.show(((Activity) getContext()).getWindow());
        RectF rectF;
        if (animation) {
            // The animation flag picks the selection's start bounds; otherwise the end bounds set
            // the zoom.
            rectF = renderLogic.getSelection().getStartBounds();
        } else {
            rectF = renderLogic.getSelection().getEndBounds();
        }
        if (rectF != null) {
            updateScale(rectF.height());
        }
    }

    /**
     * Turns the touch point into the drawing coordinates of the current mode, or returns null when
     * the touch is not on the selected page.
     */
    private PointF getRenderPoint() {
        PointF renderPoint = this.renderPoint;
        if (ReadModeManager.getInstance().isModeOne()) {
            PageLayout mgr = (PageLayout) renderLogic.getBaseLogic();
            PageItem page = mgr.findPageAt(touchX, touchY);
            if (page == null) {
                return null;
            }
            if (renderLogic.getSelection().getPageNumber() != page.index) {
                return null;
            }
            int page_num = page.index;
            CropRatio ratio = CropManager.getInstance().getCropForPage(page_num);
            // Adds the crop offset so the point is measured in the full page, not the cropped
            // view.
            float bitmapOriginLeft = ratio.getLeftRatio() * page.width;
            float bitmapOriginTop = ratio.getTopRatio() * page.height;
            float px_scale = mgr.getMatrixValues()[0];
            float ol_scale = mgr.getMatrixValues()[4];
            // Divides by matrix entries 0 and 4, the x and y scales.
            renderPoint.x = bitmapOriginLeft + (touchX - page.bounds.left) / px_scale;
            renderPoint.y = bitmapOriginTop + (touchY - page.bounds.top) / ol_scale;
        } else if (ReadModeManager.getInstance().isModeTwo()) {
            renderPoint.x = touchX;
            renderPoint.y = touchY;
        } else if (ReadModeManager.getInstance().isModeFour()) {
            SinglePageCache cache = (SinglePageCache) renderLogic.getBaseLogic();
            PageCacheEntry entry = cache.getCurrentPage();
            Asserts.assertNotNull(entry);
            if (renderLogic.getSelection().getPageNumber() != entry.index) {
                return null;
            }
            RectF bitmapRect = entry.bitmapRect;
            // Example: bitmapRect top-left (40,100), scale 2, touch (240,500) gives (100,200).
            renderPoint.x = (touchX - bitmapRect.left) / entry.scale;
            renderPoint.y = (touchY - bitmapRect.top) / entry.scale;
        }
        return renderPoint;
    }

    private void updateScale(float height) {
        // Works in dp so the chosen zoom does not depend on screen density. Example: 45 px at 3 px
        // per dp is 15 dp, giving 2.0.
        float scaleDp = height / ScreenInfo.getPxPerDp();
        // A height of zero or less keeps the current scale.
        if (scaleDp <= 0) return;
        if (scaleDp <= 10) {
            scale = 3.0f;
        } else if (scaleDp > 10 && scaleDp <= 20) {
            scale = 2.0f;
        } else if (scaleDp > 20 && scaleDp <= 30) {
            scale = 1.5f;
        } else if (scaleDp > 30 && scaleDp <= 40) {
            scale = 1.2f;
        } else if (scaleDp > 40) {
            scale = 1.0f;
        }
    }

    /**
     * Creates the bitmap only once; later calls return the first bitmap whatever size is asked
     * for.
     */
    public Bitmap getBitmap(int width, int height) {
        if (cachedBitmap == null)
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return cachedBitmap;
    }

    public void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Example: frame 200×220, touch (500,800) gives top-left (400,580), so the frame's bottom
     * center sits on the touch.
     */
    public void show(int x, int y, boolean first) {
        this.touchX = x;
        this.touchY = y;
        int width = magnifierDrawable.getIntrinsicWidth();
        int height = magnifierDrawable.getIntrinsicHeight();
        int firstX = (int) (x - offsetX);
        bounds.left = firstX;
        int firstY = (int) (y - offsetY);
        bounds.top = firstY;
        bounds.right = bounds.left + width;
        bounds.bottom = firstY + height;
        updatePosition(firstX, firstY, first);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paints the magnified content first, then the frame over it so the ring hides the
        // circle's edge.
        canvas.drawBitmap(magnifierBitmap, drawX, drawY, null);
        magnifierDrawable.setBounds(drawX, drawY, drawX + magnifierDrawable.getIntrinsicWidth(),
                drawY + magnifierDrawable.getIntrinsicHeight());
        magnifierDrawable.draw(canvas);
    }
}
