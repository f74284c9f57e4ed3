/*
 * Runs one typewriter text edit on a single PDF page. create hit-tests a view point, maps it onto
 * the page under it, and places the page editor's focus there. If that fails, the instance is
 * disposed and null is returned. After that, text input, deletion, font changes and box moves go
 * to the page editor for pageIndex, and each one marks the document edited and queues the page
 * through commitEdit. dirtyRect gathers the cursor box areas so that notifyTextChanged can ask the
 * render view to redraw the changed region. After an edit, clearSelection schedules run on the
 * main thread; run waits for scrolling to stop and then shows the fill menu. dispose removes that
 * callback and drops the editor focus.
 */
package pu.pdf.doc.editor.mode.text.typewriter;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.List;

import pu.pdf.doc.editor.session.EditSession;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.menu.FillMenuPopup;
import pu.pdf.doc.viewer.reader.annotation.AnnotationHandler;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.selection.GestureHandler;
import pu.pdf.doc.viewer.selection.HitResult;
import pu.pdf.doc.viewer.selection.PageSelection;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.SelectionItem;
import pu.pdf.doc.viewer.selection.SelectionLayer;
import pu.pdf.doc.viewer.selection.TextEditor;

public class TypewriterEditor implements TextEditor,
        GestureHandler.GestureListener,
        Runnable {
    /**
     * Taken from DocumentManager when the instance is built; matchesText checks its validity
     * before inserting text.
     */
    private PDFDocument document;
    private PDFPageEditor pageEditor;
    private SelectionLayer drawer;
    private GestureHandler gestureHandler;
    private PDFRenderView renderView;
    /**
     * Created on the first successful selectAt and rebuilt by every getCursorBox call that finds
     * both page and item; getCursorBox asserts it is non-null, so any cursor-box caller needs a
     * successful selectAt first.
     */
    private PageSelection layout;
    /**
     * Accumulates the cursor box rects between edits: some paths reset it with set(),
     * expandDirtyRect and notifyTextChanged grow it with union(); nothing shown clears it
     * afterwards.
     */
    private RectF dirtyRect = new RectF();
    /**
     * Set to true by commitEdit and never set back to false in this class.
     */
    private boolean dirty;
    /**
     * Chosen by selectAt from the hit item's index; every later page lookup, and getCursorOffset,
     * uses this value.
     */
    private int pageIndex;
    /**
     * Reused for every getSelectionArea result; when the page or its view item is missing, the
     * previous points are returned unchanged.
     */
    private final Quad viewBounds = new Quad();

    /**
     * 输入框是否处于编辑状态
     */
    private boolean editing;

    private View hostView;

    /**
     * Private so that create is the only way in; the gesture handler reports back to this instance
     * as its listener.
     */
    private TypewriterEditor() {
        document = DocumentManager.getInstance().getDocument();
        pageEditor = document.getPageEditor();
        drawer = new TypeWriterOverlay(this);
        gestureHandler = new TypeWriterGestureHandler(this);
        gestureHandler.setGestureListener(this);
        renderView = ReaderHostManager.getInstance().getRenderView();
    }

    /**
     * 当前TypeWriter所在页
     */
    private PDFPage currentPage() {
        // Looked up on every call and can be null, so each caller checks the result before using
        // the page editor.
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex);
    }

    /**
     * 查找点击点所在页面并在该处定位
     */
    private boolean selectAt(float x, float y) {
        // 1. 找到点击点所在页面
        HitResult hr = SelectionHelper.hitTest(renderView, x, y);
        // No item means the point is not over any page, so no page index can be chosen.
        if (hr.item == null) {
            return false;
        }
        pageIndex = hr.item.index;
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }

        // 2. 在页面内定位点击点
        boolean hit = pageEditor.onTouchDown(page, hr.mappedX, hr.mappedY, 0);
        if (hit) {
            float[] points = pageEditor.getFocusQuad(page);
            if (points == null) {
                return false;
            }
            // On a fresh instance layout is always null here, so this builds the first cursor
            // layout from the focus quad.
            if (layout == null) {
                layout = new PageSelection(pageIndex, points);
            }
            // The keyboard is shown and the view refreshed only after a successful hit and a
            // non-null focus quad.
            SoftKeyboardUtil.showKeyboard(renderView);
            renderView.refreshDisplay();
        }
        return hit;
    }

    /**
     * Runs after each change: it flags the document as edited and adds pageIndex to the session's
     * pending pages.
     */
    private void commitEdit() {
        dirty = true;
        DocumentManager.getInstance().getDocument().setEditing(dirty);
        EditSession.getInstance().addPendingPage(pageIndex);
    }

    /**
     * Persists the size as the default typewriter font size, starting from a new config when none
     * can be loaded.
     */
    private void saveScale(float newScale) {
        TypeWriterConfig config = TypeWriterSettings.loadConfig();
        if (config == null) {
            config = new TypeWriterConfig();
        }

        config.fontSize = newScale;
        TypeWriterSettings.saveConfig(config);
    }

    /**
     * For example, with an empty dirtyRect and a box (10,10,50,30), dirtyRect becomes that box; a
     * later box (40,10,90,30) widens it to (10,10,90,30).
     */
    private void expandDirtyRect() {
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        if (dirtyRect.isEmpty()) {
            dirtyRect.set(br);
        } else if (!dirtyRect.contains(br)) {
            dirtyRect.union(br);
        }
    }

    /**
     * Returns a ready editor or null; callers must handle null when the point is not over a page
     * or no focus could be placed.
     */
    public static TypewriterEditor create(float x, float y) {
        TypewriterEditor te = new TypewriterEditor();

        if (te.selectAt(x, y)) {
            return te;
        } else {
            te.dispose();
            return null;
        }
    }

    @Override
    public String getText() {
        // Reads the whole focused text, from offset 0 up to the focused character count.
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex);
        int count = pageEditor.getFocusCharCount(page);
        return pageEditor.getTextByRange(page, 0, count);
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void cancelEdit() {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        // The box is captured before the delete so that the area it covered can still be redrawn
        // afterwards.
        dirtyRect.set(br);

        pageEditor.delete(page);

        // dispose drops focus first; commitEdit only needs pageIndex, which is still set.
        dispose();

        commitEdit();
    }

    @Override
    public void setPageScrollListener(PageScrollListener listener) {

    }

    @Override
    public void setSelectionListener(SelectionListener listener) {

    }

    @Override
    public boolean isBatchEdit() {
        return false;
    }

    @Override
    public void beginEdit() {

    }

    @Override
    public void endEdit() {

    }

    @Override
    public void moveCursor(float newX, float newY) {
        // With no text there is nothing to move within.
        if (isEmpty()) {
            return;
        }

        // 移动光标到按下位置
        HitResult hr = SelectionHelper.hitTest(renderView, newX, newY);
        // The hit test only confirms that a page is under the point; the mapped coordinates are
        // applied to the page at pageIndex, not necessarily to hr.item.
        if (hr.item == null) {
            return;
        }

        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        pageEditor.onTouchDown(page, hr.mappedX, hr.mappedY, 0);
        // Sets the overlay's alpha to 0, the same value setMode would pass.
        drawer.setAlpha(0);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public int getLength() {
        PDFPage page = currentPage();
        if (page == null) {
            return 0;
        }
        // Returns the page editor's text color value; applyProperties compares the requested color
        // against this result.
        return pageEditor.getTextColor(page);
    }

    @Override
    public void setMaxLength(int maxLength) {

    }

    @Override
    public boolean replaceText(int start, int end, String text) {
        // The box is recorded before the text changes, so the old extent stays in the dirty
        // region.
        expandDirtyRect();
        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }

        // For example, start=4, end=5 with empty text selects that one character and sends key
        // code 8.
        if ((end - start == 1) && TextUtils.isEmpty(text)) {
            // single character backspace
            pageEditor.setSelection(page, start, end);
            pageEditor.onKeyDown(page, 8, 0);
        } else {
            // With start=2, end=6 and text "x", the range is selected first and onChars replaces
            // it; with start equal to end, the text goes in at the current caret.
            if (start != end) {
                pageEditor.setSelection(page, start, end);
            }
            if (TextUtils.isEmpty(text)) {
                pageEditor.onKeyDown(page, 8, 0);
            } else {
                pageEditor.onChars(page, text);
            }
        }
        // Every edit path ends composing, records the edit and restarts the delayed menu timer.
        editing = false;
        commitEdit();
        clearSelection();
        return true;
    }

    @Override
    public List<SelectionItem> getTextBlocks() {
        return null;
    }

    @Override
    public boolean matchesText(String text) {
        // Inserts the given text at the caret and returns true; it returns false without editing
        // when the document or the page is unavailable or invalid.
        expandDirtyRect();
        PDFPage page = currentPage();
        // The page is checked for null before page.isValid() is called.
        if (!document.isValid() ||
                page == null ||
                !page.isValid()) {
            return false;
        }

        editing = false;

        pageEditor.onChars(page, text);

        commitEdit();

        return true;
    }

    @Override
    public boolean setOption(int keyCode, Boolean isOrTest) {
        return false;
    }

    @Override
    public String getComposingText() {
        return null;
    }

    @Override
    public void commitComposition() {

    }

    @Override
    public boolean isComposing() {
        // Set by setEditable and cleared after each replaceText or matchesText edit.
        return editing;
    }

    @Override
    public boolean isSelected(int offset) {
        return false;
    }

    @Override
    public int[] getSelectionRange() {
        PDFPage page = currentPage();
        if (page != null) {
            // Returns the range the page editor reports, or null when the page is gone.
            return pageEditor.getSelection(page);
        }
        return null;
    }

    @Override
    public boolean setSelection(int start, int stop) {
        PDFPage page = currentPage();
        if (page != null) {
            return pageEditor.setSelection(page, start, stop);
        }
        return false;
    }

    @Override
    public void selectAll() {

    }

    @Override
    public String getSelectedText() {
        return null;
    }

    @Override
    public void clearSelection() {
        // Removing before posting makes this a debounce: for example, three edits 100 ms apart
        // lead to a single run 250 ms after the last one.
        MainThreadHandler.getInstance().removeCallback(this);
        MainThreadHandler.getInstance().postDelayed(this, 250L);
    }

    @Override
    public boolean hasSelection() {
        // Here selection means that the gesture handler is currently dragging.
        return gestureHandler.isDragging();
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public void setDragListener(DragListener listener) {

    }

    @Override
    public int getCursorOffset() {
        // Returns the page index, not a character offset.
        return pageIndex;
    }

    @Override
    public boolean isEmpty() {
        PDFPage page = currentPage();
        if (page != null) {
            int count = pageEditor.getFocusCharCount(page);
            return count <= 0;
        }
        // A missing page counts as not empty.
        return false;
    }

    @Override
    public boolean isOnCursor(float x, float y) {
        // The caret hit area scales with this ratio. For example, at ratio 1.5 a caret narrower
        // than 60 px is widened by 30 px on each side before the hit test.
        float ratio = renderView.getScrollMgr().getBounceRatio();

        RectF br = getSelectionArea().getRect();
        float rectMinW = 40.0F * ratio;
        if (br.width() <= rectMinW) {
            float offset = 20.0F * ratio;
            br.inset(-offset, 0.0F);
        }
        return br.contains(x, y);
    }

    @Override
    public boolean isFocused() {
        return gestureHandler.isEnabled();
    }

    @Override
    public Quad getSelectionArea() {
        // The caret quad is in page space and is turned into touch-space points through the page's
        // view item.
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(renderView, pageIndex);
        PDFPage page = currentPage();
        if (page != null && item != null) {
            // 页面坐标转成触点坐标
            float[] points = pageEditor.getCaretQuad(page);
            float[] newPoints = SelectionHelper.transformPoints(renderView, item, points);
            viewBounds.setPoints(newPoints);
        }
        return viewBounds;
    }

    @Override
    public boolean isOnSelectionEdge(float x, float y) {
        // Only active while editing: the touch must be within 40 px of a spot 27 px below the
        // caret's bottom centre. For example, a caret with bottom 100 and centre x 50 gives the
        // spot (50,127).
        if (!editing) {
            return false;
        }
        RectF br = getSelectionArea().getRect();
        return RectUtils.distance(br.centerX(), br.bottom + 27.0F, x, y) < 40.0;
    }

    @Override
    public boolean isInside(float x, float y) {
        SelectionBox box = getCursorBox();
        return box.getEndQuad().contains(x, y);
    }

    @Override
    public void setRenderCallback(RenderCallback renderer) {

    }

    @Override
    public SelectionBox getCursorBox() {
        // Each call rebuilds the layout from the current focus quad; without a page or view item,
        // the existing box is reset instead.
        cn.norvavio.base.assertions.Asserts.assertNotNull(layout);
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(renderView, pageIndex);
        PDFPage page = currentPage();
        if (page != null && item != null) {
            float[] points = pageEditor.getFocusQuad(page);
            layout = new PageSelection(pageIndex, points);
            return layout.updateBox(renderView);
        } else {
            layout.resetBox();
            return layout.getBox();
        }
    }

    public PDFAnnotation getTypewriterAnnotation() {
        PDFPage page = currentPage();
        if (page == null) {
            return null;
        }
        // Returns the focused free-text annotation only when it is of the TypeWriter type, and
        // null in every other case.
        PDFAnnotation annot = PDFAnnotation.getFocusedFreeText(page);
        if (annot != null &&
                annot.getAnnotationType() == PDFAnnotation.AnnotationType.TypeWriter) {
            return annot;
        }
        return null;
    }

    @Override
    public SelectionBox getSelectionBox() {
        return gestureHandler.getSelectionBox();
    }

    @Override
    public void setReadOnly(boolean readOnly) {

    }

    public void setHostView(View v) {
        hostView = v;
    }

    @Override
    public void notifyTextChanged() {
        // Adds the current box to the stored region, so the redraw covers both the earlier and the
        // current extent of the text.
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();

        // 把脏区域信息存起来

        RectF rect = dirtyRect;
        rect.union(br);

        SelectionHelper.updateSelection(renderView, pageIndex, rect, true);
    }

    @Override
    public float getTextScale() {
        PDFPage page = currentPage();
        if (page == null) {
            return 0;
        }
        return pageEditor.getFontSize(page);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onRectChanged(float left, float top, float width, float height) {

    }

    @Override
    public void onRegionChanged(float left, float top, float width, float height) {

    }

    public void applyProperties(float size, int color, String font, boolean render) {
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        // Restarts the dirty region at the current box before any property changes.
        dirtyRect.set(br);

        PDFPage page = currentPage();
        if (page == null) {
            return;
        }

        // Each property is written only when it differs from the current value; getSelectedText
        // returns null here, so setFontStyle runs on every call.
        if (getLength() != color) {
            pageEditor.setTextColor(page, color);
        }
        if (getTextScale() != size) {
            pageEditor.setFontSize(page, size);
        }
        if (getSelectedText() == null ||
                !getSelectedText().equalsIgnoreCase(font)) {
            pageEditor.setFontStyle(page, font);
        }

        // With render false, the changes are applied to the page but not recorded through
        // commitEdit.
        if (render) {
            commitEdit();
        }
    }

    @Override
    public void onPointMoved(float newX, float newY) {

    }

    @Override
    public PointF getCursorPoint() {
        return gestureHandler.getTouchPoint();
    }

    @Override
    public void onFocusLost() {
        if (hostView == null) {
            return;
        }
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        // Invalidates only the cursor box area, with its float coordinates cut down to int.
        hostView.postInvalidate((int) br.left, (int) br.top, (int) br.right, (int) br.bottom);
    }

    public void showMenu() {
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        AnnotationHandler menuUtil = renderView.getMenuUtil();
        // The menu is placed against the cursor box; its size steps go through canScroll, so they
        // also persist the size and trigger a redraw.
        menuUtil.collectInRect(br, new FillMenuPopup.FillMenuListener() {
            @Override
            public void onSmaller() {
                float ts = getTextScale();
                // A step is allowed only above 8, so a size of 9 can still drop to 7.
                if (ts > 8) {
                    canScroll(ts - 2);
                }
            }

            @Override
            public void onDelete() {
                // Deletes the text, then redraws the recorded area and invalidates the host view.
                cancelEdit();
                notifyTextChanged();
                onFocusLost();
            }

            @Override
            public void onLarger() {
                float ts = getTextScale();
                // A step is allowed only below 74, so a size of 73 can still rise to 75.
                if (ts < 74) {
                    canScroll(ts + 2);
                }
            }
        });
    }

    @Override
    public void applyChanges() {
        // Closes the menu if it is open and cancels any pending menu run.
        if (renderView.getMenuUtil().isActive()) {
            renderView.getMenuUtil().canEdit();
        }
        MainThreadHandler.getInstance().removeCallback(this);
    }

    @Override
    public void onHandleDrag(Quad quad, int count, MotionEvent event) {

    }

    @Override
    public void onBoxTouched(Quad quad, MotionEvent event) {

    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return gestureHandler.onTouchUp(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        drawer.draw(canvas);
    }

    @Override
    public void dispose() {
        // Runs before the page check, so the pending callback is removed even when the page is
        // gone.
        applyChanges();
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }
        // Clears the selection before the document-wide focus is dropped; when the page is null,
        // layout and overlay are left as they are.
        pageEditor.setSelection(page, -1, 0);
        pageEditor.killEditorFocus(page.getDocument());
        if (layout != null) {
            layout.resetBox();
            drawer.dispose();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        this.editing = editable;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setMode(int mode) {
        // The mode is passed to the overlay as its alpha.
        drawer.setAlpha(mode);
    }

    @Override
    public void onBoxReleased(Quad quad) {
        PDFPage page = currentPage();
        if (page == null) {
            return;
        }

        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        // The box before the move is recorded so that the area it left behind gets redrawn.
        dirtyRect.set(br);

        // A release at the starting quad changes nothing; otherwise the rect is converted with
        // pageToViewRect and set as the writer rect.
        if (!quad.equals(getCursorBox().getStartQuad())) {
            pageEditor.setFocusWriterRect(page, SelectionHelper.pageToViewRect(renderView, pageIndex, quad.getRect()));
            notifyTextChanged();
            commitEdit();
        }
        clearSelection();
    }

    @Override
    public void onBoxChanged(Quad quad) {

    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        // Always reports the long press as consumed.
        gestureHandler.onLongPress(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return gestureHandler.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean consumed = gestureHandler.onScroll(e1, e2, distanceX, distanceY);
        // Only a consumed scroll invalidates the cursor area.
        if (consumed) {
            onFocusLost();
        }
        return consumed;
    }

    @Override
    public void run() {
        // Polls every 200 ms while the view is scrolling and shows the menu once scrolling has
        // stopped.
        TouchController scrollMgr = renderView.getScrollMgr();
        if (scrollMgr == null) {
            return;
        }
        if (scrollMgr.isMoving()) {
            MainThreadHandler.getInstance().postDelayed(this, 200L);
        } else {
            MainThreadHandler.getInstance().removeCallback(this);
            showMenu();
        }
    }

    @Override
    public boolean canEditAt(int offset) {
        return false;
    }

    @Override
    public boolean canScroll(float textScale) {
        // Returns false for an unchanged size, so the menu buttons do nothing at a size that is
        // already current.
        if (getTextScale() == textScale) {
            return false;
        }
        SelectionBox box = getCursorBox();
        RectF br = box.getEndQuad().getRect();
        dirtyRect.set(br);

        PDFPage page = currentPage();
        if (page == null) {
            return false;
        }
        // The 0..-1 selection is set before the size change, and the -1..0 selection after it,
        // which matches the value dispose uses when clearing.
        pageEditor.setSelection(page, 0, -1);
        pageEditor.setFontSize(page, textScale);
        pageEditor.setSelection(page, -1, 0);

        commitEdit();

        // The new size becomes the saved default before the changed region is redrawn.
        saveScale(textScale);
        notifyTextChanged();
        return true;
    }
}
