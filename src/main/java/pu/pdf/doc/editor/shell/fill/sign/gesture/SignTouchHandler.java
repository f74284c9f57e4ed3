/*
 * Handles touches on the selected signature in the PDF render view. On down, it hit-tests the
 * signature overlay to pick a handle, which fixes the meaning of the rest of the gesture: Region
 * moves the shape, RightBottom resizes it, LeftBottom rotates it and RightTop removes it. Move
 * events change the current shape's bounds or rotation. Up or cancel records undo commands in
 * EditSession's tool state and resets the overlay flags. The active page index, current shape,
 * handle and stored coordinates are shared across the events of one gesture. A Region drag onto
 * another page moves the shape between the two pages' text caches. Visibility depends on an
 * enabled flag and on the read mode and dirty state of the viewer.
 */
package pu.pdf.doc.editor.shell.fill.sign.gesture;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import cn.norvavio.moffice.pdf.core.ResizeHandle;
import cn.norvavio.moffice.pdf.core.i.ShapeResizer;
import cn.norvavio.moffice.pdf.core.i.SignDrawable;
import cn.norvavio.moffice.pdf.core.shared.page.PageService;

import pu.pdf.doc.editor.action.sign.SignMoveCommand;
import pu.pdf.doc.editor.action.sign.SignRectCommand;
import pu.pdf.doc.editor.action.sign.SignScaleCommand;
import pu.pdf.doc.editor.action.sign.SignToggleCommand;
import pu.pdf.doc.editor.session.EditSession;
import pu.pdf.doc.editor.shell.fill.sign.render.SignPageDelegate;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.render.layout.PageItem;
import pu.pdf.doc.viewer.reader.render.layout.PageNavigator;
import pu.pdf.doc.viewer.state.ReadModeManager;

/**
 * 签名的触摸控制器：移动、缩放、旋转与删除，支持跨页拖动
 */
public class SignTouchHandler extends SelectSignHelper {
    // 匹配的页索引（无则为-1）
    private int activeIndex = -1;
    // 签名覆盖层
    private SignPageDelegate signControl;
    // 当前选中的签名
    private SignDrawable currentShape;

    // 拖拽/缩放/旋转状态
    private float lastX, lastY;
    /**
     * Page coordinates of the down point, used only for the movement threshold.
     */
    private float downX, downY;
    /**
     * A move must exceed 3 page units on either axis to count as movement.
     */
    private final float moveThreshold = 3f;
    /**
     * Set by the hit test on down and read by every later event of the gesture.
     */
    private ResizeHandle selectType;
    /**
     * Created on the first hit and reused for later gestures.
     */
    private ShapeResizer dragHelper;
    /**
     * View coordinates of the previous touch, used for rotation, unlike lastX and lastY, which are
     * page coordinates.
     */
    private final PointF lastPoint = new PointF();
    /**
     * Bounds at the moment of the down event, passed to commands as the old value.
     */
    private final RectF initialRect = new RectF();

    protected PDFRenderView_Logic renderLogic2;

    /**
     * Cleared on every ACTION_DOWN; while it is true, each event returns false.
     */
    private boolean touchBlocked;

    public SignTouchHandler(int viewId, PDFRenderView_Logic renderView) {
        super(viewId, renderView);
        renderLogic2 = renderView;
        // The starting enabled state comes from the shared ScreenInfo flag.
        enabled = ScreenInfo.isReady();
    }

    /**
     * Handles events that fall outside every page. The index is activeIndex, so it may be -1;
     * findItem then returns null and keepInside leaves the bounds alone.
     */
    private boolean handleEdgeEvent(int action, int pageIndex, PageNavigator baseLogic) {

        int idx = pageIndex;
        // A down off the page returns false, so the gesture is not consumed.
        if (action == MotionEvent.ACTION_DOWN) {
            signControl.hasSignatures();
            return false;
        }

        // Up or cancel off the page still records the gesture's commands. Other actions, such as
        // moves, are consumed without any change.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            addEndCommands(findItem(baseLogic, idx), lastX, lastY);
            if (selectType == ResizeHandle.LeftBottom) {
                addScaleCommand();
            }
            endTouch(action);
        }
        return true;
    }

    /**
     * The action is not used; every ending does the same reset.
     */
    private void endTouch(int action) {
        resetState();
    }

    /**
     * Records the move and rect commands of a finished gesture, on or off a page.
     */
    private void addEndCommands(PageItem page, float x, float y) {
        // Each command is added only when the overlay reports its flag, so one gesture may record
        // neither, one or both commands.
        if (signControl.canRedo()) {
            dragHelper.endResize(x, y);
            SignMoveCommand cmd = new SignMoveCommand(
                    currentShape,
                    initialRect,
                    currentShape.getBounds(), dragHelper);
            EditSession.getInstance().getToolState().addCommand(cmd);
        }

        if (signControl.canUndo()) {
            // Clamps before the command reads the bounds, so the recorded new rectangle lies
            // inside the page.
            keepInside(page, currentShape);
            SignRectCommand cmd = new SignRectCommand(
                    currentShape,
                    initialRect,
                    currentShape.getBounds());
            EditSession.getInstance().getToolState().addCommand(cmd);
        }
    }

    /**
     * pageHeight holds the rotation captured on down, so the command gets both the starting and
     * the current rotation.
     */
    private void addScaleCommand() {
        SignScaleCommand cmd = new SignScaleCommand(
                currentShape,
                pageHeight,
                currentShape.getRotation());

        EditSession.getInstance().getToolState().addCommand(cmd);
    }

    /**
     * Clearing activeIndex stops the next gesture from being treated as a page switch. selectType
     * and currentShape are not cleared here.
     */
    private void resetState() {
        activeIndex = -1;
        signControl.setLocked(false);
        signControl.setPenEnabled(false);
        renderLogic2.refreshDisplay();
    }

    /**
     * Called from setVisible only when enabled actually changes.
     */
    protected void onActiveChanged(boolean active) {
        if (!active) {
            var c = (SignPageDelegate)renderLogic2.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
            c.hasSignatures();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so pointer down and up events of other fingers keep
        // their own action codes and fall to the default case.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        if (touchBlocked) {
            return false;
        }

        PageNavigator baseLogic = (PageNavigator) renderLogic2.getBaseLogic();
        // The overlay is fetched again on each event, so the helpers always use the current one.
        signControl = (SignPageDelegate)renderLogic2.getRender().getDecor(OverlayType.SIGNATURE_CONTROL);
        if (baseLogic == null || signControl == null) {
            return false;
        }

        // 查找目标页
        final float x = event.getX(), y = event.getY();
        // The page lookup uses view coordinates.
        PageItem page = baseLogic.findPageAt(x, y);
        if (page == null) {
            int pageIndex = activeIndex;
            return handleEdgeEvent(action, pageIndex, baseLogic);
        }

        // 已激活页并切换页时的处理
        int idx = page.index;
        // The finger is over a page other than the one the gesture started on.
        if (activeIndex >= 0 && activeIndex != idx) {
            if (action == MotionEvent.ACTION_MOVE) {
                // In a Region drag, the shape moves to the new page's text cache and the overlay,
                // and activeIndex follows it, so later events see no switch.
                if (selectType == ResizeHandle.Region) {
                    PageService.getInstance().getPage(activeIndex).getTextCache().remove(currentShape);
                    PageService.getInstance().getPage(page.index).getTextCache().add(currentShape);
                    signControl.replaceSignature(page.index, currentShape);
                    activeIndex = page.index;
                } else if (selectType != ResizeHandle.None) {
                    return true;
                }
            }

            // Clamps to the page under the finger and ends the gesture without reaching the switch
            // below.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (signControl.canUndo()) {
                    keepInside(page, currentShape);
                }
                endTouch(action);
                return true;
            }
        }

        // 页内坐标
        final float[] pt = baseLogic.mapToPage(page, x, y);
        final float px = pt[0], py = pt[1];

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                renderLogic2.getMenuUtil().canEdit();

                lastPoint.set(event.getX(), event.getY());
                selectType = signControl.hitTest(baseLogic, page, event.getX(),event.getY());
                if (selectType == ResizeHandle.None) {
                    signControl.hasSignatures();
                    return false;
                }

                // Target size for a resize: the width is at most half the page width or 595.3, and
                // the height follows the shape's aspect ratio. If the height exceeds three
                // quarters of the page height, it is capped there and the width is recomputed.
                // With width2 800, height2 1000 and a 100x400 shape, w is 400, h is 1600, which is
                // capped to 750, so w becomes 187.5.
                currentShape = signControl.getSignatureAt(page.index);
                float w = Math.min(page.width2 / 2f, 595.3f);
                float h = w / (currentShape.getBounds().width() / currentShape.getBounds().height());
                if (h > page.height2 * 3f / 4) {
                    h = page.height2 * 3f / 4;
                    w = h * (currentShape.getBounds().width() / currentShape.getBounds().height());
                }
                if (dragHelper == null) {
                    dragHelper = new ShapeResizer();
                }
                lastX = px;
                lastY = py;
                downX = px;
                downY = py;
                // Only a resize gesture prepares the helper with the target size.
                if (selectType == ResizeHandle.RightBottom) {
                    dragHelper.beginResize(currentShape, selectType, px, py, w, h);
                }
                activeIndex = page.index;
                initialRect.set(currentShape.getBounds());
                // Stores the rotation at down in pageHeight for addScaleCommand.
                pageHeight = currentShape.getRotation();

                renderLogic2.refreshDisplay();
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                boolean moving = Math.abs(px - downX) > moveThreshold
                        || Math.abs(py - downY) > moveThreshold;

                // Until the finger passes the threshold, moves are swallowed unless an overlay
                // flag is already set.
                if (!signControl.canUndo() && !signControl.canRedo() && !moving) {
                    return true;
                }

                renderLogic2.getMenuUtil().canEdit();

                if (selectType == ResizeHandle.Region) {
                    float dx = px - lastX;
                    float dy = py - lastY;
                    if (currentShape != null) {
                        currentShape.offset(dx, dy);
                        // clampRectToPage lets the shape pass the top and bottom edges of middle
                        // pages, so it can be dragged onto a neighbour.
                        clampRectToPage(page, currentShape);
                    }
                    lastX = px;
                    lastY = py;
                    signControl.setPenEnabled(true);
                    renderLogic2.refreshDisplay();
                    return true;
                }
                if (selectType != ResizeHandle.None) {
                    // Rotation is the angle, at the signature's centre in view coordinates, from
                    // the previous touch to the current one. lastPoint is then updated, so each
                    // move adds only the increment. With the centre at (0,0), the previous point
                    // at (1,0) and the current point at (0,1), the shape rotates by +90.
                    if (selectType == ResizeHandle.LeftBottom) {
                        RectF viewRect = ((PageNavigator) renderLogic2.getBaseLogic()).mapRect(page.index, currentShape.getBounds());

                        float endX = event.getX();
                        float endY = event.getY();

                        float startX = lastPoint.x;
                        float startY = lastPoint.y;

                        float cx = viewRect.centerX();
                        float cy = viewRect.centerY();

                        float degrees = angleBetween(endX, endY,
                                cx, cy,
                                startX, startY);

                        currentShape.rotate(degrees);
                        lastPoint.set(event.getX(), event.getY());
                    } else if (selectType == ResizeHandle.RightBottom) {
                        // Resizing toward the page point is followed by a full clamp inside the
                        // page.
                        dragHelper.resizeTo(px, py);
                        lastX = px;
                        lastY = py;
                        keepInside(page, currentShape);
                        signControl.setLocked(true);
                    }
                    renderLogic2.refreshDisplay();
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commands are recorded first, using the page under the finger.
                addEndCommands(page, px, py);

                // Removal takes the shape out of the page's text cache, records a toggle command
                // and returns before endTouch, so no reset happens on this path.
                if (selectType == ResizeHandle.RightTop) {
                    PageService.getInstance().getPage(page.index).getTextCache().remove(currentShape);
                    signControl.hasSignatures();

                    SignToggleCommand cmd = new SignToggleCommand((currentShape));
                    EditSession.getInstance().getToolState().addCommand(cmd);
                    return true;
                }

                if (selectType == ResizeHandle.LeftBottom) {
                    addScaleCommand();
                }

                endTouch(action);
                break;

            default:
                return true;
        }
        return true;
    }

    /**
     * Holds the shape's rotation at down, not a height.
     */
    private float pageHeight;

    @Override
    public void draw(Canvas g, Rect rect) {

    }

    @Override
    public void reset() {
        super.reset();
    }

    private boolean enabled;

    @Override
    public boolean isVisible() {
        return enabled && isEnabled();
    }

    /**
     * Hiding always clears enabled, while showing sets it only when isEnabled() allows.
     * onActiveChanged runs only on a real change: if enabled was true, setVisible(false) turns it
     * false and calls onActiveChanged(false).
     */
    @Override
    public void setVisible(boolean visible) {
        ScreenInfo.setReady(visible);
        boolean old = enabled;
        if(!visible) enabled = false;
        else if(isEnabled()) enabled = visible;
        if (old != enabled) onActiveChanged(enabled);
    }

    /**
     * True only in mode one while the viewer is not dirty.
     */
    @Override
    public boolean isEnabled() {
        if(ReadModeManager.getInstance().isModeOne()) {
            return !ViewerStateManager.getInstance().isDirty();
        }
        return false;
    }

}
