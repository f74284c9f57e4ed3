/*
 * Builds and handles the popup shown over a text selection. buildMenu offers copy, plus highlight,
 * underline and strike-out unless the read mode is 2, and computePosition places the menu above
 * the selection handles. Each action first goes through the document's PasswordGuard; only in its
 * callback is the password updated and the work done. Markup actions turn the selection rectangles
 * into a TextMarkupAnnotation colored from AnnotationColorManager and render the page again. Copy
 * rebuilds the text from start and end positions saved before the prompt. An annotation set by
 * showForAnnotation is used by the note ids, which remove it.
 */
package pu.pdf.doc.viewer.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.share.ScreenInfo;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.menu.PopupMenuWindow.MenuModel;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.PDFRenderView;
import pu.pdf.doc.viewer.reader.controller.select.handle.HandleDrawer;
import pu.pdf.doc.viewer.reader.selection.SelectionHighlighter;
import pu.pdf.doc.viewer.manager.AnnotationColorManager;

public class TextSelectionMenuController extends BaseReadingMenu {
    
    /**
     * Set only by showForAnnotation, cleared by showMenuAt and onDestroy, and read by addNote.
     */
    private PDFAnnotation pendingAnnotation;
    // 用于存储当前选中文字的起点终点信息
    private TextPosition selectionStart = null;
    private TextPosition selectionEnd = null;
    
    public TextSelectionMenuController(final PDFRenderView view) {
        super(view);
    }
    
    private void reshowCurrentPage(RectF rect) {
        int pageNum = view.getSelection().getPageNumber();
        PDFPage pdfPage = cn.norvavio.moffice.pdf.core.shared.page.PageService.getInstance().getPage(pageNum);
        // The selection's page is rendered only when PageService returns a valid page for it.
        if (pdfPage == null || !pdfPage.isValid()) return;
        
        int pageToRender = view.getSelection().getPageNumber();
        renderCurrentPage(pageToRender);
    }
    private void addTextMarkup(PDFAnnotation.AnnotationType annotationType, int color) {
        int pageNum = view.getSelection().getPageNumber();
        
        // The cast to TextMarkupAnnotation relies on the type being highlight, underline or
        // strike-out. The selection rectangles become the quad points, and generateAPStream builds
        // the appearance from them before the page is rendered.
        final TextMarkupAnnotation annotation = (TextMarkupAnnotation) PDFAnnotation.addAnnotationToPage(
                pageNum, annotationType);
        annotation.setAuthor(DocumentManager.getInstance().getDocument().getAuthorName());
        
        annotation.setQuadPoints(view.getSelection().getRects());
        annotation.setColor(color);
        annotation.generateAPStream();
        
        renderCurrentPage(pageNum);
    }
    
    private void addNote(RectF rectf, String password) {
        DocumentManager.getInstance().updatePassword(password, true);
        // The page rect is copied into rectf before remove(), because it is read from the
        // annotation being removed.
        rectf.set(pendingAnnotation.getPageRect());
        pendingAnnotation.remove();
        reshowCurrentPage(rectf);
    }
    private void addUnderline(String password) {
        DocumentManager.getInstance().updatePassword(password, true);
        // The underline color comes from the shared AnnotationColorManager entry, like the
        // highlight and strike-out colors below.
        int color = AnnotationColorManager.getInstance().getColor(AnnotationColorManager.ColorKey.Underline);
        addTextMarkup(PDFAnnotation.AnnotationType.Underline, color);
    }
    
    protected String getSelectedText() {
        // Without positions saved by saveSelection there is nothing to copy, so an empty string is
        // returned.
        if (selectionStart == null || selectionEnd == null) {
            return "";
        }
        SelectionHighlighter selection = view.getSelection();
        // The saved range is restored on the live selection to read its text, and the selection is
        // then reset, so copying clears the highlight.
        selection.updateRange(selectionStart, selectionEnd);
        String text = selection.getText();
        selection.reset();
        return text;
    }
    
    public boolean showForAnnotation(PDFAnnotation annotation) {
        pendingAnnotation = annotation;
        return super.tryShow();
    }
    
    @Override
    public void buildMenu(MenuModel menuModel) {
        final Context context = view.getContext();
        
        if (view.getSelection().hasContent()) {
            menuModel.addTextItem(context.getString(R.string.public_copy), android.R.id.copy);
            // Read mode 2 offers only copy. An empty selection adds no items at all.
            if(ReadModeManager.getInstance().getMode() != 2) {
                menuModel.addImage(R.drawable.pdf_menu_icon_highlight, -997);
                menuModel.addImage(R.drawable.pdf_menu_icon_underline_nightmode, -999);
                menuModel.addImage(R.drawable.pdf_menu_icon_strikethrough_nightmode, -995);
            }
        }
    }
    
    @Override
    public boolean computePosition(Point point, Rect rect) {
        SelectionHighlighter selection = view.getSelection();
        if (selection.hasContent()) {
            RectF anchorRect = selection.getAllBounds();
            
            // The anchor is the selection's horizontal center, one handle size above its top,
            // clamped to the view. With a handle size of 40, a top of 100 gives y 60 and a top of
            // 20 gives y 0. An empty selection leaves point and rect as passed in, and true is
            // still returned.
            float couple = HandleDrawer.getHandleSize(ScreenInfo.isTablet());
            rect.set((int) anchorRect.left, (int) anchorRect.top, (int) anchorRect.right,
                    (int) anchorRect.bottom);
            final float viewWidth = view.getWidth();
            final float viewHeight = view.getHeight();
            float x = Math.max(0, rect.centerX());
            float y = Math.max(0, rect.top - couple);  // 让菜单在手柄的上面
            x = Math.min(viewWidth, x);
            y = Math.min(viewHeight, y);

            point.set((int) x, (int) y);
        }
        return true;
    }

    
    @Override
    public void onItemSelected(int itemId) {
        final Context context = view.getContext();
        RectF rectF = new RectF();
        switch (itemId) {
            case android.R.id.copy:
                // Start and end are saved before the print-permission prompt, so the callback can
                // rebuild the text from them.
                saveSelection();
                DocumentManager.getInstance().getPasswordGuard().requirePrintHigh(context, new PasswordGuard.PasswordCallback(){
                    @Override
                    public void onPasswordEntered(String pwd) {
                        DocumentManager.getInstance().updatePassword(pwd, true);
                        String selectedText = getSelectedText();
                        // Only non-empty text reaches the clipboard, as plain text labelled
                        // "Copied Text".
                        if (!TextUtils.isEmpty(selectedText)) {
                            ClipboardManager clipboard = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied Text", selectedText);
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                });
                break;
            case -999:
                // Each markup id asks for modify permission and adds its annotation only inside
                // the callback.
                DocumentManager.getInstance().getPasswordGuard().requireModify(context, new PasswordGuard.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        addUnderline(password);
                    }
                });
                break;
            case -995:
                DocumentManager.getInstance().getPasswordGuard().requireModify(context, new PasswordGuard.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentManager.getInstance().updatePassword(password, true);
                        int color = AnnotationColorManager.getInstance().getColor(AnnotationColorManager.ColorKey.StrikeOut);
                        addTextMarkup(PDFAnnotation.AnnotationType.StrikeOut, color);
                    }
                });
                break;
            case -997:
                DocumentManager.getInstance().getPasswordGuard().requireModify(context, new PasswordGuard.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        DocumentManager.getInstance().updatePassword(password, true);
                        int color = AnnotationColorManager.getInstance().getColor(AnnotationColorManager.ColorKey.Highlight);
                        addTextMarkup(PDFAnnotation.AnnotationType.Highlight, color);
                    }
                });
                break;
            case -998:
            case -996:
            case -994:{
                // These ids go to addNote with the fresh RectF created above, which addNote fills
                // from pendingAnnotation.
                DocumentManager.getInstance().getPasswordGuard().requireModify(context, new PasswordGuard.PasswordCallback() {
                    @Override
                    public void onPasswordEntered(String password) {
                        addNote(rectF, password);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        // Drops the render view and the pending annotation.
        view = null;
        pendingAnnotation = null;
    }
    
    @Override
    public void showMenuAt(int pos) {
        // A menu opened at a position has no pending annotation, so note actions only use one set
        // by showForAnnotation.
        pendingAnnotation = null;
        super.showMenuAt(pos);
    }
    

    
    protected void saveSelection() {
        SelectionHighlighter selection = view.getSelection();
        // A null selection leaves any previously saved positions as they were.
        if (selection != null) {
            selectionStart = selection.getStartPoint();
            selectionEnd = selection.getEndPoint();
        }
    }
}
