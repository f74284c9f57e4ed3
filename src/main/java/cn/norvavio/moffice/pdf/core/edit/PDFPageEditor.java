/*
 * Bridges Java callers to a native PDF text and object editor that keeps focus, caret, selection
 * and text style state on its side, addressed by page and document handles. Most public methods
 * check the page or document first and return a fallback value (false, 0, -1, an empty string or
 * array, or an empty rect) instead of calling native when the check fails. Geometry queries fetch
 * a rect plus a 3x3 matrix from native code, then mapRectToQuad runs each corner through
 * transformPoint and the page's display matrix, yielding an 8-float quad in display coordinates.
 * Input reaches native through onTouchDown, onTouchUp, onChars and onKeyDown, each passing both
 * handles.
 */
package cn.norvavio.moffice.pdf.core.edit;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

public class PDFPageEditor {
    /**
     * Values in declaration order; getTypeByFocus returns a plain int and does not convert to this
     * enum.
     */
    public enum FocusType {
        KSPPDF_Focus_None,
        KSPPDF_Focus_Text,
        KSPPDF_Focus_Image,
        KSPPDF_Focus_Path,
        KSPPDF_Focus_Widget,
        KSPPDF_Focus_Freetext,
        KSPPDF_Focus_Freetext_Callout,
        KSPPDF_Focus_Freetext_Typewriter,
    }

    public PDFPageEditor() {
    }

    /**
     * Both checks are needed: isPageUnavailable tests the page object, isPageInvalid tests its
     * document's native state, and most methods below repeat the same pair.
     */
    public boolean delete(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_delete(page.getHandle());
    }

    /**
     * Fetches the focus matrix and caret rect, returns eight zeros when no caret rect is reported,
     * and otherwise widens the rect by one unit so a zero-width caret, e.g. left = right = 40,
     * becomes 40 to 41 and maps to a quad with width.
     */
    public float[] getCaretQuad(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[8];
        }
        RectF rect = new RectF();
        float[] pageMatrix = new float[9];
        native_getFocusMatrix(page.getHandle(), pageMatrix);
        native_getCaretInfo(page.getHandle(), rect);
        if (isRectEmpty(rect)) {
            return new float[8];
        }
        rect.right = rect.right + 1;
        return mapRectToQuad(page, rect, pageMatrix);
    }

    /**
     * x and y go to native as given, unlike setFocusWriterRect, which converts display coordinates
     * first; the 0 returned on failure is the same value as index 0.
     */
    public int getCharIndexAtPos(PDFPage page, float x, float y) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return 0;
        }
        return native_getCharIndexAtPos(page.getHandle(), x, y);
    }

    /**
     * On failure returns 0; getFontStyle likewise returns an empty string.
     */
    public float getFontSize(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return 0;
        }
        return native_getFontSize(page.getHandle());
    }

    public String getFontStyle(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return "";
        }
        return native_getFontStyle(page.getHandle());
    }

    public int getFocusCharCount(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return 0;
        }
        return native_getFocusCharCount(page.getHandle());
    }

    /**
     * Checks only the page, not its document. The rect is fetched first so the matrix query is
     * skipped when the focus rect is all zero, which returns eight zeros.
     */
    public float[] getFocusQuad(PDFPage page) {
        if (isPageUnavailable(page)) {
            return new float[8];
        }
        RectF rect = new RectF();
        native_getFocusRect(page.getHandle(), rect);
        if (isRectEmpty(rect)) {
            return new float[8];
        }
        float[] pageMatrix = new float[9];
        native_getFocusMatrix(page.getHandle(), pageMatrix);
        return mapRectToQuad(page, rect, pageMatrix);
    }

    /**
     * Fills the caller's rect in place and maps it to display coordinates even when native reports
     * false; the boolean returned is native's own result.
     */
    public boolean getFocusRect(PDFPage page, RectF rect) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        boolean ret = native_getFocusRect(page.getHandle(), rect);
        page.getDisplayMatrix().mapRect(rect);
        return ret;
    }

    /**
     * -1 marks an unusable page so it is not confused with a page that has zero images.
     */
    public int getImageCount(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return -1;
        }
        return native_getImageCount(page.getHandle());
    }

    /**
     * On failure the returned rect stays all zero, matching what isRectEmpty treats as empty.
     */
    public RectF getImageRect(PDFPage page, int imageIndex) {
        RectF rect = new RectF();
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return rect;
        }
        native_getImageRect(page.getHandle(), imageIndex, rect);
        page.getDisplayMatrix().mapRect(rect);
        return rect;
    }

    public int getSelTextEditorCount(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return -1;
        }
        return native_getSelTextEditorCount(page.getHandle());
    }

    /**
     * Failure yields two floats, not eight, so callers must check the length. No empty-rect check
     * happens here: an all-zero rect maps every corner to (matrix[6], matrix[7]) before the
     * display mapping.
     */
    public float[] getSelTextEditorQuad(PDFPage page, int index) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[2];
        }
        RectF rect = new RectF();
        float[] textMatrix = new float[9];
        native_getSelTextEditorRect(page.getHandle(), index, rect, textMatrix);
        return mapRectToQuad(page, rect, textMatrix);
    }

    /**
     * Native fills a two-element array; on failure the array has length 0, so index 0 is not
     * always present.
     */
    public int[] getSelection(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new int[0];
        }
        int[] selection = new int[2];
        native_getSelection(page.getHandle(), selection);
        return selection;
    }

    public String getTextByRange(PDFPage page, int left, int right) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return "";
        }
        return native_getTextByRange(page.getHandle(), left, right);
    }

    /**
     * The -1 returned on failure is the same int as opaque white 0xFFFFFFFF, so the return alone
     * cannot separate the two.
     */
    public int getTextColor(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return -1;
        }
        return native_getTextColor(page.getHandle());
    }

    public int getTextEditorCount(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return -1;
        }
        return native_getTextEditorCount(page.getHandle());
    }

    /**
     * Wraps getTextEditorQuadInto with a fresh RectF; like it, failure yields two floats rather
     * than eight.
     */
    public float[] getTextEditorQuad(PDFPage page, int modeIndex) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[2];
        }
        return getTextEditorQuadInto(page, modeIndex, new RectF());
    }

    /**
     * dstRect receives the editor rect from native in its untransformed coordinates, so a caller
     * gets both that rect and the display quad; as with getSelTextEditorQuad, no empty-rect check
     * is made.
     */
    public float[] getTextEditorQuadInto(PDFPage page, int modeIndex, RectF dstRect) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[2];
        }
        RectF rect = dstRect;
        float[] pageMatrix = new float[9];
        native_getTextEditorRect(page.getHandle(), modeIndex, rect, pageMatrix);
        return mapRectToQuad(page, rect, pageMatrix);
    }

    /**
     * Unlike most queries it passes both the document and page handles; -1 means the page or
     * document failed its check.
     */
    public int getTypeByFocus(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return -1;
        }
        return native_getTypeByFocus(page.getDocument().getNativeDocument(), page.getHandle());
    }

    public boolean getWordIndex(PDFPage page, float x, float y, int[] wordIndex) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_getWordIndex(page.getHandle(), x, y, wordIndex);
    }

    /**
     * Three outcomes: nine zeros when the page check fails, null when the word rect is all zero,
     * and an 8-float quad otherwise, so callers must handle null and check the length. The matrix
     * is fetched only after the rect is known to be non-empty.
     */
    public float[] getWordQuad(PDFPage page, int wordIndex) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[9];
        }
        RectF rect = new RectF();
        float[] pageMatrix = new float[9];
        native_getWordRect(page.getHandle(), wordIndex, rect);
        if (isRectEmpty(rect)) {
            return null;
        }
        native_getFocusMatrix(page.getHandle(), pageMatrix);
        return mapRectToQuad(page, rect, pageMatrix);
    }

    public boolean hasText(PDFPage page, float x, float y) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_hasText(page.getHandle(), x, y);
    }

    public boolean isTextBold(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_isTextBold(page.getHandle());
    }

    public boolean isTextDelLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_isTextDelLine(page.getHandle());
    }

    public boolean isTextItalic(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_isTextItalic(page.getHandle());
    }

    public boolean isTextUnderLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_isTextUnderLine(page.getHandle());
    }

    /**
     * Works on the document alone, so only the document check applies.
     */
    public boolean killEditorFocus(PDFDocument pdfDocument) {
        if (isDocumentInvalid(pdfDocument)) {
            return false;
        }
        return native_killEditorFocus(pdfDocument.getNativeDocument());
    }

    public boolean killFormFocus(PDFDocument pdfDocument) {
        if (isDocumentInvalid(pdfDocument)) {
            return false;
        }
        return native_killFormFocus(pdfDocument.getNativeDocument());
    }

    /**
     * Passes the text to native with both document and page handles; false when the page or its
     * document fails its check.
     */
    public boolean onChars(PDFPage page, String text) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_onChars(page.getDocument().getNativeDocument(), page.getHandle(), text);
    }

    /**
     * Sends a touch down and then up at the same point; && skips onTouchUp when onTouchDown
     * returns false, including when the page fails its checks, and i goes only to the down event.
     */
    public boolean onTouch(PDFPage page, float x, float y, int i) {
        return onTouchDown(page, x, y, i) && onTouchUp(page, x, y);
    }

    public boolean onKeyDown(PDFPage page, int keyCode, int keybit) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_onKeyDown(page.getDocument().getNativeDocument(), page.getHandle(), keyCode, keybit);
    }

    public boolean onTouchDown(PDFPage page, float x, float y, int i) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_onTouchDown(page.getDocument().getNativeDocument(), page.getHandle(), x, y, i);
    }

    /**
     * A null annotation or a page whose document is not valid returns false; page.isValid is not
     * consulted here, and a null getPage counts as invalid.
     */
    public boolean onTouchOnAnnotation(PDFAnnotation pdfAnnotation) {
        if (pdfAnnotation == null || isPageInvalid(pdfAnnotation.getPage())) {
            return false;
        }
        return native_onTouchOnAnnotation(pdfAnnotation.getPage().getHandle(), pdfAnnotation.getNativeHandle());
    }

    public boolean onTouchUp(PDFPage page, float x, float y) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_onTouchUp(page.getDocument().getNativeDocument(), page.getHandle(), x, y);
    }

    /**
     * isCursorClose is passed through unchanged to native along with both handles.
     */
    public boolean saveText(PDFPage page, boolean isCursorClose) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_saveText(page.getDocument().getNativeDocument(), page.getHandle(), isCursorClose);
    }

    /**
     * status is passed through unchecked; only the document needs to be valid.
     */
    public boolean setDocStatus(PDFDocument pdfDocument, int status) {
        if (isDocumentInvalid(pdfDocument)) {
            return false;
        }
        return native_setDocStatus(pdfDocument.getNativeDocument(), status);
    }

    /**
     * Checks only the page, not its document, as do setTextColor, disableTextBold and
     * enableTextBold.
     */
    public boolean setFontSize(PDFPage page, float fontSize) {
        if (isPageUnavailable(page)) {
            return false;
        }
        return native_setFontSize(page.getHandle(), fontSize);
    }

    public boolean setFontStyle(PDFPage page, String fontStyle) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_setFontStyle(page.getHandle(), fontStyle);
    }

    /**
     * The caller's rect is mapped through the page's inverse matrix into a new rect before native
     * receives it, leaving the argument unchanged.
     */
    public boolean setFocusWriterRect(PDFPage page, RectF rect) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        RectF ipage = new RectF();
        page.getInverseMatrix().mapRect(ipage, rect);
        return native_setFocusWriterRect(page.getHandle(), ipage);
    }

    /**
     * left and right are passed as given, with no range or order check on the Java side.
     */
    public boolean setSelection(PDFPage page, int left, int right) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_setSelection(page.getHandle(), left, right);
    }

    public boolean setTextColor(PDFPage page, int textColor) {
        if (isPageUnavailable(page)) {
            return false;
        }
        return native_setTextColor(page.getHandle(), textColor);
    }

    public boolean disableTextBold(PDFPage page) {
        if (isPageUnavailable(page)) {
            return false;
        }
        return native_disEnableTextBold(page.getHandle());
    }

    public boolean enableTextBold(PDFPage page) {
        if (isPageUnavailable(page)) {
            return false;
        }
        return native_enableTextBold(page.getHandle());
    }


    public boolean disableTextItalic(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_disEnableTextItalic(page.getHandle());
    }

    public boolean enableTextItalic(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_enableTextItalic(page.getHandle());
    }


    public boolean disableTextUnderLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_disEnableTextUnderLine(page.getHandle());
    }

    public boolean enableTextUnderLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_enableTextUnderLine(page.getHandle());
    }


    public boolean disableTextDelLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_disEnableTextDelLine(page.getHandle());
    }

    public boolean enableTextDelLine(PDFPage page) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return false;
        }
        return native_enableTextDelLine(page.getHandle());
    }

    /**
     * Only a rect whose four coordinates are all zero counts as empty, so a rect at (0, 10, 50, 20)
     * touching the page's left edge is kept.
     */
    private boolean isRectEmpty(RectF rf) {
        // A null rect also counts as empty.
        return rf == null || (rf.left == 0.0f && rf.right == 0.0f && rf.top == 0.0f && rf.bottom == 0.0f);
    }

    private boolean isPageUnavailable(PDFPage page) {
        return page == null || !page.isValid();
    }

    private boolean isDocumentInvalid(PDFDocument pdfDocument) {
        return pdfDocument == null || !pdfDocument.isNativeValid();
    }

    /**
     * A page whose getDocument returns null also counts as invalid, via isDocumentInvalid.
     */
    private boolean isPageInvalid(PDFPage page) {
        return page == null || isDocumentInvalid(page.getDocument());
    }

    // Applies the 3x3 matrix to the point, then maps it to display coordinates.
    private float[] transformPoint(PDFPage page, float[] matrix, float x, float y) {
        float[] point = new float[2];
        // Reads the matrix as a row-vector affine: x' = m0*x + m3*y + m6 and y' = m1*x + m4*y +
        // m7, ignoring m2, m5 and m8. With identity scale and m6 = 10, m7 = 20, point (5, 5)
        // becomes (15, 25) before the display mapping.
        point[0] = (matrix[0] * x) + (matrix[3] * y) + matrix[6];
        point[1] = (x * matrix[1]) + (y * matrix[4]) + matrix[7];
        page.getDisplayMatrix().mapPoints(point);
        return point;
    }

    /**
     * Corners go top-left, top-right, bottom-right, bottom-left as x,y pairs, always eight floats;
     * the guard repeats the callers' checks and gives eight zeros.
     */
    private float[] mapRectToQuad(PDFPage page, RectF rectF, float[] matrix) {
        if (isPageUnavailable(page) || isPageInvalid(page)) {
            return new float[8];
        }
        float[] topLeft = transformPoint(page, matrix, rectF.left, rectF.top);
        float[] topRight = transformPoint(page, matrix, rectF.right, rectF.top);
        float[] bottomRight = transformPoint(page, matrix, rectF.right, rectF.bottom);
        float[] bottomLeft = transformPoint(page, matrix, rectF.left, rectF.bottom);
        return new float[]{topLeft[0], topLeft[1], topRight[0], topRight[1], bottomRight[0], bottomRight[1], bottomLeft[0], bottomLeft[1]};
    }

    /**
     * Each native takes raw handles from page.getHandle, getNativeDocument or getNativeHandle as
     * longs, and rect or array parameters serve as outputs where the wrapper reads them after the
     * call.
     */
    private native boolean native_delete(long page);

    private native boolean native_disEnableTextBold(long page);
    private native boolean native_disEnableTextDelLine(long page);

    private native boolean native_disEnableTextItalic(long page);
    private native boolean native_disEnableTextUnderLine(long page);
    private native boolean native_enableTextBold(long page);
    private native boolean native_enableTextDelLine(long page);
    private native boolean native_enableTextItalic(long page);
    private native boolean native_enableTextUnderLine(long page);

    private native boolean native_getCaretInfo(long page, RectF rect);

    private native int native_getCharIndexAtPos(long page, float x, float y);

    private native int native_getFocusCharCount(long page);

    private native boolean native_getFocusMatrix(long page, float[] matrix);

    private native boolean native_getFocusRect(long page, RectF rect);

    private native float native_getFontSize(long page);

    private native String native_getFontStyle(long page);

    private native int native_getImageCount(long page);

    private native boolean native_getImageRect(long page, int index, RectF rect);

    private native int native_getSelTextEditorCount(long page);

    private native boolean native_getSelTextEditorRect(long page, int index, RectF rect, float[] matrix);

    private native boolean native_getSelection(long page, int[] selection);

    private native String native_getTextByRange(long page, int left, int right);

    private native int native_getTextColor(long page);

    private native int native_getTextEditorCount(long page);

    private native boolean native_getTextEditorRect(long page, int index, RectF rect, float[] matrix);

    private native int native_getTypeByFocus(long document, long page);

    private native boolean native_getWordIndex(long page, float x, float y, int[] wordIndex);

    private native boolean native_getWordRect(long page, int wordIndex, RectF rect);

    private native boolean native_hasText(long page, float x, float y);

    private native boolean native_isTextBold(long page);

    private native boolean native_isTextDelLine(long page);

    private native boolean native_isTextItalic(long page);

    private native boolean native_isTextUnderLine(long page);

    private native boolean native_killEditorFocus(long document);

    private native boolean native_killFormFocus(long document);

    private native boolean native_onChars(long document, long page, String text);

    private native boolean native_onKeyDown(long document, long page, int keyCode, int keybit);

    private native boolean native_onTouchDown(long document, long page, float x, float y, int i);

    private native boolean native_onTouchOnAnnotation(long page, long annotation);

    private native boolean native_onTouchUp(long document, long page, float x, float y);

    private native boolean native_saveText(long document, long page, boolean isCursorClose);

    private native boolean native_setDocStatus(long document, int status);

    private native boolean native_setFocusWriterRect(long page, RectF rect);

    private native boolean native_setFontSize(long page, float fontSize);

    private native boolean native_setFontStyle(long page, String fontStyle);

    private native boolean native_setSelection(long page, int left, int right);

    private native boolean native_setTextColor(long page, int textColor);
}
