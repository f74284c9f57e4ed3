/*
 * Lets the user place, move, resize, enlarge, shrink and delete fill-and-sign shapes on PDF pages
 * with single-pointer touches. dispatchTouchEvent routes each gesture: the down stores a
 * page-space start point and hit-tests the selected shape's screen rectangle. Moves then either
 * shift the selection bounds, clamped to the page, or feed SignRegionResizer. The up writes the
 * result into the page's PDFFillSign and records an undoable command. Shared state lives in the
 * ShapeSelectionRenderer (bounds, page, frame and handle flags, handle mode), which drawOverlay
 * paints, and in pageIndex, signIndex, hitArea and originRect. After each change a menu appears
 * beside the shape; its actions call back into fillSign, rejectSign and deleteSignAt.
 */
package pu.pdf.doc.editor.fillsign2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import cn.norvavio.moffice.pdf.core.formfill.PDFFillSign;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.editor.action.page.FlipCommand;
import pu.pdf.doc.editor.action.page.ObjectMoveCommand;
import pu.pdf.doc.editor.action.page.PageRotateCommand;
import pu.pdf.doc.editor.action.page.RectMoveCommand;
import pu.pdf.doc.editor.action.page.ReverseFlipCommand;
import pu.pdf.doc.editor.action.page.ScaleCommand;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.session.TouchHandler;
import pu.pdf.doc.editor.session.TouchToolBase;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.menu.FillMenuPopup;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.settings.ReaderSettings;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.selection.SelectionHelper;

public class FillSignEditor extends TouchToolBase {
    // Half size of the touch area around the right resize handle
    private static final float handleSize = (ScreenInfo.isTablet() ? 20 : 25) * ScreenInfo.getPxPerDp();
    /**
     * Stays -1 until a down lands on a page; used to map the selection bounds to page and screen
     * rectangles.
     */
    private int pageIndex = -1;
    /**
     * Index of the shape inside PDFFillSign that move, scale and menu actions operate on; set by
     * createSign or selectSign.
     */
    private int signIndex;
    private ShapeSelectionRenderer selection;
    private SignRegionResizer resizer;
    /**
     * Result of the last down's hit test: Region means dragging the body, Right means resizing,
     * None means moves are ignored.
     */
    private ResizeHandle hitArea = ResizeHandle.None;
    /**
     * Page-space point; in Region mode it is advanced on every move, so each move applies only the
     * step since the previous one.
     */
    private float startX;
    private float startY;
    private PDFRenderView renderView;
    /**
     * rejectSign keeps a shrunk scale as the default only when it is not below this value.
     */
    private float minScale = .512f;
    /**
     * Shape rectangle before the current move; serves as the starting rect of RectMoveCommand and
     * is refreshed after each commit.
     */
    private RectF originRect = new RectF();

    public FillSignEditor(final TouchHandler handler) {
        super(handler);
        this.setFlags(3);
        // renderView must be set here, because nearly every other method dereferences it.
        this.init();
    }

    /**
     * Ends a gesture. A visible frame means a body drag: the bounds are clamped again, and the
     * shape is moved to their center and recorded. A visible right handle means a resize: the
     * width ratio is stored before resizeSign reads it back through getRotation. A plain tap shows
     * neither, so only hitArea is reset.
     */
    private void onActionUp(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        selection.setScaleX(x);
        selection.setScaleY(y);
        PageItem pageItem = hitTestItem(event.getX(), event.getY());
        if (this.selection.isShowFrame()) {
            clampToBounds(pageItem, this.selection.getBounds());
            // Flags are cleared before insertSign so the next redraw no longer paints the drag
            // frame or handle.
            clearSelectionFlags();
            insertSign(selection.getBounds().centerX(), selection.getBounds().centerY(), true);
        } else if (this.selection.isShowRightHandle() ) {
            updateScale();
            clearSelectionFlags();
            resizeSign(x, y, selection.getRotation(), true);
            // Resyncs the move baseline so a later RectMoveCommand starts from the resized
            // rectangle.
            this.originRect.set(this.selection.getBounds());
        }
        this.hitArea = ResizeHandle.None;
    }

    private void resetState() {
        selection.reset();
        this.hitArea = ResizeHandle.None;
    }

    private void refreshView() {
        this.renderView.refreshDisplay();
        SelectionHelper.resetRender(renderView);
    }

    /**
     * Ratio of the current width to the width when the resize began. For example, 150 / 100 gives
     * 1.5. It is kept in the selection's rotation slot, which onActionUp passes to resizeSign as
     * the scale.
     */
    private void updateScale() {
        RectF entityRect = this.getResizer().getBaseRect();
        float currentBit = this.selection.getBounds().width() / entityRect.width();
        selection.setRotation(currentBit);
    }

    /**
     * Leaves pageIndex unchanged when the point is not over any page.
     */
    private void setPageFromPoint(float x, float y) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            return;
        }
        this.pageIndex = page.getPageNumber();
        this.selection.setPageIndex(this.pageIndex);
    }

    /**
     * After scaleShape, decides whether the shape's new scale becomes the default in
     * ReaderSettings for later shapes, then resyncs the selection bounds. Shrinking (false) is
     * kept only when the scale is at least minScale. Enlarging is kept only when the shape rect
     * lies strictly inside the rectangle built from target's margins and size. On either rejection
     * it returns early, so the selection bounds are not updated.
     */
    private void commitSign(PDFPage page, boolean submitOrReject) {
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        float shapeScale = fillSign.getShapeScale(page.getPageNumber(), this.signIndex);
        ReaderSettings readerSetting = ViewerStateManager.getInstance().getReaderSettings();
        if (!submitOrReject) {
            if (shapeScale < this.minScale) {
                return;
            }
        } else {
            // Only keep the enlarged shape when it still lies inside the page
            RectF locationRect = fillSign.getShapeRect(page.getPageNumber(), this.signIndex);
            if (locationRect.left <= target.marginLeft ||
                    locationRect.top <= target.marginTop ||
                    locationRect.right >= target.marginLeft + target.width2 ||
                    locationRect.bottom >= target.marginTop + target.height2) {
                return;
            }
        }
        readerSetting.setShapeScale(shapeScale);

        RectF rect = fillSign.getShapeRect(page.getPageNumber(), signIndex);
        this.selection.setBounds(rect);
    }

    /**
     * The menu is anchored to the page rectangle of the current selection bounds, and no menu is
     * shown when that mapping yields null. The listener captures x and y from this call. Larger
     * and smaller rerun fillSign and rejectSign at that point. Delete passes signIndex as the pick
     * value, which removeSign hands to deleteShape as the shape index.
     */
    private void showMenu(float x, float y) {
        RectF locationRect = this.renderView.getReadMgrExpand().getPageRect(this.pageIndex, this.selection.getBounds());
        if (locationRect == null) {
            return;
        }
        if (this.renderView.getMenuUtil().isActive()) {
            this.renderView.getMenuUtil().canEdit();
        }

        this.renderView.getMenuUtil().collectInRect(locationRect, new FillMenuPopup.FillMenuListener() {
            @Override
            public void onLarger() {
                fillSign(x, y, true);
                clearSelectionFlags();
            }

            @Override
            public void onDelete() {
                deleteSignAt(x, y, FillSignEditor.this.signIndex, true);
            }

            @Override
            public void onSmaller() {
                rejectSign(x, y, true);
                clearSelectionFlags();
            }
        });
    }

    private void clearSelectionFlags() {
        this.selection.setShowFrame(false);
        this.selection.setShowRightHandle(false);
    }

    /**
     * Snapshots the current bounds into the resizer. Handle mode 5 is the same value hitTestHandle
     * compares the tool's selected index against.
     */
    private void beginResize(float x, float y) {
        SignRegionResizer resizer = this.getResizer();
        resizer.beginResize(this.hitArea, x, y, this.selection.getBounds());
        this.selection.setHandleMode(5);
    }

    /**
     * Shifts target in place so it fits inside the page item's rectangle, keeping its size when it
     * fits. Example: a page spanning 0..600 and a rect with left -20 and width 100 gives 0..100.
     * If a rect 700 wide starts at -20, it becomes 0..700, then right is clipped to 600, left
     * moves to -100 and is clipped back to 0, so the width shrinks to 600. The vertical checks
     * follow the same pattern.
     */
    private void clampToBounds(PageItem item, RectF target) {
        if (item == null) {
            return;
        }
        RectF bounds = new RectF(target);
        float w = target.width();
        float h = target.height();

        float pageLeft = item.marginLeft;
        float pageTop = item.marginTop;
        float pageRight = pageLeft + item.width2;
        float pageBottom = pageTop + item.height2;

        if(bounds.left<pageLeft){
            bounds.left=pageLeft;
            bounds.right=pageLeft+w;
        }
        if(bounds.right>pageRight){
            bounds.right=pageRight;
            bounds.left=pageRight-w;
            if(bounds.left<pageLeft){
                bounds.left=pageLeft;
            }
        }
        if(bounds.top<pageTop){
            bounds.top=pageTop;
            bounds.bottom=pageTop+h;
            if(bounds.bottom>pageBottom){
                bounds.bottom=pageBottom;
            }
        }
        if(bounds.bottom>pageBottom){
            bounds.bottom=pageBottom;
            bounds.top=pageBottom-h;
            if(bounds.top<pageTop){
                bounds.top=pageTop;
            }
        }

        target.set(bounds);
    }

    private void onActionDown(final MotionEvent event) {
        if (this.renderView.getMenuUtil().isActive()) {
            renderView.getMenuUtil().canEdit();
        }
        float x = event.getX();
        float y = event.getY();
        // Page coordinates are taken before setPageFromPoint; hitTestHandle then relies on the
        // pageIndex just set.
        float[] pt = this.toPageCoords(x, y);
        setPageFromPoint(x, y);
        this.startX = pt[0];
        this.startY = pt[1];
        this.hitArea = hitTestHandle(x, y, FillSignEditor.handleSize);
        this.selection.setOffsetX(this.startX);
        this.selection.setOffsetY(this.startY);

        // The resizer receives page coordinates, matching the page coordinates onDragMove later
        // passes to drag.
        if (this.hitArea == ResizeHandle.Right) {
            this.beginResize(this.startX, this.startY);
        }
    }

    /**
     * Ignores x and y and returns the page of target's index rather than the page under the touch.
     */
    private PDFPage getCurrentPage(float x, float y) {
        if (target == null) {
            return null;
        }
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(target.index);
    }

    /**
     * Created once and reused; beginResize resets its state for each new gesture.
     */
    private SignRegionResizer getResizer() {
        if (this.resizer == null) {
            this.resizer = new SignRegionResizer();
        }
        return this.resizer;
    }

    /**
     * Returns -1 when the point is off every page or the page has no fill-sign data; otherwise it
     * returns PDFFillSign's answer for the page-space point.
     */
    private int hitTestSign(float x, float y) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            return -1;
        }

        float[] pt = toPageCoords(x, y);
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return -1;
        }
        return fillSign.getShapeIndexAtPos(pt[0], pt[1], page.getPageNumber());
    }

    private PDFPage getPageAt(float x, float y) {
        PageItem item = hitTestItem(x, y);
        if (item == null) {
            return null;
        }
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(item.index);
    }

    private PageItem hitTestItem(float x, float y) {
        PageNavigator logic = (PageNavigator) this.renderView.getBaseLogic();
        PageItem item = logic.findPageAt(x, y);

        return item == null ? null : item;
    }

    /**
     * Tests the screen point against the selection grown by 10 px on each side. The pick radius is
     * capped at a third of the smaller side. For example, an 80x140 grown rect caps it at about
     * 26.7, giving a right-edge square of ±26.7 around centerY. The right handle can win only when
     * the tool's selected index is 5, and it is checked first. Any other hit inside the grown rect
     * returns Region and stores the shape type under the point as the handle mode.
     */
    private ResizeHandle hitTestHandle(float x, float y, float pick) {
        RectF originRect = ReaderHostManager.getInstance().getRenderView().getReadMgrExpand().toScreenRect(this.pageIndex, this.selection.getBounds());
        if (originRect == null) {
            return ResizeHandle.None;
        }
        // The padding lets touches just outside the visible edge still select the shape.
        originRect.set(originRect.left - 10, originRect.top - 10, originRect.right + 10, originRect.bottom + 10);

        float maxPick = Math.min(originRect.width() / 3, originRect.height() / 3);
        if (pick > maxPick) {
            pick = maxPick;
        }
        RectF rightPick = new RectF(originRect.right - pick, originRect.centerY() - pick,
                originRect.right + pick, originRect.centerY() + pick);
        if (this.handler.getSelectedIndex() == 5) {
            if (rightPick.contains(x, y)) {
                return ResizeHandle.Right;
            }
        }

        rightPick.set(originRect.left, originRect.top, originRect.right, originRect.bottom);
        if (rightPick.contains(x, y)) {
            int signIndexAt = getSignIndexAt(x, y);
            this.selection.setHandleMode(signIndexAt);
            return ResizeHandle.Region;
        }

        return ResizeHandle.None;
    }

    private void init() {
        this.renderView = ReaderHostManager.getInstance().getRenderView();
        this.selection = new ShapeSelectionRenderer();
    }

    /**
     * In Region mode, the bounds move by the step since the previous point and are clamped on
     * every step so the shape never leaves the page while dragging. In Right mode, the resizer
     * always measures from its down point, and the selection takes its current rect. The return
     * value is passed straight out of dispatchTouchEvent; it is false when off page or no handle
     * was hit.
     */
    private boolean onDragMove(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] pt = this.toPageCoords(x, y);
        float currentX = pt[0];
        float currentY = pt[1];
        PageItem pageItem = hitTestItem(x, y);
        if (pageItem == null) {
            return false;
        }
        if (this.hitArea == ResizeHandle.Region) {
            this.selection.setShowFrame(true);
            float dx = currentX - this.startX;
            float dy = currentY - this.startY;
            this.selection.moveBounds(dx, dy);
            clampToBounds(pageItem, this.selection.getBounds());
            this.startX = currentX;
            this.startY = currentY;
            this.renderView.refreshDisplay();
            return true;
        } else if (this.hitArea == ResizeHandle.Right) {
            this.selection.setShowRightHandle(true);
            this.getResizer().drag(currentX, currentY);
            RectF last = this.getResizer().getCurrentRect();
            this.selection.setBounds(last);
            this.renderView.refreshDisplay();
            return true;
        }
        return false;
    }

    /**
     * Moves the shape so its center sits at x and y. When isRecord is set, it records a
     * RectMoveCommand from originRect to the new rect; passing false applies the move without
     * adding a command. The command is built before originRect is updated to the new rect.
     */
    public void insertSign(float x, float y, boolean isRecord) {
        PDFPage page = getCurrentPage(x, y);
        if (page == null) {
            return;
        }
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        fillSign.moveShape(x, y, this.pageIndex, this.signIndex);
        RectF rect = fillSign.getShapeRect(page.getPageNumber(), this.signIndex);
        if (isRecord) {
            RectMoveCommand moveCommand = new RectMoveCommand(this, originRect, rect);
            EditSession.getInstance().getToolState().execute(moveCommand);
        }
        this.originRect.set(rect);
        this.getSelection().setBounds(rect);
        this.showMenu(x, y);
        this.refreshView();
    }

    /**
     * Enlarges the shape one step with scaleShape(true), lets commitSign decide on keeping the
     * scale, and records a ReverseFlipCommand through execute when isRecord is set.
     */
    public void fillSign(float x, float y, boolean isRecord) {
        PDFPage page = getCurrentPage(x, y);
        if (page == null) {
            return;
        }
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        fillSign.scaleShape(true, page.getPageNumber(), this.signIndex);
        this.commitSign(page, true);
        if (isRecord) {
            ReverseFlipCommand command = new ReverseFlipCommand(this);
            EditSession.getInstance().getToolState().execute(command);
        }
        RectF rect = fillSign.getShapeRect(page.getPageNumber(), this.signIndex);
        this.getSelection().setBounds(rect);
        this.showMenu(x, y);
        this.refreshView();
    }

    /**
     * Uses the page under the point, falling back to target's page. When recording, the command
     * receives the shape type under the point, or the selection's handle mode when nothing is hit,
     * together with the start point. pickType is the index actually removed.
     */
    public void deleteSignAt(float x, float y, int pickType, boolean isRecord) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            page = getCurrentPage(x, y);
        }
        if (page == null) {
            return;
        }
        if (isRecord) {
            int tempIndex = getSignIndexAt(x, y);
            if (tempIndex == -1) {
                tempIndex = this.selection.getHandleMode();
            }
            PageRotateCommand moveCommand = new PageRotateCommand(this, tempIndex, this.startX, this.startY, page, pickType);
            EditSession.getInstance().getToolState().execute(moveCommand);
        }
        this.removeSign(page, pickType);
    }


    /**
     * Deletes shape pickType, then drops the highlight and resets rendering so the removed
     * selection is not drawn.
     */
    public void removeSign(PDFPage page, int pickType) {
        if (page == null) {
            return;
        }
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        fillSign.deleteShape(page.getPageNumber(), pickType);
        this.renderView.getMenuUtil().canEdit();
        this.selection.setHighlighted(false);
        SelectionHelper.resetRender(this.renderView);
    }

    /**
     * rotation is the width ratio from updateScale and is applied to signIndex. The ScaleCommand
     * takes the resizer's base and current rects, so beginResize must have run in the same
     * gesture.
     */
    public void resizeSign(float x, float y, float rotation, boolean isRecord) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            return;
        }

        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }

        fillSign.scaleShapeLine(page.getPageNumber(), this.signIndex, rotation);
        if (isRecord) {
            RectF entityRect = this.getResizer().getBaseRect();
            ScaleCommand scaleCommand = new ScaleCommand(this, page, entityRect, this.getResizer().getCurrentRect(), this.signIndex);
            EditSession.getInstance().getToolState().execute(scaleCommand);
        }

        this.showMenu(x, y);
        this.refreshView();
    }


    /**
     * Applies the same line scaling to any shape index, without recording a command or showing the
     * menu.
     */
    public void setSignScale(PDFPage page,float rotation, int pickIndex) {
        if (page == null) {
            return;
        }

        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }

        fillSign.scaleShapeLine(page.getPageNumber(), pickIndex, rotation);
        this.refreshView();
    }

    @Override
    public boolean onSingleTap(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        this.selection.setHighlighted(true);
        if (this.hitArea == ResizeHandle.Right) {
            return false;
        } else if (this.hitArea == ResizeHandle.Region) {
            int signIndexAt = getSignIndexAt(x, y);
            this.selection.setHandleMode(signIndexAt);
        } else {
            this.selection.setHandleMode(this.handler.getSelectedIndex());
        }

        if (this.trySelectAt(x, y, this.selection.getHandleMode(), true)) {
            this.showMenu(x, y);
        }
        return true;
    }

    @Override
    public void drawOverlay(final Canvas g, final Rect viewportPx) {
        this.selection.draw(g);
    }

    /**
     * Multi-touch is left unhandled. A move returns the drag result, and every other action
     * reports the event as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getPointerCount() > 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.onActionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                return this.onDragMove(event);

            case MotionEvent.ACTION_UP:
                this.onActionUp(event);
                break;
        }

        return true;
    }


    @Override
    public void dispose() {
        // Clears the selection and hitArea after the base class is disposed.
        super.dispose();
        this.resetState();
    }

    /**
     * x and y go to addShape as given, with no page-coordinate conversion, and the stored default
     * scale is used. The menu appears at the last down's page point.
     */
    public void createSign(float x, float y, PDFPage page, int pickType) {
        PDFFillSign fillSign = page.getFillSign();
        ReaderSettings readerSetting = ViewerStateManager.getInstance().getReaderSettings();
        this.signIndex = fillSign.addShape(x, y, readerSetting.getShapeScale(), page.getPageNumber(), pickType);
        RectF rect = fillSign.getShapeRect(page.getPageNumber(), this.signIndex);
        this.selection.setBounds(rect);
        this.originRect.set(rect);
        selection.setHighlighted(true);

        this.refreshView();

        this.showMenu(this.startX, this.startY);
    }

    /**
     * If a shape already exists at the page point, signIndex becomes its index. Otherwise a new
     * shape of pickType is added there at the default scale, and an ObjectMoveCommand is added
     * only for such a new shape when isCreate is set. hitArea is recomputed against the new
     * bounds.
     */
    public void selectSign(float x, float y, PDFPage page, int pickType, boolean isCreate) {
        if (page == null) {
            return;
        }
        float[] pt = this.toPageCoords(x, y);
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        boolean isTap = fillSign.checkShapeExists(pt[0], pt[1], page.getPageNumber());
        if (isTap) {
            this.signIndex = hitTestSign(x, y);
        } else {
            ReaderSettings readerSetting = ViewerStateManager.getInstance().getReaderSettings();
            this.signIndex = fillSign.addShape(pt[0], pt[1], readerSetting.getShapeScale(), page.getPageNumber(), pickType);
        }
        if (!isTap && isCreate) {
            ObjectMoveCommand adjustCommand = new ObjectMoveCommand(this, x, y, pickType, page, this.signIndex);
            EditSession.getInstance().getToolState().addCommand(adjustCommand);
        }
        RectF rect = fillSign.getShapeRect(page.getPageNumber(), this.signIndex);
        selection.setBounds(rect);
        this.originRect.set(rect);
        this.refreshView();

        this.hitArea = hitTestHandle(x, y, FillSignEditor.handleSize);
        this.showMenu(this.startX, this.startY);
    }

    /**
     * Returns false only when the point is not over a page.
     */
    public boolean trySelectAt(float x, float y, int pickType, boolean isCreate) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            return false;
        }
        this.selectSign(x, y, page, pickType, isCreate);
        return true;
    }

    /**
     * Shrinks the shape one step with scaleShape(false). The FlipCommand is added with addCommand,
     * not execute. Bounds are resynced only through commitSign, and only when it accepts the new
     * scale.
     */
    public void rejectSign(float x, float y, boolean isRecord) {
        PDFPage page = getCurrentPage(x, y);
        if (page == null) {
            return;
        }
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return;
        }
        fillSign.scaleShape(false, page.getPageNumber(), signIndex);
        this.commitSign(page, false);
        if (isRecord) {
            FlipCommand command = new FlipCommand(this);
            EditSession.getInstance().getToolState().addCommand(command);
        }
        this.showMenu(x, y);
        this.refreshView();
    }

    @Override
    public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
        if (this.hitArea == ResizeHandle.Region) {
            return true;
        }
        return false;
    }

    /**
     * Returns {0, 0} when the point is not over a page, so callers then receive the page origin.
     */
    public float[] toPageCoords(float x, float y) {
        PageItem item = hitTestItem(x, y);
        if (item == null) {
            return new float[2];
        }
        PageNavigator logic = (PageNavigator) this.renderView.getBaseLogic();
        return logic.mapToPage(item, x, y);
    }

    public ShapeSelectionRenderer getSelection() {
        return this.selection;
    }

    /**
     * Returns -1 when nothing is hit; otherwise the value fillSign.getShapeType gives for the hit shape, not
     * the hit index itself.
     */
    public int getSignIndexAt(float x, float y) {
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            return -1;
        }
        PDFFillSign fillSign = page.getFillSign();
        if (fillSign == null) {
            return -1;
        }
        int tempIndex = hitTestSign(x, y);
        if (tempIndex == -1) {
            return tempIndex;
        }
        return fillSign.getShapeType(page.getPageNumber(), tempIndex);
    }

}
