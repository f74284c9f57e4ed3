/*
 * Edits a single free-text box on one PDF page by holding its page index and a PageSelection built
 * from the page editor's focus quad, and by forwarding text, color, font-size and font-style
 * changes to PDFPageEditor. The constructor is private, so instances come only from createAtPoint
 * or createForAnnotation, which return null unless a page is selected and a focus quad is
 * obtained; that is what lets getCursorBox assert a non-null session. Drawing goes to
 * TypeWriterOverlay, and gestures go to TypeWriterTouchHandler, which calls back onBoxChanged or
 * onBoxReleased once a resize or move ends. Before most changes the current box is copied into
 * dirtyRect, and afterwards notifyTextChanged unions in the new box so the render view refreshes
 * both the old and new areas, while notifyChanged flags the document as edited.
 */
package pu.pdf.doc.viewer.annotation.typewriter;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.FreeTextAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.List;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.annotation.AnnotationController;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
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

/**
 * 文字编辑器
 * 1.文本编辑功能
 * 2.文字样式功能
 * 3.整体的拖动功能
 */
public final class TypeWriterEditor implements TextEditor, GestureHandler.GestureListener {

    /**
     * Fetched once at construction; matchesText checks its validity, while notifyChanged and
     * dispose look the document up again from DocumentManager.
     */
    private PDFDocument document; // 文档
    /**
     * Stored by setMaxLength and returned by getState; the touch handler treats the value 1 as the
     * mode where only the inner quad counts as a hit.
     */
    private int state; // 编辑状态
    /**
     * Page of the edited box, set by selectAt or selectAnnotation; every page lookup and view
     * mapping uses it, and getCursorOffset returns it.
     */
    private int pageIndex;
    private PDFPageEditor pageEditor;
    /**
     * Created on the first successful selection and replaced on each getCursorBox call that finds
     * the page in the view; it must be non-null before getCursorBox runs.
     */
    private PageSelection session; // 当前会话
    /**
     * Reused by getSelectionArea, so callers receive this same instance, and it keeps its previous
     * points when the page or item cannot be found.
     */
    private final Quad quad = new Quad();
    /**
     * Area the render view must refresh: set to the old box before a change and unioned with the
     * new box in notifyTextChanged, so both positions get repainted.
     */
    private final RectF dirtyRect = new RectF(); //脏矩形
    private Callback listener; //表示变化的回调
    private SelectionLayer overlay; //显示边框
    /**
     * View whose box area onFocusLost invalidates; set through setHostView and cleared by dispose.
     */
    private View hostView;
    private GestureHandler touchHandler; //手势响应器
    private boolean dirty;
    private PDFRenderView renderView;


    /**
     * Registers itself as its touch handler's gesture listener, so finished drags come back
     * through onBoxChanged and onBoxReleased; no page or session exists yet, so a factory must
     * select right after this.
     */
    private TypeWriterEditor() {
        document = DocumentManager.getInstance().getDocument();
        pageEditor = document.getPageEditor();
        overlay = new TypeWriterOverlay(this); //表示边框
        touchHandler = new TypeWriterTouchHandler(this);
        touchHandler.setGestureListener(this);
        renderView = AnnotationController.getInstance().getRenderView();
    }

    /**
     * Disposes the half-built editor and returns null when selectAt finds nothing editable under
     * the view point; dispose also clears the page editor's focus.
     */
    public static TypeWriterEditor createAtPoint(float x, float y) {
        TypeWriterEditor textEditor = new TypeWriterEditor();
        if (!textEditor.selectAt(x, y)) {
            textEditor.dispose();
            textEditor = null;
        }
        return textEditor;
    }

    public static TypeWriterEditor createForAnnotation(PDFAnnotation annotation) {
        TypeWriterEditor textEditor = new TypeWriterEditor();
        // A null annotation, or one whose page is missing or invalid, is rejected before
        // selectAnnotation can read its page number.
        boolean invalid = (annotation == null || annotation.getPage() == null || !annotation.getPage().isValid()) ? true : false;
        if (invalid || !textEditor.selectAnnotation(annotation)) {
            textEditor.dispose();
            textEditor = null;
        }
        return textEditor;
    }

    /**
     * Applies color as the text color of the whole box; returns false without changes when
     * getLength, which reads the current text color, already equals it, or when the page is not
     * loaded.
     */
    @Override
    public boolean canEditAt(int color) {
        if (getLength() == color) {
            return false;
        }
        // Captures the box before the change so notifyTextChanged can refresh both the old and the
        // new extent.
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return false;
        }
        // The change is made between setSelection(0, -1) and setSelection(-1, 0); canScroll and
        // applyStyle use the same pattern.
        this.pageEditor.setSelection(page, 0, -1);
        this.pageEditor.setTextColor(page, color);
        this.pageEditor.setSelection(page, -1, 0);
        this.notifyChanged();
        this.notifyTextChanged();
        return true;
    }

    /**
     * Flings the view by the gap between the box centre and a target point, which is the
     * horizontal centre of the cached window rect at 200 dp vertically. For example, window
     * centreX 540, box centreX 300, 3 px per dp and box centreY 900 give a fling of (240, -300).
     */
    private void scrollToEditor(int duration) {
        TouchController scrollMgr = this.renderView.getScrollMgr();
        RectF rect = getCursorBox().getEndQuad().getRect();
        RectF windowRect = DrawWindowController.getInstance().getCachedRect();
        scrollMgr.flingAnimated(windowRect.centerX() - rect.centerX(), ScreenInfo.getPxPerDp() * 200.0f - rect.centerY(), duration);
    }


    private PDFPage getCurrentPage() {
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(this.pageIndex);
    }


    /**
     * Marks the editor dirty, informs the Callback, sets the document's editing flag when a valid
     * document is open, and records the page index with AnnotationController; it does not repaint,
     * which notifyTextChanged does.
     */
    private void notifyChanged() {
        this.dirty = true;
        if (this.listener != null) {
            this.listener.onChanged();
        }
        if (DocumentManager.getInstance().getDocument() != null && DocumentManager.getInstance().getDocument().isValid()) {
            DocumentManager.getInstance().getDocument().setEditing(true);
        }
        AnnotationController.getInstance().addPageIndex(this.pageIndex);
    }


    /**
     * Grows dirtyRect to cover the current box without ever shrinking it, so consecutive text
     * edits build up one refresh area; an empty rect is set directly, and otherwise the box is
     * unioned in when it sticks out.
     */
    private void expandDirtyRect() {
        RectF rect = this.getCursorBox().getEndQuad().getRect();
        if (this.dirtyRect.isEmpty()) {
            this.dirtyRect.set(rect);
        } else if (!this.dirtyRect.contains(rect)) {
            this.dirtyRect.union(rect);
        }
    }

    /**
     * Hit-tests the view point to find a page item and page-mapped coordinates, then lets the page
     * editor place focus there. It fails when no page is hit, the page is not loaded, onTouchDown
     * returns false, or no focus quad is available; on success the session is built from that
     * quad.
     */
    private boolean selectAt(float x, float y) {
        cn.norvavio.moffice.pdf.core.d.RectInfo rectInfo = null;
        HitResult hitResult = SelectionHelper.hitTest(this.renderView, x, y);
        if (hitResult.item != null) {
            rectInfo = hitResult.item;
        }
        if (rectInfo == null) {
            return false;
        }
        this.pageIndex = rectInfo.index;
        PDFPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        // The hit point is passed in the page coordinates that hitTest produced, not in raw view
        // coordinates.
        boolean posIsInSelection = this.pageEditor.onTouchDown(page, hitResult.mappedX, hitResult.mappedY, 0);
        if (!posIsInSelection) {
            return posIsInSelection;
        }
        float[] focusQuad = this.pageEditor.getFocusQuad(page);
        if (focusQuad == null) {
            return false;
        }
        // On a freshly built editor the session is still null here; after that, getCursorBox keeps
        // rebuilding it.
        if (this.session == null) {
            this.session = new PageSelection(this.pageIndex, focusQuad);
        }
        return posIsInSelection;
    }

    /**
     * Focuses an existing annotation, takes the page index from its page number, and builds the
     * session from the resulting focus quad; returns false if the page editor refuses the
     * annotation or no quad is available.
     */
    private boolean selectAnnotation(PDFAnnotation annotation) {
        if (this.pageEditor.onTouchOnAnnotation(annotation)) {
            this.pageIndex = annotation.getPage().getPageNumber();
            PDFPage page = getCurrentPage();
            if (page == null) {
                return false;
            }
            float[] focusQuad = this.pageEditor.getFocusQuad(page);
            if (focusQuad == null) {
                return false;
            }
            if (this.session == null) {
                this.session = new PageSelection(this.pageIndex, focusQuad);
            }
            return true;
        }
        return false;
    }

    @Override
    public String getText() {
        // Reads the focused box's text from offset 0 up to its character count.
        PDFPage page = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(this.pageIndex);
        int count = this.pageEditor.getFocusCharCount(page);
        return this.pageEditor.getTextByRange(page, 0, count);
    }

    /**
     * Moves the caret to a view point inside the current box and does nothing for an empty box, a
     * point off every page, or a point outside the box; setAlpha(0) also restarts the overlay's
     * blink, so the caret shows at once.
     */
    @Override
    public void moveCursor(float x, float y) {
        PDFPage page = getCurrentPage();
        if (page == null || this.isEmpty()) {
            return;
        }
        HitResult hitResult =
                SelectionHelper.hitTest(this.renderView, x, y);
        cn.norvavio.moffice.pdf.core.d.RectInfo item = hitResult.item;
        if (item == null) {
            return;
        }
        boolean insideTypeWriter = this.isInside(x, y);
        if (!insideTypeWriter) {
            return;
        }

        this.pageEditor.onTouchDown(page, hitResult.mappedX, hitResult.mappedY, 0);
        this.overlay.setAlpha(0);
    }

    /**
     * Edits the range start..end through the page editor's key and character input. A
     * one-character range with empty text is selected and key code 8 is sent. Otherwise a
     * non-empty range is selected first, and then key code 8 is sent for empty text or the text is
     * typed. For example, (3, 4, "") takes the first branch, while (5, 5, "a") types "a" at the
     * current caret without changing the selection.
     */
    @Override
    public boolean replaceText(int start, int end, String text) {
        // Grows the dirty area first, so that a later notifyTextChanged also refreshes the old
        // text extent.
        this.expandDirtyRect();
        PDFPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        if (end - start == 1 && TextUtils.isEmpty(text)) {
            this.pageEditor.setSelection(page, start, end);
            this.pageEditor.onKeyDown(page, 8, 0);
        } else {
            boolean noSelection = (start == end);
            if (!noSelection) {
                this.pageEditor.setSelection(page, start, end);
            }
            if (TextUtils.isEmpty(text)) {
                this.pageEditor.onKeyDown(page, 8, 0);
            } else {
                this.pageEditor.onChars(page, text);
            }
        }
        this.notifyChanged();
        return true;
    }

    /**
     * Returns the page index, which TypeWriterTouchHandler uses to find the page item when
     * clamping moves.
     */
    @Override
    public int getCursorOffset() {
        return this.pageIndex;
    }

    /**
     * True while the touch handler is moving the whole box; the overlay then draws the handler's
     * working box instead of this one.
     */
    @Override
    public boolean hasSelection() {
        return this.touchHandler.isDragging();
    }

    /**
     * Font size of the focused box, or 0 when the page is not loaded.
     */
    @Override
    public float getTextScale() {
        PDFPage page = getCurrentPage();
        if (page == null) {
            return 0.0f;
        }
        return this.pageEditor.getFontSize(page);
    }

    /**
     * True while a corner scale or rotate gesture is active in the touch handler.
     */
    @Override
    public boolean isFocused() {
        return this.touchHandler.isEnabled();
    }

    /**
     * Tests against the view-space end quad, which getCursorBox recomputes from the page editor on
     * every call.
     */
    @Override
    public boolean isInside(float x, float y) {
        return this.getCursorBox().getEndQuad().contains(x, y);
    }

    /**
     * Applies text as the font style name; it is skipped when the name matches the current style
     * ignoring case, so an unchanged name causes no notification.
     */
    @Override
    public void setText(String text) {
        PDFPage page = getCurrentPage();
        if (page == null) {
            return;
        }
        if (getSelectedText() != null && getSelectedText().equalsIgnoreCase(text)) {
            return;
        }
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        this.pageEditor.setFontStyle(page, text);
        notifyChanged();
    }

    /**
     * Types text at the caret through onChars and reports the change; returns false without
     * editing when the page is missing or the document or page is no longer valid.
     */
    @Override
    public boolean matchesText(String text) {
        this.expandDirtyRect();
        PDFPage page = getCurrentPage();
        if (page == null || !this.document.isValid() || !page.isValid()) {
            return false;
        }
        this.pageEditor.onChars(page, text);
        this.notifyChanged();
        return true;
    }

    /**
     * Scrolls the box into view with a fling duration of 800.
     */
    @Override
    public void commitComposition() {
        this.scrollToEditor(800);
    }

    /**
     * Returns the touch handler's working box, which holds the in-progress drag geometry rather
     * than the committed box.
     */
    @Override
    public SelectionBox getSelectionBox() {
        return this.touchHandler.getSelectionBox();
    }

    /**
     * Called by the touch handler when a corner drag ends. If the dragged quad differs from the
     * current box's start quad, its rect goes through pageToViewRect and becomes the focused box's
     * rect, and then the view is refreshed and the change reported; an unchanged quad makes no
     * edit.
     */
    @Override
    public void onBoxChanged(Quad quad) {
        PDFPage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        // Records the pre-change box so notifyTextChanged repaints the spot where the box used to
        // be.
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        if (!quad.equals(this.getCursorBox().getStartQuad())) {
            this.pageEditor.setFocusWriterRect(currentPage, SelectionHelper.pageToViewRect(this.renderView, this.pageIndex, quad.getRect()));
            notifyTextChanged();
            notifyChanged();
        }
    }

    /**
     * Returns the focused box's text color, or 0 without a page; canEditAt and applyStyle compare
     * against this value.
     */
    @Override
    public int getLength() {
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return 0;
        }
        return this.pageEditor.getTextColor(page);
    }

    /**
     * Returns the focused box's font style name, or an empty string without a page; setText and
     * applyStyle compare against it.
     */
    @Override
    public String getSelectedText() {
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return "";
        }
        return this.pageEditor.getFontStyle(page);
    }

    @Override
    public void draw(Canvas canvas) {
        this.overlay.draw(canvas);
    }

    /**
     * Invalidates the box area of the host view, truncating the coordinates to int; the overlay's
     * blink handler and onScroll call it to get a redraw.
     */
    @Override
    public void onFocusLost() {
        RectF rect = this.getCursorBox().getEndQuad().getRect();
        this.hostView.postInvalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }

    /**
     * Deletes the focused box; a typewriter free-text annotation first gets touchAnnotation, and
     * notifyChanged runs when delete reports success.
     */
    @Override
    public void cancelEdit() {
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return;
        }
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        PDFAnnotation writerAnnotation = this.getTypeWriterAnnotation();
        if (writerAnnotation != null && writerAnnotation instanceof FreeTextAnnotation) {
            ((FreeTextAnnotation) writerAnnotation).touchAnnotation();
        }
        if (this.pageEditor.delete(page)) {
            notifyChanged();
        }
    }

    /**
     * Returns the box in view coordinates and requires a non-null session. When the page has no
     * item in the render view or is not loaded, the existing session box is reset and returned.
     * Otherwise a new PageSelection is built from the current focus quad, so the result follows
     * every edit, but each call allocates.
     */
    @Override
    public SelectionBox getCursorBox() {
        cn.norvavio.base.assertions.Asserts.assertNotNull(this.session);

        boolean containsItem = SelectionHelper.getItem(this.renderView, this.pageIndex) != null;
        PDFPage page = this.getCurrentPage();
        if (!containsItem || page == null) {
            this.session.resetBox();
            return this.session.getBox();
        }

        float[] focusQuad = this.pageEditor.getFocusQuad(page);
        this.session = new PageSelection(this.pageIndex, focusQuad);
        return this.session.updateBox(this.renderView);
    }

    @Override
    public PointF getCursorPoint() {
        return this.touchHandler.getTouchPoint();
    }

    /**
     * Drops the host view, cancels the overlay's pending redraws and removes the page editor's
     * focus from the current document; the factories also call it when selection fails.
     */
    @Override
    public void dispose() {
        this.hostView = null;
        this.overlay.dispose();
        this.pageEditor.killEditorFocus(DocumentManager.getInstance().getDocument());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.touchHandler.onTouchEvent(event);
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        return this.touchHandler.onTouchUp(event);
    }

    /**
     * An unloaded page also counts as empty, so moveCursor ignores it.
     */
    @Override
    public boolean isEmpty() {
        PDFPage page = getCurrentPage();
        if (page == null || this.pageEditor.getFocusCharCount(page) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the page's focused free-text annotation when its type is TypeWriter, otherwise null,
     * including when the page is not loaded.
     */
    public PDFAnnotation getTypeWriterAnnotation() {
        PDFPage page = getCurrentPage();
        if (page == null) {
            return null;
        }
        PDFAnnotation focusedFreeText = PDFAnnotation.getFocusedFreeText(page);
        if (focusedFreeText != null && focusedFreeText.getAnnotationType() == PDFAnnotation.AnnotationType.TypeWriter) {
            return focusedFreeText;
        }
        return null;
    }

    /**
     * 完全替换文字
     *
     * @return true:成功
     */
    public boolean replaceAll(String text) {
        // Grows the dirty area, sets the selection 0..-1 and types text over it through onChars.
        this.expandDirtyRect();
        PDFPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        this.pageEditor.setSelection(page, 0, -1);
        this.pageEditor.onChars(page, text);
        this.notifyChanged();
        return true;
    }

    @Override
    public void setDragListener(DragListener dragListener) {

    }

    /**
     * Passes mode to the overlay as its caret state: 1 hides the caret, 2 keeps it drawn on every
     * frame, and other values blink.
     */
    @Override
    public void setMode(int mode) {
        this.overlay.setAlpha(mode);
    }

    /**
     * Unions dirtyRect with the current box and asks the render view to refresh that area of the
     * page; dirtyRect is not cleared here, so it keeps growing until a method calls set on it.
     */
    @Override
    public void notifyTextChanged() {
        RectF rect = this.dirtyRect;
        rect.union(this.getCursorBox().getEndQuad().getRect());
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        if (renderView == null) {
            return;
        }
        SelectionHelper.updateSelection(renderView, this.pageIndex, rect, true);
    }

    /**
     * Maps the page editor's caret quad into view coordinates for the overlay's caret.
     */
    @Override
    public Quad getSelectionArea() {
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(this.renderView, this.pageIndex);
        PDFPage page = this.getCurrentPage();
        if (page != null && item != null) {
            float[] caretQuad = this.pageEditor.getCaretQuad(page);
            this.quad.setPoints(SelectionHelper.transformPoints(this.renderView, item, caretQuad));
        }
        return this.quad;
    }

    /**
     * Returns the page editor's selection, or null when the page is not loaded.
     */
    @Override
    public int[] getSelectionRange() {
        PDFPage page = getCurrentPage();
        if (page != null) {
            return this.pageEditor.getSelection(page);
        }
        return null;
    }

    @Override
    public boolean setSelection(int start, int end) {
        PDFPage page = this.getCurrentPage();
        if (page != null) {
            return this.pageEditor.setSelection(page, start, end);
        }
        return false;
    }

    /**
     * Applies fontSize to the whole box, as canEditAt does for color; returns false when
     * getTextScale already equals it exactly, or when the page is missing.
     */
    @Override
    public boolean canScroll(float fontSize) {
        if (getTextScale() == fontSize) {
            return false;
        }
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return false;
        }
        this.pageEditor.setSelection(page, 0, -1);
        this.pageEditor.setFontSize(page, fontSize);
        this.pageEditor.setSelection(page, -1, 0);
        this.notifyChanged();
        this.notifyTextChanged();
        return true;
    }

    /**
     * Stores the value read by getState, which the touch handler compares with 1.
     */
    @Override
    public void setMaxLength(int state) {
        this.state = state;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.touchHandler.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void setPageScrollListener(PageScrollListener pageScrollListener) {

    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        this.touchHandler.onLongPress(event);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A consumed scroll moved the frame, so the box area is invalidated for a redraw.
        boolean consumed = this.touchHandler.onScroll(e1, e2, distanceX, distanceY);
        if (consumed) {
            this.onFocusLost();
        }
        return consumed;
    }

    @Override
    public void clearSelection() {
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void applyChanges() {
    }

    /**
     * Sets color, size and font style in one pass inside the same 0..-1 and -1..0 selection
     * bracket, changing only the attributes that differ, with the font name compared ignoring
     * case. notifyChanged runs only when notify is true, and notifyTextChanged is not called here.
     */
    public void applyStyle(float fontSize, int color, String fontName, boolean notify) {
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        PDFPage page = this.getCurrentPage();
        if (page == null) {
            return;
        }
        this.pageEditor.setSelection(page, 0, -1);
        if (this.getLength() != color) {
            this.pageEditor.setTextColor(page, color);
        }
        if (this.getTextScale() != fontSize) {
            this.pageEditor.setFontSize(page, fontSize);
        }
        if (!(this.getSelectedText() != null && this.getSelectedText().equalsIgnoreCase(fontName))) {
            this.pageEditor.setFontStyle(page, fontName);
        }
        this.pageEditor.setSelection(page, -1, 0);
        if (notify) {
            this.notifyChanged();
        }
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
    }

    @Override
    public void onBoxTouched(Quad quad, MotionEvent event) {
    }

    @Override
    public void onHandleDrag(Quad quad, int handle, MotionEvent event) {

    }

    /**
     * Called when a whole-box move ends; it is handled the same way as onBoxChanged.
     */
    @Override
    public void onBoxReleased(Quad quad) {
        PDFPage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        this.dirtyRect.set(this.getCursorBox().getEndQuad().getRect());
        if (!quad.equals(this.getCursorBox().getStartQuad())) {
            this.pageEditor.setFocusWriterRect(currentPage, SelectionHelper.pageToViewRect(this.renderView, this.pageIndex, quad.getRect()));
            notifyTextChanged();
            notifyChanged();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onPointMoved(float x, float y) {

    }

    @Override
    public void onRegionChanged(float left, float top, float right, float bottom) {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public void onRectChanged(float left, float top, float right, float bottom) {

    }

    @Override
    public boolean setOption(int start, Boolean composing) {
        return false;
    }

    @Override
    public boolean isOnCursor(float x, float y) {

        return false;
    }

    @Override
    public boolean isOnSelectionEdge(float x, float y) {

        return false;
    }

    @Override
    public boolean isSelected(int index) {

        return false;
    }

    @Override
    public void selectAll() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setReadOnly(boolean state) {

    }

    @Override
    public List<SelectionItem> getTextBlocks() {

        return null;
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {

    }

    @Override
    public boolean isComposing() {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public void beginEdit() {
    }

    @Override
    public void endEdit() {
    }

    @Override
    public boolean isBatchEdit() {
        return false;
    }

    @Override
    public void setEditable(boolean state) {
    }

    @Override
    public String getComposingText() {
        return null;
    }

    /**
     * onFocusLost posts its invalidation to this view.
     */
    public void setHostView(View view) {
        this.hostView = view;
    }

    /**
     * Receives onChanged from notifyChanged after each edit.
     */
    public interface Callback {
        void onChanged(); // 内容变化的回调
    }

}
