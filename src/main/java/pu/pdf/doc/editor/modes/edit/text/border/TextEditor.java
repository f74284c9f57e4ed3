/*
 * Drives in-place editing of one focused text block on a PDF page. createAt hit-tests a screen
 * point, gives PDFPageEditor a touch-down there, and returns an editor only when a focus quad
 * could be read. After that, gestures go to a gesture handler and a selection controller, and text
 * input, deletion, color, size, font-name and style changes are sent to the page editor. After
 * each change the code records a screen-space dirty rect, commits through TextEditManager and asks
 * the render view to redraw that rect. The integer state sets how wide styling reaches: in state 1
 * calls select the whole focused text with (0, -1), act, then clear the selection with (-1, 0);
 * otherwise they act on the selection controller's range or at the caret. A popup menu is shown by
 * run, which is posted 300 ms after touch activity and retried every 100 ms while the view
 * scrolls.
 */
package pu.pdf.doc.editor.modes.edit.text.border;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.norvavio.base.color.NullableChain;
import cn.norvavio.moffice.pdf.core.edit.PDFPageEditor;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.List;

import pu.pdf.doc.document.intent.StorageChecker;
import pu.pdf.doc.editor.textedit.TextEditManager;
import pu.pdf.doc.editor.textedit.TextEditOverlay;
import pu.pdf.doc.editor.contextmenu.MenuActionFactory;
import pu.pdf.doc.editor.contextmenu.TextMenuAction;
import pu.pdf.doc.editor.border.EditorBorderDrawer;
import pu.pdf.doc.editor.border.SelectionGestureHandler;
import pu.pdf.doc.editor.border.SelectionHandleOverlay;
import pu.pdf.doc.editor.font.FontAttribute;
import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.share.analytics.EventTracker;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.PrefStore;
import app.pdf.doc.share.util.SoftKeyboardUtil;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.geometry.RectUtils;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.ViewportState;
import pu.pdf.doc.viewer.reader.controller.drawwindow.DrawWindowController;
import pu.pdf.doc.viewer.reader.overlay.OverlayType;
import pu.pdf.doc.viewer.reader.scroll.ScaleParams;
import pu.pdf.doc.viewer.reader.scroll.TouchController;
import pu.pdf.doc.viewer.selection.GestureHandler;
import pu.pdf.doc.viewer.selection.HitResult;
import pu.pdf.doc.viewer.selection.PageRenderer;
import pu.pdf.doc.viewer.selection.PageSelection;
import pu.pdf.doc.viewer.selection.Quad;
import pu.pdf.doc.viewer.selection.SelectionBox;
import pu.pdf.doc.viewer.selection.SelectionHelper;
import pu.pdf.doc.viewer.selection.SelectionItem;
import pu.pdf.doc.viewer.selection.SelectionLayer;
import pu.pdf.doc.viewer.selection.TextSelection;

public final class TextEditor implements Runnable, pu.pdf.doc.viewer.selection.TextEditor, GestureHandler.GestureListener, TextSelection.TextSelectionListener {
    /**
     * Set only by setEditable and cleared by replaceText, matchesText and commitComposition;
     * isOnSelectionEdge reports hits only while it is true.
     */
    private boolean dirty;

    private SelectionListener editListener;

    private DragListener editorListener;

    private boolean enabled = true;

    /**
     * Starts at 0 and is changed only through setMaxLength, which also notifies the page-scroll
     * listener; 1 makes getters and setters act on the whole focused text, and 2 selects the popup
     * direction and a long-press event.
     */
    private int state = 0;

    /**
     * Set by startEditAt from the hit item; every page lookup and every redraw request in this
     * class uses it.
     */
    private int pageIndex;

    private PDFPageEditor pageEditor;

    private RenderCallback stateListener;

    private SelectionLayer inputHandler;

    private TextSelection selectionController;

    /**
     * Reused by getSelectionArea on each call, so callers hold the same instance, and its points
     * change on the next call.
     */
    private final Quad currentBounds = new Quad();

    /**
     * Last caret quad reported by moveCursor, used to skip a repeat report while the gesture
     * handler is locked.
     */
    private final Quad lastBounds = new Quad();

    private PageScrollListener selectionListener;

    private GestureHandler gestureHandler;

    /**
     * Screen-space region passed to the redraw in notifyTextChanged; style setters reset it to the
     * current box, while expandDirtyRect and notifyTextChanged only grow it.
     */
    private final RectF dirtyRect = new RectF();

    private boolean needsRefresh;

    /**
     * Created once by loadCharLayout; getCursorBox refills its points from the page editor on each
     * call.
     */
    private PageSelection pageSelection;

    private TextMenuAction popup;

    /**
     * moveCount is raised in onBoxReleased and styleCount in onBoxChanged; both are sent only by
     * reportStats.
     */
    private int moveCount, styleCount;

    /**
     * oldTextLength is captured when editing starts and newTextLength when stats are reported, so
     * the event carries the before and after text lengths.
     */
    private int oldTextLength, newTextLength;

    private boolean hasEdited, sizeChanged, colorChanged, fontNameChanged;

    private PageRenderer overlayDrawer;
    private PDFDocument document;

    private PDFRenderView renderView;

    /**
     * Private, so instances come only from createAt; the selection controller and the gesture
     * handler both get this editor as their listener.
     */
    private TextEditor() {
        renderView = ReaderHostManager.getInstance().getHost().getRenderView();
        pageEditor = DocumentManager.getInstance().getDocument().getPageEditor();
        document = DocumentManager.getInstance().getDocument();

        selectionController = new pu.pdf.doc.editor.border.PageSelection(this);
        selectionController.setListener(this);
        inputHandler = new EditorBorderDrawer(this);
        gestureHandler = new SelectionGestureHandler(this);
        gestureHandler.setGestureListener(this);
        overlayDrawer = new SelectionHandleOverlay(renderView, this);
    }

    /**
     * dx moves the cursor box center onto the horizontal center of the cached window, and dy moves
     * it to 200 dp from the top. Example: with 3 px per dp the target is 600 px, so a box centered
     * at y = 900 gives dy = -300.
     */
    private void scrollToCenter(int duration) {
        TouchController scrollController = renderView.getScrollMgr();

        RectF rect = getCursorBox().getEndQuad().getRect();
        float dx = DrawWindowController.getInstance().getCachedRect().centerX() - rect.centerX();
        float dy = ScreenInfo.getPxPerDp() * 200 - rect.centerY();
        scrollController.flingAnimated(dx, dy, duration);
    }

    /**
     * Picks the smaller of two ratios so the whole box fits: the window width over the box width
     * plus 10 dp of padding scaled by the bounce ratio, and the window height over the box height.
     * Example: a 1080x1920 window, a 500x100 box, 3 px per dp and a ratio of 1 give min(1080/530,
     * 19.2), about 2.04.
     */
    private void zoomToFit(int duration) {
        TouchController scroller = renderView.getScrollMgr();
        RectF cursorRect = getCursorBox().getEndQuad().getRect();
        RectF cached = DrawWindowController.getInstance().getCachedRect();
        float scale = Math.min(cached.width() / (cursorRect.width() + ScreenInfo.getPxPerDp() * 10 * scroller.getBounceRatio()),
                cached.height() / cursorRect.height());
        scroller.animateScale(new ScaleParams(scale, scale, cached.centerX(), cursorRect.centerY()), duration);
    }

    /**
     * Returns -1 on failure, 1 when the point already had text, and 0 when the touch opened a new
     * text block; createAt uses this code to decide whether to apply the stored font settings.
     */
    private int startEditAt(float x, float y) {
        final HitResult result = SelectionHelper.hitTest(renderView, x, y);
        if (result.item == null) {
            return -1;
        }

        pageIndex = result.item.index;

        final PDFPage page = getPage();
        // leadEmpty holds the result of hasText, read before onTouchDown so that it describes the
        // page as it was before this touch.
        final boolean leadEmpty = pageEditor.hasText(page, result.mappedX, result.mappedY);

        if (!pageEditor.onTouchDown(page, result.mappedX, result.mappedY, 0)) {
            return -1;
        }
        if (leadEmpty) {
            if (!loadCharLayout()) {
                return -1;
            }

            oldTextLength = getText().length();
            return 1;
        }

        // A form widget took the focus: refresh the page and drop the widget focus
        if (pageEditor.getTypeByFocus(page) == PDFPageEditor.FocusType.KSPPDF_Focus_Widget.ordinal()) {
            SelectionHelper.updateSelection(ReaderHostManager.getInstance().getHost().getRenderView(),
                    pageIndex,
                    ViewportState.getInstance().getPageBounds(),
                    false);

            pageEditor.killFormFocus(DocumentManager.getInstance().getDocument());
            return -1;
        }
        // Only the new-block path sets this flag, and reportStats sends it.
        hasEdited = true;
        oldTextLength = getText().length();
        return loadCharLayout() ? 0 : -1;
    }

    /**
     * The active tool is suspended while the editor is built and resumed after startEditAt
     * returns, whatever the result. A result of -1 yields null; both other results end with
     * setMaxLength(2), and only a new block (0) first gets the stored color, size and font name.
     */
    public static TextEditor createAt(float x, float y) {
        dismissExisting();
        NullableChain.of(TextEditManager.getInstance().getTool()).ifPresent(tool -> tool.setSuspended(true));
        TextEditor ret = new TextEditor();

        int result;

        result = ret.startEditAt(x, y);

        if (result != -1) {
            if (result == 0) {
                int fontColor = PrefStore.getInstance().getInt("key_text_editor_font_color", -16777216);
                // 设置字体大小
                float fontSize = PrefStore.getInstance().getFloat("key_text_editor_font_size", 18);

                // When StorageChecker allows the source file, a fixed font name is used and the
                // stored preference is ignored.
                String font_name = StorageChecker.isFileAllowed(cn.norvavio.base.AppContext.getContext(), DocumentManager.getInstance().getSourceFile()) ? "KingsoftSign" : PrefStore.getInstance().getString("key_text_editor_font_name", "KingsoftSign");

                ret.applyAttributes(fontSize, fontColor, font_name, false);
                ret.setMaxLength(2);

            } else if (result == 1) {
                ret.setMaxLength(2);
            }
        } else {
            ret = null;
        }
        NullableChain.of(TextEditManager.getInstance().getTool()).ifPresent(tool -> tool.setSuspended(false));
        return ret;
    }

    private PDFPage getPage() {
        return cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex);
    }

    /**
     * The popup targets the selection bounds. When those are empty it falls back to the cursor box
     * if the layer id is 1, and to the caret quad otherwise.
     */
    private void showPopup() {
        RectF targetRect = new RectF(selectionController.getBounds());

        if (targetRect.isEmpty()) {

            if (inputHandler.getLayerId() == 1) {
                targetRect = getCursorBox().getEndQuad().getRect();
            } else {
                targetRect = getSelectionArea().getRect();
            }
        }
        // intersect clips targetRect to the visible window in place, so the menu anchor is the top
        // center of the visible part; direction 3 means a selection exists, 2 means state 2, and 1
        // covers the rest.
        if (targetRect != null && !targetRect.isEmpty() &&
                targetRect.intersect(DrawWindowController.getInstance().getCachedRect())) {
            int direction = 1;
            if (!selectionController.isEmpty()) {
                direction = 3;
            } else if (state == 2) {
                direction = 2;
            }

            popup = MenuActionFactory.create(direction, renderView);
            popup.setTouchPoint(targetRect.centerX(), targetRect.top);
            popup.tryShow();
        }
    }

    private boolean hasStyle(PDFPage page, int style) {
        if (style == FontAttribute.FontAttributeType.BOLD.ordinal()) {
            return pageEditor.isTextBold(page);
        } else if (style == FontAttribute.FontAttributeType.ITALIC.ordinal()) {
            return pageEditor.isTextItalic(page);
        } else if (style == FontAttribute.FontAttributeType.UNDERLINE.ordinal()) {
            return pageEditor.isTextUnderLine(page);
        } else if (style == FontAttribute.FontAttributeType.DEL_LINE.ordinal()) {
            return pageEditor.isTextDelLine(page);
        }
        return false;
    }

    /**
     * Returns false when the page editor has no focus quad, which makes startEditAt fail; later
     * bounds are re-read by getCursorBox.
     */
    private boolean loadCharLayout() {
        final PDFPage page = getPage();
        final float[] bounds = pageEditor.getFocusQuad(page);
        if (bounds == null) {
            return false;
        }
        if (pageSelection == null) {
            pageSelection = new PageSelection(pageIndex, bounds);
        }
        return true;
    }

    /**
     * State 1 hides the selection and clears the layer; other states pick mode 1 when the
     * selection is reversed, and 0 otherwise. shouldRun then either schedules the popup through
     * clearSelection or cancels one that is pending.
     */
    private void refreshState(boolean shouldRun) {
        if (state == 1) {
            setMode(1);
            inputHandler.clearLayer();
            selectionController.clear();//清除选区
        } else {
            if (selectionController.isReversed()) {
                setMode(1);
            } else {
                setMode(0);
            }
            inputHandler.invalidateLayer();
        }

        if (shouldRun)
            clearSelection();
        else
            MainThreadHandler.getInstance().removeCallback(this);
    }

    /**
     * Reports stats for whichever editor is bound to the text-editor overlay; createAt calls this
     * before building a new editor, and dispose calls it as well. It returns quietly when there is
     * no host manager, no annotation view or no render.
     */
    private static void dismissExisting() {
        if (ReaderHostManager.getInstance() == null) {
            return;
        }
        if (ReaderHostManager.getInstance().hasAnnotationView()) {
            PDFRenderView_Logic host = ReaderHostManager.getInstance().getHost().getRenderView();
            if (host.getRender() == null) {
                return;
            }
            final TextEditOverlay overlay = (TextEditOverlay) host.getRender().getDecor(OverlayType.TEXT_EDITOR);
            if (overlay != null && overlay.getTextBinding() != null) {
                if (overlay.getTextBinding() instanceof TextEditor) {
                    ((TextEditor) overlay.getTextBinding()).reportStats();
                }
            }
        }
    }

    /**
     * The text length is read at report time, so it reflects every edit made since startEditAt.
     */
    private void reportStats() {
        newTextLength = getText().length();
        EventTracker.getInstance().trackEditTextInfo(hasEdited, sizeChanged, colorChanged, fontNameChanged, moveCount, styleCount, oldTextLength, newTextLength);
    }

    /**
     * Commits the pending change, then records this page with TextEditManager; every text and
     * style change ends here.
     */
    private void commitChange() {
        needsRefresh = true;
        TextEditManager.getInstance().commitIfChanged();
        TextEditManager.getInstance().addPage(pageIndex);
    }

    /**
     * Stores the choice in preferences first and then switches the style on the page; a style that
     * matches none of the four types changes nothing.
     */
    private void applyStyle(PDFPage page, int style, Boolean apply) {
        if (style == FontAttribute.FontAttributeType.BOLD.ordinal()) {
            PrefStore.getInstance().putBoolean2("key_text_editor_text_bold", apply);
            if (apply) {
                pageEditor.enableTextBold(page);
            } else {
                pageEditor.disableTextBold(page);
            }
        } else if (style == FontAttribute.FontAttributeType.ITALIC.ordinal()) {
            PrefStore.getInstance().putBoolean2("key_text_editor_text_italic", apply);
            if (apply) {
                pageEditor.enableTextItalic(page);
            } else {
                pageEditor.disableTextItalic(page);
            }
        } else if (style == FontAttribute.FontAttributeType.UNDERLINE.ordinal()) {
            PrefStore.getInstance().putBoolean2("key_text_editor_text_underline", apply);
            if (apply) {
                pageEditor.enableTextUnderLine(page);
            } else {
                pageEditor.disableTextUnderLine(page);
            }
        } else if (style == FontAttribute.FontAttributeType.DEL_LINE.ordinal()) {
            PrefStore.getInstance().putBoolean2("key_text_editor_text_del_line", apply);
            if (apply) {
                pageEditor.enableTextDelLine(page);
            } else {
                pageEditor.disableTextDelLine(page);
            }
        }
    }

    /**
     * Adds the cursor box, as it is before a text change, to the dirty rect; when the rect is
     * empty it is replaced rather than unioned with its old contents.
     */
    private void expandDirtyRect() {
        RectF rect = getCursorBox().getEndQuad().getRect();
        if (dirtyRect.isEmpty()) {
            dirtyRect.set(rect);
        } else if (!dirtyRect.contains(rect)) {
            dirtyRect.union(rect);
        }
    }

    @Override
    public void setPageScrollListener(PageScrollListener listener) {
        selectionListener = listener;
    }


    @Override
    public void setSelectionListener(SelectionListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Reads the full text of the focused block by asking for the range 0 to its character count.
     */
    @Override
    public String getText() {
        final PDFPage page = getPage();
        final int count = pageEditor.getFocusCharCount(page);//获取当前聚焦文本块的字符数

        return pageEditor.getTextByRange(page, 0, count);//获取当前聚焦文本块区间内的文本
    }


    /**
     * Does nothing when the block is empty, when no page is hit or when the point falls outside
     * the cursor box. Otherwise the touch-down moves the caret, the layer is hidden and the
     * selection is cleared. The listener is told unless the caret quad is unchanged while the
     * gesture handler is locked.
     */
    @Override
    public void moveCursor(float x, float y) {
        if (isEmpty()) {
            return;
        }

        final HitResult result = SelectionHelper.hitTest(renderView, x, y);

        if (result.item == null) {
            return;
        }

        if (!isInside(x, y)) {
            return;
        }
        pageEditor.onTouchDown(cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(result.item.index), result.mappedX, result.mappedY, 0);

        inputHandler.setAlpha(0);
        selectionController.clear();

        final Quad bounds = getSelectionArea();

        if (lastBounds.equals(bounds) && gestureHandler.isLocked()) {
            return;
        }
        if (editListener != null) {
            editListener.onSelectionChanged(bounds);
        }
        lastBounds.set(bounds);
    }


    /**
     * A one-character range with empty text selects that character and sends key 8. For other
     * cases a non-empty range is selected first, then key 8 is sent for empty text, or onChars for
     * the rest. Example: (3, 4, "") selects 3..4 and sends key 8; (5, 5, "a") inserts at the
     * caret.
     */
    @Override
    public boolean replaceText(int start, int end, String text) {
        expandDirtyRect();
        PDFPage page = getPage();
        if ((end - start) == 1 && TextUtils.isEmpty(text)) {
            pageEditor.setSelection(page, start, end);
            pageEditor.onKeyDown(page, 8, 0);
        } else {
            if (start != end) {
                pageEditor.setSelection(page, start, end);
            }
            if (TextUtils.isEmpty(text)) {
                pageEditor.onKeyDown(page, 8, 0);
            } else {
                pageEditor.onChars(page, text);
            }
        }

        dirty = false;
        selectionController.clear();
        commitChange();
        inputHandler.setAlpha(0);
        TextEditManager.getInstance().setEditing(true);
        notifyDocumentChanged();
        return true;
    }


    /**
     * The argument is a color. The method returns false without changes when it equals getLength,
     * which returns the current text color; otherwise it stores the color and applies it to the
     * whole text, to the controller's range or at the caret.
     */
    @Override
    public boolean canEditAt(int color) {
        if (getLength() == color) {
            return false;
        }
        PrefStore.getInstance().putInt3("key_text_editor_font_color", color);

        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        final PDFPage page = getPage();

        if (getState() == 1) {
            selectionController.invalidate();
            pageEditor.setSelection(page, 0, -1);//选中聚焦文本全部文字
            pageEditor.setTextColor(page, color);//设置聚焦文本字色
            pageEditor.setSelection(page, -1, 0);//取消选中
        } else if (!selectionController.isEmpty()) {
            final int[] range = selectionController.getRange();

            pageEditor.setSelection(page, range[0], range[1]);
            pageEditor.setTextColor(page, color);
            selectionController.selectWord();
        } else {
            pageEditor.setTextColor(page, color);
        }

        commitChange();
        notifyDocumentChanged();
        notifyTextChanged();

        colorChanged = true;

        return true;
    }

    @Override
    public boolean isComposing() {
        return dirty;
    }

    /**
     * Removing before posting keeps at most one pending popup, so the menu appears only after 300
     * ms with no further touch activity.
     */
    @Override
    public void clearSelection() {
        MainThreadHandler.getInstance().removeCallback(this);
        MainThreadHandler.getInstance().postDelayed(this, 300);
    }

    /**
     * Returns the page index, not a character offset.
     */
    @Override
    public int getCursorOffset() {
        return pageIndex;
    }

    @Override
    public boolean hasSelection() {
        return gestureHandler.isDragging();
    }

    /**
     * Returns the font size rounded to a whole number, for example 17.6 becomes 18.0; in state 1
     * it is measured with the whole text selected.
     */
    @Override
    public float getTextScale() {
        final PDFPage page = getPage();

        float size;

        if (state == 1) {
            pageEditor.setSelection(page, 0, -1);
            size = Math.round(pageEditor.getFontSize(page));//聚焦文本字体大小
            pageEditor.setSelection(page, -1, 0);
        } else {
            size = Math.round(pageEditor.getFontSize(page));//聚焦文本字体大小
        }

        return size;
    }

    @Override
    public boolean isFocused() {
        return gestureHandler.isEnabled();
    }


    @Override
    public boolean isInside(float x, float y) {
        return getCursorBox().getEndQuad().contains(x, y);
    }

    /**
     * Example: with a bounce ratio of 1.5, a caret box 60 px wide or narrower grows by 30 px on
     * each side before the hit test.
     */
    @Override
    public boolean isOnCursor(float x, float y) {
        final float bounceRatio = renderView.getScrollMgr().getBounceRatio();
        final RectF bounds = getSelectionArea().getRect();
        // Widen a narrow cursor box so it is easier to hit
        if (bounds.width() <= 40 * bounceRatio) {
            bounds.inset(-20 * bounceRatio, 0);
        }
        return bounds.contains(x, y);
    }

    /**
     * The text is treated as a font name: it is stored and applied like a color in canEditAt, and
     * a case-insensitive match with the current font returns early.
     */
    @Override
    public void setText(String text) {
        if (getSelectedText() != null && getSelectedText().equalsIgnoreCase(text)) {
            return;
        }
        PrefStore.getInstance().putString3("key_text_editor_font_name", text);

        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        final PDFPage page = getPage();

        if (getState() == 1) {
            selectionController.invalidate();
            pageEditor.setSelection(page, 0, -1);
            pageEditor.setFontStyle(page, text);
            pageEditor.setSelection(page, -1, 0);
        } else if (!selectionController.isEmpty()) {
            final int[] range = selectionController.getRange();

            pageEditor.setSelection(page, range[0], range[1]);
            pageEditor.setFontStyle(page, text);
            selectionController.selectWord();
        } else {
            pageEditor.setFontStyle(page, text);
        }
        commitChange();
        notifyDocumentChanged();
        notifyTextChanged();

        fontNameChanged = true;
    }

    /**
     * Hits are measured against a point 27 px below the bottom center of the caret quad, within 40
     * px. Example: bottom 500 and centerX 100 give (100, 527), so a touch at (110, 540), about
     * 16.4 px away, counts.
     */
    @Override
    public boolean isOnSelectionEdge(float x, float y) {
        if (!dirty) {
            return false;
        }
        final RectF bounds = getSelectionArea().getRect();
        return RectUtils.distance(bounds.centerX(), bounds.bottom + 9 * 3, x, y) < 40;
    }

    /**
     * Unlike replaceText, this always inserts at the caret through onChars and never replaces a
     * range.
     */
    @Override
    public boolean matchesText(String text) {
        expandDirtyRect();

        final PDFPage page = getPage();

        // Empty text, or a false document.isValid() or page.isValid(), returns false and leaves dirty and the selection
        // untouched.
        if (!document.isValid() || !page.isValid() || TextUtils.isEmpty(text)) {
            return false;
        }

        dirty = false;
        commitChange();
        inputHandler.setAlpha(0);
        TextEditManager.getInstance().setEditing(true);
        selectionController.clear();
        pageEditor.onChars(page, text);
        notifyDocumentChanged();
        return true;
    }


    /**
     * Unlike the color and size setters, it has no unchanged check and always returns true.
     */
    @Override
    public boolean setOption(int style, Boolean apply) {
        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        final PDFPage page = getPage();

        if (getState() == 1) {
            selectionController.invalidate();
            pageEditor.setSelection(page, 0, -1);
            applyStyle(page, style, apply);
            pageEditor.setSelection(page, -1, 0);
        } else if (!selectionController.isEmpty()) {
            final int[] range = selectionController.getRange();

            pageEditor.setSelection(page, range[0], range[1]);
            applyStyle(page, style, apply);
            selectionController.selectWord();
        } else {
            applyStyle(page, style, apply);
        }

        commitChange();
        notifyDocumentChanged();
        notifyTextChanged();
        return true;
    }

    /**
     * The scroll is posted after the 300 ms zoom, so it centers the cursor box at the zoomed
     * scale.
     */
    @Override
    public void selectAll() {
        zoomToFit(300);
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCenter(300);
            }
        }, 300);
    }


    @Override
    public SelectionBox getSelectionBox() {
        return gestureHandler.getSelectionBox();
    }


    @Override
    public boolean isSelected(int style) {
        final PDFPage page = getPage();
        if (state == 1) {
            pageEditor.setSelection(page, 0, -1);
            final boolean attr = hasStyle(page, style);
            pageEditor.setSelection(page, -1, 0);
            return attr;
        } else {
            return hasStyle(page, style);
        }
    }

    /**
     * The box is written back in page coordinates only when it differs from the start quad; this
     * path counts toward styleCount and ends with onDragEnd.
     */
    @Override
    public void onBoxChanged(Quad quad) {
        dirtyRect.set(getCursorBox().getEndQuad().getRect());
        if (!quad.equals(getCursorBox().getStartQuad())) {
            pageEditor.setFocusWriterRect(cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageIndex), renderView.getReadMgrExpand().toPageRect(pageIndex, quad.getRect()));
        }
        notifyDocumentChanged();
        notifyTextChanged();
        commitChange();

        styleCount++;
        if (editorListener != null) {
            editorListener.onDragEnd();
        }
    }

    /**
     * Returns the text color; in state 1 it is read with the whole text selected.
     */
    @Override
    public int getLength() {
        final PDFPage page = getPage();
        if (state == 1) {
            pageEditor.setSelection(page, 0, -1);
            final int color = pageEditor.getTextColor(page);
            pageEditor.setSelection(page, -1, 0);
            return color;
        } else {
            return pageEditor.getTextColor(page);
        }
    }

    /**
     * Moves the selection controller to the caret center, then redraws.
     */
    @Override
    public void beginEdit() {
        final Quad first = getSelectionArea();
        selectionController.moveTo(first.getCenterX(), first.getCenterY());
        onFocusLost();
    }

    /**
     * Feeds a synthetic ACTION_DOWN at the cursor box center through onLongPress, so the same
     * long-press handling runs.
     */
    @Override
    public void endEdit() {
        PointF anchor = new PointF(getCursorBox().getEndQuad().getCenterX(), getCursorBox().getEndQuad().getCenterY());
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, anchor.x, anchor.y, 0);
        onLongPress(event);
    }


    /**
     * Returns the font name; in state 1 it is read with the whole text selected.
     */
    @Override
    public String getSelectedText() {
        final PDFPage page = getPage();

        String fontName;//单词字体

        if (state == 1) {
            pageEditor.setSelection(page, 0, -1);//选中聚焦文本全部文字
            fontName = pageEditor.getFontStyle(page);//聚焦文本字体
            pageEditor.setSelection(page, -1, 0);//取消选中
        } else {
            fontName = pageEditor.getFontStyle(page);//聚焦文本字体
        }
        return fontName;
    }

    @Override
    public void draw(Canvas canvas) {
        inputHandler.draw(canvas);
        selectionController.draw(canvas);
        overlayDrawer.draw(canvas);//绘制选择手势锚点
    }


    @Override
    public void onFocusLost() {
        if (ReaderHostManager.getInstance().getHost() == null)
            return;
        ReaderHostManager.getInstance().getRenderView().refreshDisplay();
    }

    @Override
    public String getComposingText() {
        return selectionController.getText();
    }


    @Override
    public boolean isBatchEdit() {
        return selectionController.isSelecting();
    }


    /**
     * The dirty rect is taken before delete, while the focused block still has a box; dispose then
     * releases focus and the layer.
     */
    @Override
    public void cancelEdit() {
        commitChange();

        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        pageEditor.delete(getPage());
        dispose();
        notifyDocumentChanged();
    }

    @Override
    public SelectionBox getCursorBox() {
        // pageSelection is created only by loadCharLayout. startEditAt returns -1 whenever that
        // fails, so every editor createAt returns already has one. Bounds are re-read from getFocusQuad(page)
        // on each call, so the box follows the text after edits.
        cn.norvavio.base.assertions.Asserts.assertNotNull(pageSelection);
        final PDFPage page = getPage();
        final float[] bounds = pageEditor.getFocusQuad(page);
        System.arraycopy(bounds, 0, pageSelection.getPoints(), 0, bounds.length);
        return pageSelection.updateBox(renderView);
    }

    @Override
    public PointF getCursorPoint() {
        return gestureHandler.getTouchPoint();
    }

    @Override
    public List<SelectionItem> getTextBlocks() {
        return selectionController.getBlocks();
    }

    /**
     * The menu is dismissed even when the page is missing. A null page returns before the
     * selection, the pending callback, the box and the layer are released.
     */
    @Override
    public void dispose() {
        if (popup != null && popup.isMenuShowing()) {
            popup.dismissMenu();
        }

        final PDFPage page = getPage();

        if (page == null) {
            return;
        }

        dismissExisting();

        // Clear the selection and release the editor focus
        pageEditor.setSelection(page, -1, 0);
        pageEditor.killEditorFocus(page.getDocument());

        MainThreadHandler.getInstance().removeCallback(this);
        pageSelection.resetBox();
        inputHandler.dispose();
    }


    /**
     * Always consumes the event. accepted decides only whether refreshState schedules the popup,
     * and a touch on the selection controller bypasses the gesture handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean accepted = state == 1 || (state == 2 && isActive()) || selectionController.isReversed();
        if (selectionController.hitTest(event.getX(), event.getY())) {
            accepted = true;
        } else {
            gestureHandler.onTouchEvent(event);
        }

        refreshState(accepted);

        return true;
    }


    @Override
    public void setRenderCallback(RenderCallback callback) {
        stateListener = callback;
    }


    @Override
    public void setEditable(boolean editable) {
        dirty = editable;
    }

    /**
     * dirtyRect is unioned in place, so the region keeps growing across calls until a setter
     * resets it.
     */
    @Override
    public void notifyTextChanged() {
        RectF rect = dirtyRect;
        rect.union(getCursorBox().getEndQuad().getRect());
        SelectionHelper.updateSelection(ReaderHostManager.getInstance().getRenderView(), pageIndex, rect, true);
    }

    /**
     * When the page or the layout item is missing, the previous caret quad is returned unchanged.
     */
    @Override
    public Quad getSelectionArea() {
        cn.norvavio.moffice.pdf.core.d.RectInfo item = SelectionHelper.getItem(renderView, pageIndex);

        PDFPage page = getPage();
        if (page != null && item != null) {
            float[] quad = pageEditor.getCaretQuad(page);
            currentBounds.setPoints(SelectionHelper.transformPoints(renderView, item, quad));
        }

        return currentBounds;
    }

    @Override
    public boolean isEmpty() {
        final PDFPage page = getPage();
        return pageEditor.getFocusCharCount(page) <= 0;//当前聚焦文档块字数
    }

    @Override
    public void onHandleDrag(Quad cursor, int id, MotionEvent event) {
        if (editorListener != null) {
            editorListener.onDrag(cursor, id, event);
        }
    }

    /**
     * Despite its name, this sets state; the listener is told only when the state changes, and the
     * refresh always runs, scheduling the popup only for state 1.
     */
    @Override
    public void setMaxLength(int length) {
        if (state != length) {
            state = length;
            if (selectionListener != null) {
                selectionListener.onPageScrolled(length);
            }
        }
        refreshState(state == 1);
    }

    /**
     * Cancels any pending popup. With a reversed selection it returns whether the lift point lies
     * inside that selection; otherwise the gesture handler decides.
     */
    @Override
    public boolean onTouchUp(MotionEvent event) {
        if (popup != null && popup.isMenuShowing()) {
            popup.dismissMenu();
        }
        MainThreadHandler.getInstance().removeCallback(this);
        if (selectionController.isReversed()) {
            return selectionController.contains(event.getX(), event.getY());
        } else if (gestureHandler.onTouchUp(event)) {
            onFocusLost();
            return true;
        }
        return false;
    }

    @Override
    public void onPointMoved(float x, float y) {
        clearSelection();
    }

    @Override
    public void applyChanges() {
        MainThreadHandler.getInstance().removeCallback(this);
        if (popup != null && popup.isMenuShowing()) {
            popup.dismissMenu();
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setMode(int mode) {
        inputHandler.setAlpha(mode);
    }

    public void notifyDocumentChanged() {
        TextEditManager.getInstance().notifyListener();
    }

    /**
     * Reposts itself every 100 ms while the scroll manager is moving, so the popup is placed only
     * after motion stops.
     */
    @Override
    public void run() {
        if (renderView.getScrollMgr().isMoving()) {
            MainThreadHandler.getInstance().postDelayed(this, 100);
        } else {
            MainThreadHandler.getInstance().removeCallback(this);
            showPopup();
        }
    }

    /**
     * Releases the controller's composition, then commits and redraws the cursor box region.
     */
    @Override
    public void commitComposition() {
        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        selectionController.release();
        dirty = false;
        commitChange();

        selectionController.clear();
        inputHandler.setAlpha(0);
        notifyTextChanged();
        notifyDocumentChanged();
    }

    @Override
    public boolean setSelection(int start, int end) {
        final PDFPage page = getPage();
        if (page != null) {
            return pageEditor.setSelection(page, start, end);
        } else {
            return false;
        }
    }

    /**
     * Returns the flag set by setReadOnly, which starts true.
     */
    @Override
    public boolean isDragging() {
        return enabled;
    }


    @Override
    public void onBoxReleased(Quad quad) {
        dirtyRect.set(getCursorBox().getEndQuad().getRect());
        if (!quad.equals(getCursorBox().getStartQuad())) {
            pageEditor.setFocusWriterRect(getPage(),
                    renderView.getReadMgrExpand().toPageRect(
                            pageIndex,
                            quad.getRect()));
        }
        notifyDocumentChanged();
        notifyTextChanged();
        commitChange();
        moveCount++;
        if (editorListener != null) {
            editorListener.onDragStart();
        }
    }

    /**
     * The argument is a font size. It returns false when it equals the rounded current size: with
     * 18.0 current, 18 returns false, while 18.5 never equals a rounded value and is always
     * applied.
     */
    @Override
    public boolean canScroll(float size) {
        if (getTextScale() == size) {
            return false;
        }

        PrefStore.getInstance().putFloat2("key_text_editor_font_size", size);

        dirtyRect.set(getCursorBox().getEndQuad().getRect());//重置修改范围

        final PDFPage page = getPage();

        if (getState() == 1) {
            selectionController.invalidate();
            pageEditor.setSelection(page, 0, -1);
            pageEditor.setFontSize(page, size);
            pageEditor.setSelection(page, -1, 0);
        } else if (!selectionController.isEmpty()) {
            final int[] range = selectionController.getRange();

            pageEditor.setSelection(page, range[0], range[1]);
            pageEditor.setFontSize(page, size);
            selectionController.selectWord();
        } else {
            pageEditor.setFontSize(page, size);//设置聚焦文本字号大小
        }

        commitChange();
        notifyDocumentChanged();
        notifyTextChanged();

        sizeChanged = true;

        return true;
    }

    @Override
    public void setDragListener(DragListener listener) {
        editorListener = listener;
    }

    /**
     * Each attribute is set only when it differs from the current value, checked with the whole
     * text selected. createAt calls this while state is still 0, so the getters do not clear that
     * selection; changes are committed only when layout is true, and createAt passes false.
     */
    public void applyAttributes(float fontSize, int fontColor, String font_name, boolean layout) {
        dirtyRect.set(getCursorBox().getEndQuad().getRect());

        PDFPage page = getPage();
        pageEditor.setSelection(page, 0, -1);
        if (getLength() != fontColor) {
            pageEditor.setTextColor(page, fontColor);
        }
        if (getTextScale() != fontSize) {
            pageEditor.setFontSize(page, fontSize);
        }
        if (getSelectedText() == null || !getSelectedText().equalsIgnoreCase(font_name)) {
            pageEditor.setFontStyle(page, font_name);
        }
        pageEditor.setSelection(page, -1, 0);

        if (layout) {
            commitChange();
        }
    }

    @Override
    public void setReadOnly(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onBoxTouched(Quad quad, MotionEvent event) {
        if (editorListener != null) {
            editorListener.onTouch(quad, event);
        }
    }

    @Override
    public boolean isActive() {
        return gestureHandler.isLocked();//是否锁死
    }

    /**
     * These three callbacks all redraw the overlay for the given region of the current page.
     */
    @Override
    public void onRectChanged(float x0, float y0, float x1, float y1) {
        overlayDrawer.drawPage(getPage(), x0, y0, x1, y1);
    }

    @Override
    public void onBoundsChanged(float x0, float y0, float x1, float y1) {
        overlayDrawer.drawPage(getPage(), x0, y0, x1, y1);
    }

    @Override
    public void onRegionChanged(float x0, float y0, float x1, float y1) {
        overlayDrawer.drawPage(getPage(), x0, y0, x1, y1);
    }

    /**
     * An empty block list is ignored; otherwise the layer becomes visible and the render callback
     * refreshes.
     */
    @Override
    public void onBlocksChanged(List<SelectionItem> list) {

        if (list.isEmpty()) {
            return;
        }
        inputHandler.setAlpha(1);

        if (stateListener != null) {
            stateListener.onRefresh();
        }
    }

    /**
     * Returns null when the page is missing; otherwise it returns the page editor's current
     * selection.
     */
    @Override
    public int[] getSelectionRange() {
        final PDFPage page = getPage();
        if (page != null) {
            return pageEditor.getSelection(page);
        }
        return null;
    }

    /**
     * Ignored while the controller is selecting. In state 2, a press on the caret or the edge
     * handle is tracked as event 107. A drag clears the layer, hides the keyboard and cancels the
     * popup; otherwise the state is refreshed without scheduling the popup.
     */
    @Override
    public boolean onLongPress(MotionEvent event) {
        if (selectionController.isSelecting()) {
            return true;
        }

        gestureHandler.onLongPress(event);

        if (state == 2 && (isOnCursor(event.getX(), event.getY()) || isOnSelectionEdge(event.getX(), event.getY()))) {
            EventTracker.getInstance().trackEditTextEditMode(107);
        }

        if (gestureHandler.isDragging()) {
            inputHandler.clearLayer();
            inputHandler.setAlpha(1);
            selectionController.clear();
            SoftKeyboardUtil.hideKeyboard(renderView);
            applyChanges();
        } else {
            refreshState(false);
        }

        if (!selectionController.isEmpty()) {
            inputHandler.setAlpha(1);
        }
        return true;
    }

    @Override
    public void refresh() {
        selectionController.invalidate();
        onFocusLost();
    }

    @Override
    public void reset() {
        selectionController.clear();
        onFocusLost();
    }

    /**
     * Moves the caret on the hit page and the selection controller to the tap point; it returns
     * true, and tracks event 109, only when the selection ends up reversed.
     */
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        HitResult result = SelectionHelper.hitTest(renderView, event.getX(), event.getY());
        if (result.item == null) {
            return false;
        }
        pageEditor.onTouch(cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(result.item.index), result.mappedX, result.mappedY, 0);
        selectionController.moveTo(event.getX(), event.getY());

        if (selectionController.isReversed()) {
            EventTracker.getInstance().trackEditTextEditMode(109);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        return selectionController.isSelecting() || gestureHandler.onFling(e1, e2, velX, velY);
    }

    /**
     * The selection controller gets the first chance at the scroll; the display is redrawn only
     * when one of the two accepted it.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        boolean accepted = selectionController.intersects(e2.getX(), e2.getY(), distX, distY) || gestureHandler.onScroll(e1, e2, distX, distY);
        if (accepted) {
            onFocusLost();
        }
        return accepted;
    }
}
