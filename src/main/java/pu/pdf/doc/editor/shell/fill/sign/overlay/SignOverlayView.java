/*
 * Places signature bitmaps on PDF pages and keeps one current sign, with its page index, as the
 * selection. It draws every visible page's signs plus the selection frame, and maps touches to the
 * sign's handles. addSign sizes a new sign from the screen centre and the zoom, then createSign
 * stores it in the page's text cache and makes it current. draw walks the visible pages, pulls
 * bitmaps through a SignBitmapCache keyed by label and size, and calls drawSelection, whose
 * drawControls also loads the handle icons that hitTest later needs. init must run first, since it
 * sets the render view, page navigator, cache and paints.
 */
package pu.pdf.doc.editor.shell.fill.sign.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.i.SignList;
import cn.norvavio.moffice.pdf.core.sign.data.SignRepresentation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.List;
import java.util.UUID;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.action.sign.SignShowCommand;
import pu.pdf.doc.editor.shell.fill.sign.cache.BitmapSignature;
import pu.pdf.doc.editor.shell.fill.sign.cache.SignBitmapCache;
import pu.pdf.doc.editor.shell.fill.sign.render.SignColors;
import pu.pdf.doc.editor.shell.fill.sign.render.SignStamp;
import pu.pdf.doc.share.ScreenInfo;
import app.pdf.doc.share.util.MainThreadHandler;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.selection.SelectionHelper;

/**
 * Draws the signs of the visible pages and hit-tests the selected sign
 * and its scale, rotate and delete handles.
 */
public class SignOverlayView implements SignOverlay {
    /**
     * Both paints are created in init. borderPaint also paints the sign bitmaps in drawSign, and
     * drawControls resets its colour through getBorderColor.
     */
    private Paint fillPaint;
    private Paint borderPaint;
    /**
     * The handle icons are reloaded on each drawControls call and stay null until then; hitHandle
     * treats a null icon as no hit, so no handle can be hit before a selection has been drawn.
     */
    private Drawable rotateIcon;
    private Drawable deleteIcon;
    private Drawable scaleIcon;
    /**
     * The isActive and selected flags are only stored and returned here, and clearSelection resets
     * both to false.
     */
    private boolean isActive;
    /**
     * currentSign and signPage together form the selection: getSign, drawSelection and hitTest use
     * currentSign only when the page matches signPage, and -1 means no sign page.
     */
    private SignDrawable currentSign;
    private boolean selected;

    /**
     * The bitmap cache is created in init and cleared and nulled in dispose; loadBitmap
     * dereferences it, so drawing needs init to have run.
     */
    private SignBitmapCache editor;

    private PDFRenderView renderView;
    private PageNavigator baseLogic;
    private int signPage = -1;//The page where sign is located

    /**
     * Completes signRect, whose left and top come from computeSignRect, then builds a
     * BitmapSignature with a random UUID, adds it to the page's text cache and makes it the
     * current sign. For example, width 280.12 at scale 2 yields a 140.06-wide rect, so the size in
     * page space does not depend on the zoom.
     */
    private void createSign(
            RectF signRect, float width, float height, float scale, Bitmap signature,
            SignRepresentation signImage, int pageNo) {

        float halfWidth = width / scale;
        float halfHeight = height / scale;
        signRect.right = signRect.left + halfWidth;
        signRect.bottom = signRect.top + halfHeight;

        //create a sign obj
        String id = UUID.randomUUID().toString();
        float maxWidth = 3.5f;
        SignDrawable sign = new BitmapSignature(id, signRect, maxWidth, signature, signImage);
        sign.setPageIndex(pageNo);

        //add this sign to page
        PDFPage pdfPage = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageNo);
        // The sign is dropped and the selection stays unchanged when the page is missing or isValid() is
        // false.
        if (pdfPage == null || !pdfPage.isValid()) {
            return;
        }
        pdfPage.getTextCache().add(sign);
        currentSign = sign;
        signPage = pageNo;

        // The show command is registered with the edit session's tool state only after the page
        // has accepted the sign.
        SignShowCommand command = new SignShowCommand(sign);
        EditSession.getInstance().getToolState().addCommand(command);
        // The redraw is posted to the main thread 100 ms later rather than run inline.
        MainThreadHandler.getInstance().postDelayed(() -> SignOverlayView.this.refresh(), 100L);
    }

    /**
     * Tests whether a touch point falls in the square icon area centred on one corner of textRect,
     * after that corner is rotated with the current sign about the rect centre. Handle codes are 0
     * left-top, 1 right-top, 2 left-bottom and 3 right-bottom; any other code leaves the point at
     * (0,0). currentSign must be non-null.
     */
    private boolean hitHandle(
            RectF textRect, int handle, Drawable drawable, float pivotX, float pivotY) {

        if (drawable != null) {
            boolean initialCheck;
            Matrix matrix = new Matrix();
            matrix.setRotate(currentSign.getRotation(), textRect.centerX(), textRect.centerY());
            float[] dst = new float[2];
            switch (handle) {
                case 0:
                    dst[0] = textRect.left;
                    dst[1] = textRect.top;
                    break;
                case 1:
                    dst[0] = textRect.right;
                    dst[1] = textRect.top;
                    break;
                case 3:
                    dst[0] = textRect.right;
                    dst[1] = textRect.bottom;
                    break;
                case 2:
                    dst[0] = textRect.left;
                    dst[1] = textRect.bottom;
                    break;
            }
            matrix.mapPoints(dst);

            // The icon's intrinsic width sets the square on both axes. For example, a 48-px icon
            // at corner (100,200) covers x 76 to 124 and y 176 to 224, including the left and top
            // edges but not the right and bottom ones.
            float radius = drawable.getIntrinsicWidth();
            float handleWidthHalf = radius / 2.0f;
            float handleHeightHalf = drawable.getIntrinsicWidth() / 2.0f;
            float handleLeft = dst[0] - handleWidthHalf;
            float handleTop = dst[1] - handleHeightHalf;
            float handleRight = dst[0] + handleWidthHalf;
            float handleBottom = dst[1] + handleHeightHalf;
            if (handleLeft < handleRight && handleTop < handleBottom &&
                    pivotX >= handleLeft && pivotX < handleRight && pivotY >= handleTop) {
                initialCheck = pivotY < handleBottom;
            } else {
                initialCheck = false;
            }
            return initialCheck;
        }
        return false;
    }

    /**
     * Builds a SignStamp from the icon, a corner code and the anchor rect, and draws it once;
     * drawControls passes the same corner codes that hitTestHandles checks.
     */
    private void drawHandle(Canvas canvas, RectF textRect, Drawable drawable, int position) {
        new SignStamp.Builder()
                .setDrawable(drawable)
                .setAnchorPosition(position)
                .setAnchorRect(textRect)
                .build()
                .draw(canvas);
    }

    /**
     * Draws the selection frame and three handle icons in the sign's rotated frame; save and
     * restore keep that rotation from reaching later drawing. t is widened in place by 10*scale on
     * every side, so zoom 1.5 adds 15 px, the same margin hitTest adds before testing the handles.
     */
    private void drawControls(SignDrawable sign, Canvas canvas, RectF t, float scale) {
        canvas.save();
        canvas.rotate(sign.getRotation(), t.centerX(), t.centerY());

        // The border colour is chosen from the sign's rotation on every draw, so it changes as the
        // sign is rotated.
        borderPaint.setColor(getBorderColor(sign.getRotation()));

        t.left = t.left - (scale * 10.0f);
        t.top -= 10.0f * scale;
        t.right += 10.0f * scale;
        t.bottom += 10.0f * scale;
        canvas.drawRect(t, fillPaint);
        canvas.drawRect(t, borderPaint);

        Context context = renderView.getContext();
        // The icons are fetched again each time and kept in fields, so hitTestHandles tests the
        // same drawables that were last drawn: scale at corner 3, rotate at 2, delete at 1.
        scaleIcon = ContextCompat.getDrawable(context, R.drawable.pdf_fill_sign_scale);
        drawHandle(canvas, t, scaleIcon, 3);

        rotateIcon = ContextCompat.getDrawable(context, R.drawable.pdf_fill_sign_rotate);
        drawHandle(canvas, t, rotateIcon, 2);

        deleteIcon = ContextCompat.getDrawable(context, R.drawable.delete_sign);
        drawHandle(canvas, t, deleteIcon, 1);
        canvas.restore();
    }

    /**
     * Picks the special colour when a non-zero rotation's whole-degree magnitude is a multiple of
     * 90. For example, 90.7 floors to 90 and is special, -180 gives 180 and is special, 45 is not,
     * and 0 always uses the normal colour.
     */
    private int getBorderColor(float rotate) {
        boolean isSpecial = false;

        if (rotate != 0) {
            double floor = Math.floor(Math.abs(rotate));
            double floor1 = floor % 90;
            isSpecial = floor1 == 0.0;
        }

        return renderView.getContext().getResources().getColor(
                isSpecial ? SignColors.specialBorderColor : SignColors.borderColor);
    }

    /**
     * Centres a width-by-height box on the screen and maps its top-left corner into page
     * coordinates. The returned rect has only left and top set, and createSign fills in right and
     * bottom. For example, a 1080-wide screen and width 280 give screen x 400 before mapping.
     */
    private RectF computeSignRect(PageItem page, float width, float height) {
        float screenWidth = ScreenInfo.getScreenWidth();
        float screenHeight = ScreenInfo.getScreenHeight();

        RectF rectF = new RectF();

        //middle
        float centerX = (screenWidth - width) / 2;
        float centerY = (screenHeight - height) / 2;

        float[] pagePoint = this.baseLogic.mapToPage(page, centerX, centerY);
        rectF.left = pagePoint[0];
        rectF.top = pagePoint[1];

        return rectF;
    }

    private RectF computeRect(PageItem page, float signWidth, float signHeight) {
        return computeSignRect(page, signWidth, signHeight);
    }

    /**
     * Grows originRect in place by deltaScale on each side to match the frame drawn by
     * drawControls, then tests the rotate, delete and scale handles in that order. The first hit
     * wins and is reported as the ResizeHandle of its corner.
     */
    private ResizeHandle hitTestHandles(
            RectF originRect, float pivotx, float pivoty, float deltaScale) {

        originRect.set(
                originRect.left - deltaScale,
                originRect.top - deltaScale,
                originRect.right + deltaScale,
                originRect.bottom + deltaScale);

        if (hitHandle(originRect, 2/*left bottom*/, rotateIcon, pivotx, pivoty)) {
            return ResizeHandle.LeftBottom;
        } else if (hitHandle(originRect, 1/*right top*/, deleteIcon, pivotx, pivoty)) {
            return ResizeHandle.RightTop;
        } else if (hitHandle(originRect, 3/*right bottom*/, scaleIcon, pivotx, pivoty)) {
            return ResizeHandle.RightBottom;
        }

        return ResizeHandle.None;
    }

    /**
     * Resets the selection helper's render state on the view before asking the view to redraw.
     */
    private void refresh() {
        SelectionHelper.resetRender(this.renderView);
        this.renderView.refreshDisplay();
    }

    /**
     * Looks up the sign's bitmap by a key built from its label and its bounds size truncated to
     * int, so a resized sign gets a new entry. On a miss it calls createBitmap and caches only a
     * non-null result, so a sign that yields no bitmap is tried again on each draw.
     */
    private Bitmap loadBitmap(SignDrawable sign) {
        String key = this.editor.buildKey(
                sign.getLabel(), (int)sign.getBounds().width(), (int)sign.getBounds().height());
        Bitmap bitmap = this.editor.get(key);
        if (bitmap == null) {
            //create
            bitmap = sign.createBitmap();
            if (bitmap != null) {
                this.editor.put(key, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public boolean isActive() {
        return this.isActive;
    }

    /**
     * Does nothing without a touch controller or while it reports movement. The width is 140.06
     * times the zoom and the height keeps the bitmap's aspect ratio: zoom 2 and a 400x100 bitmap
     * give 280.12 by 70.03, which createSign divides back by the zoom.
     */
    @Override
    public void addSign(Bitmap signature, SignRepresentation signImage) {

        TouchController touchController = this.renderView.getScrollMgr();
        if (touchController == null || touchController.isMoving()) {
            return;
        }

        // Controller handler 5 is made visible before the null-signature check, so it is shown
        // even when no sign is added.
        this.renderView.getControllerViews().getHandler(5).setVisible(true);

        float scale = this.renderView.getScrollMgr().getBounceRatio();

        if (signature == null) {
            return;
        }

        float baseWidth = 140.06f;
        float signWidth = signature.getWidth();
        float signHeight = signature.getHeight();
        float ratio = signHeight / signWidth;

        float newWidth = scale * baseWidth;
        float newHeight = newWidth * ratio;

        // The page index comes from the read manager's getMode value; if the navigator has no page
        // for it, no sign is created.
        int pageNo = this.renderView.getReadMgr().getMode();
        PageItem page = this.baseLogic.getPage(pageNo);
        if (page == null) {
            return;
        }
        //Update the sign area
        int pageIndex = this.renderView.getReadMgr().getMode();
        RectF rectF = computeRect(page, newWidth, newHeight);
        createSign(rectF, newWidth, newHeight, scale, signature, signImage, pageIndex);
    }

    /**
     * Returns the current sign only for its own page, and null for any other page or when nothing
     * is selected.
     */
    @Override
    public SignDrawable getSign(int pageNo) {
        if (signPage == pageNo) {
            return currentSign;
        }
        return null;
    }

    /**
     * Replaces the selection without touching the page caches or redrawing.
     */
    @Override
    public void setSignAt(int pageIndex, SignDrawable sign) {
        signPage = pageIndex;
        currentSign = sign;
    }

    /**
     * Drops the current sign and empties the bitmap cache; init must run again before drawing,
     * because loadBitmap needs the cache.
     */
    @Override
    public void dispose() {
        currentSign = null;
        if (editor != null) {
            editor.clear();
            editor = null;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setActive(boolean active) {
        this.isActive = active;
    }

    @Override
    public void init() {
        //create the bitmap cache and look up the render view.
        this.editor = new SignBitmapCache();
        this.renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        this.baseLogic = (PageNavigator)this.renderView.getBaseLogic();

        // Paint flag 1 is Paint.ANTI_ALIAS_FLAG; the 2-px stroke draws the outline of the
        // selection frame.
        this.borderPaint = new Paint(1);
        this.borderPaint.setColor(renderView.getContext().getResources().getColor(SignColors.borderColor));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2.0f);
        this.borderPaint.setAntiAlias(true);

        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(renderView.getContext().getResources().getColor(R.color.pdf_fill_writer_inner_color));
    }

    /**
     * Pages are read from the render view's navigator on each call, and signs come from each
     * page's render text cache; pages without a PDFPage or without signs are skipped.
     */
    @Override
    public void draw(Canvas canvas, Rect t) {
        List<PageItem> pages = ((PageNavigator)renderView.getBaseLogic()).getVisiblePages();
        for (int i = 0; i < pages.size(); i++) {
            PageItem pageItem = pages.get(i);
            int pageNo = pageItem.index;
            PDFPage pdfPage = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageNo);
            if (pdfPage == null){
                continue;
            }
            SignList signs = pdfPage.getRenderTextCache();
            // if empty then skip
            if ((signs == null) || (signs.getItems() == null) || (signs.getItems().size() <= 0)) {
                continue;
            }

            //draw texts
            for (SignDrawable sign : signs.getItems()) {
                if (sign == null) {
                    continue;
                }
                // Each sign is drawn between save and restore because drawSign rotates the canvas
                // about that sign's centre.
                canvas.save();
                drawSign(canvas, sign, pageItem);
                canvas.restore();
            }

            // draw selection
            drawSelection(canvas, pageItem);
        }
    }

    /**
     * Resets the selection, both flags and the current sign. It returns true and redraws only when
     * a sign page was set beforehand, so a second call in a row returns false and skips the
     * redraw.
     */
    @Override
    public boolean clearSelection() {
        boolean changed = (signPage > -1);

        signPage = -1;
        currentSign = null;
        selected = false;
        isActive = false;

        if (changed) {
            renderView.refreshDisplay();
        }

        return changed;
    }

    /**
     * Returns None for a null page, a missing PDFPage or a page whose render cache has no items.
     * The selected sign's handles are tested first in visible coordinates. Otherwise the point is
     * mapped into page space, the page's cache picks a sign, and a visible hit becomes the
     * selection and returns Region.
     */
    @Override
    public ResizeHandle hitTest(PageNavigator pageNavigator, PageItem pageItem, float pivotx, float pivoty) {
        if (pageItem != null) {
            int pageNo = pageItem.index;
            PDFPage pdfPage = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageNo);
            if (pdfPage == null){
                return ResizeHandle.None;
            }
            SignList render_signs = pdfPage.getRenderTextCache();
            // if empty then skip
            if ((render_signs == null) || (render_signs.getItems() == null) || (render_signs.getItems().size() <= 0)) {
                return ResizeHandle.None;
            }

            // handles of the selected sign take precedence
            if (signPage == pageItem.index && currentSign != null && !currentSign.isHidden()) {
                RectF t = currentSign.getBounds();
                t = pageNavigator.mapRectToVisible(pageItem.index, t);
                if (t != null) {
                    float zoom = renderView.getScrollMgr().getBounceRatio();
                    // The margin of 10*zoom equals the one drawControls adds, so the tested
                    // corners line up with the drawn icons.
                    ResizeHandle rsHandle = hitTestHandles(t, pivotx, pivoty, 10.0f * zoom);
                    if (rsHandle != ResizeHandle.None) {
                        return rsHandle;
                    }
                }
            }

            //Hit Test only on this page.
            float[] xy = pageNavigator.mapToPage(pageItem, pivotx, pivoty);
            currentSign = render_signs.hitTest(xy[0], xy[1]);
            if (currentSign != null && !currentSign.isHidden()) {
                signPage = pageItem.index;
                return ResizeHandle.Region;
            }
        }

        return ResizeHandle.None;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Maps the sign's bounds from page to view coordinates and rotates the canvas about the mapped
     * centre, so the caller must restore the canvas afterwards. A sign that yields no bitmap draws
     * nothing.
     */
    public void drawSign(Canvas canvas, SignDrawable sign, PageItem pageItem) {
        Bitmap bitmap = loadBitmap(sign);
        RectF r = ((PageNavigator)renderView.getBaseLogic()).mapRect(pageItem.index, sign.getBounds());
        if (bitmap != null) {
            canvas.rotate(sign.getRotation(), r.centerX(), r.centerY());
            canvas.drawBitmap(bitmap, null, r, this.borderPaint);
        }
    }

    /**
     * Draws the controls only on the selected sign's page, and skips them when the mapped rect is
     * null.
     */
    public void drawSelection(Canvas canvas, PageItem pageItem) {
        if (signPage == pageItem.index && currentSign != null) {
            RectF r = currentSign.getBounds();
            r = baseLogic.mapRect(pageItem.index, r);
            if (r != null) {
                float zoom = renderView.getScrollMgr().getBounceRatio();
                drawControls(currentSign, canvas, r, zoom);
            }
        }
    }
}
