/*
 * Robolectric shadow that keeps the editing focus per document in a static identity map, and
 * focusOf returns it only for the page that was asked. A touch tries, in order, the annotations
 * under the point, line picking in mode 4, the page's text blocks, and then a new typewriter or
 * text focus chosen by insertStatus. Each commit records an undo and a redo step in a per-document
 * list with a position, and recording drops any steps past that position. The grouping of lines
 * into blocks is kept per page dictionary in picked, groups and resetGroups. Image counts and
 * rects come from replaying the page content through a graphics engine that records only where
 * images are drawn.
 */
package kwopdf;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.formfill.IPDFFormFillBack;

import org.apache.pdfbox.contentstream.PDFGraphicsStreamEngine;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.graphics.image.PDImage;
import org.apache.pdfbox.util.Matrix;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native page editor: one focused text block per document, edited in memory
 * and written into the page as text is typed, by saveText or when the focus moves, each write an
 * undo step (see ShadowPDFFormFill). A block is a line of the
 * page's text, a new typewriter line (in insert mode), a form text field or a free-text
 * annotation. Coordinates are page space. Focus types follow PDFPageEditor.FocusType.
 */
@Implements(className = "cn.norvavio.moffice.pdf.core.edit.PDFPageEditor", isInAndroidSdk = false)
public class ShadowPDFPageEditor {
    static final int NONE = 0, TEXT = 1, WIDGET = 4, TYPEWRITER = 7;

    static final class Focus {
        final Kwopdf.Page page;
        final int type;
        final StringBuilder text = new StringBuilder();
        RectF box;
        RectF originalBox;
        float size = 12f;
        int color = 0xff000000;
        String fontStyle = "Helvetica";
        boolean bold, italic, underline, strike;
        int selStart, selEnd;
        boolean changed;
        /** A new typewriter box, not yet written: its first commit puts it on the page. */
        boolean created;
        PDField field;
        Kwopdf.Annot annot;

        Focus(Kwopdf.Page page, int type) {
            this.page = page;
            this.type = type;
        }

        float widthOf(int end) {
            return PageTextEditor.width(text.substring(0, Math.max(0, Math.min(end, text.length()))), size, bold, italic);
        }

        RectF currentBox() {
            RectF r = new RectF(box);
            r.right = Math.max(r.right, r.left + widthOf(text.length()));
            return r;
        }
    }

    static final Map<Kwopdf.Doc, Focus> focus = new IdentityHashMap<Kwopdf.Doc, Focus>();
    static final Map<Kwopdf.Doc, List<Step[]>> formHistory = new IdentityHashMap<Kwopdf.Doc, List<Step[]>>();
    static final Map<Kwopdf.Doc, Integer> formHistoryPos = new IdentityHashMap<Kwopdf.Doc, Integer>();

    /** Text-box panel: lines picked in mode 4, the grouping of lines into blocks, and the grouping to reset to. */
    static final Map<Object, List<Integer>> picked = new IdentityHashMap<Object, List<Integer>>();
    static final Map<Object, int[]> groups = new IdentityHashMap<Object, int[]>();
    static final Map<Object, int[]> resetGroups = new IdentityHashMap<Object, int[]>();

    /** The page's text blocks: its lines, joined where the page groups them (group ids per line). */
    static List<int[]> blocks(Kwopdf.Page p, List<Kwopdf.Chr> chars) {
        List<int[]> lines = lines(chars);
        int[] g = groups.get(p.dict);
        if (g == null || g.length != lines.size()) {
            return lines;
        }
        List<int[]> out = new ArrayList<int[]>();
        for (int i = 0; i < lines.size(); i++) {
            int[] last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last != null && g[i] == g[i - 1]) {
                last[1] = lines.get(i)[1];
            } else {
                out.add(lines.get(i).clone());
            }
        }
        return out;
    }

    static Focus focusOf(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null) {
            return null;
        }
        Focus f = focus.get(p.doc);
        return f != null && f.page == p ? f : null;
    }

    /** The lines of the page text: char ranges [start, end) and their boxes. */
    static List<int[]> lines(List<Kwopdf.Chr> chars) {
        List<int[]> out = new ArrayList<int[]>();
        int s = 0;
        for (int i = 0; i <= chars.size(); i++) {
            if (i == chars.size() || chars.get(i).c == '\n') {
                if (i > s) {
                    out.add(new int[]{s, i});
                }
                s = i + 1;
            }
        }
        return out;
    }

    static RectF lineBox(List<Kwopdf.Chr> chars, int[] line) {
        List<RectF> r = Kwopdf.lineRects(chars, line[0], line[1]);
        RectF b = null;
        for (RectF x : r) {
            if (b == null) {
                b = new RectF(x);
            } else {
                b.union(x);
            }
        }
        return b == null ? new RectF() : b;
    }

    /** Writes the focused block into the document if it changed, as an undo step. */
    static void commit(Focus f) {
        if (f == null || !f.changed || !f.page.valid()) {
            return;
        }
        try {
            if (f.type == WIDGET && f.field != null) {
                PDField field = f.field;
                String old = field.getValueAsString();
                String now = f.text.toString();
                field.setValue(now);
                record(f.page.doc, () -> field.setValue(old), () -> field.setValue(now));
            } else if (f.type == TYPEWRITER && f.annot != null) {
                Kwopdf.Annot a = f.annot;
                COSDictionary old = new COSDictionary(a.dict);
                boolean placed = !f.created;
                a.dict.setString(COSName.CONTENTS, f.text.toString());
                a.dict.setString(COSName.DA, "/Helv " + f.size + " Tf 0 g");
                RectF r = f.currentBox();   // PDFBox's appearance breaks a line as wide as the box: leave room
                r.right = Math.max(r.right, r.left + f.widthOf(f.text.length()) + 1);
                a.pd().setRectangle(Kwopdf.pdRect(r));
                ShadowPDFAnnotation.changed(a);
                COSDictionary now = new COSDictionary(a.dict);
                f.created = false;
                record(f.page.doc, () -> restore(a, old, placed), () -> restore(a, now, true));
            } else {
                COSBase old = copyOf(f.page.dict.getDictionaryObject(COSName.CONTENTS));
                if (f.originalBox != null) {
                    RectF area = new RectF(f.originalBox);
                    area.inset(-0.5f, -0.5f);
                    PageTextEditor.removeOperators(f.page, PageTextEditor.textOperatorsIn(f.page, area));
                }
                String[] rows = f.text.toString().split("\n", -1);
                float gap = rows.length < 2 ? 0 : (f.box.height() - 0.9f * f.size) / (rows.length - 1);
                for (int k = 0; k < rows.length; k++) {
                    float baseline = f.box.top + 0.2f * f.size + (rows.length - 1 - k) * gap;
                    PageTextEditor.drawText(f.page, rows[k], f.box.left, baseline, f.size, f.color,
                            f.bold, f.italic, f.underline, f.strike);
                }
                f.originalBox = f.currentBox();
                Kwopdf.Page p = f.page;
                COSBase now = copyOf(p.dict.getDictionaryObject(COSName.CONTENTS));
                record(p.doc, () -> setContents(p, old), () -> setContents(p, now));
            }
            f.changed = false;
            f.page.textChanged();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One end of an undo step: puts back the state before or after an edit. */
    interface Step {
        void run() throws IOException;
    }

    /** Records an undo step and tells the document's app callback of it (the handle is the document's), as the engine does. */
    static void record(Kwopdf.Doc d, Step undo, Step redo) {
        List<Step[]> h = formHistory.computeIfAbsent(d, k -> new ArrayList<Step[]>());
        int pos = formHistoryPos.getOrDefault(d, 0);
        while (h.size() > pos) {
            h.remove(h.size() - 1);
        }
        h.add(new Step[]{undo, redo});
        formHistoryPos.put(d, h.size());
        if (d.appCallback != null) {
            ((IPDFFormFillBack) d.appCallback).onAddUndo(d.handle);
        }
    }

    /** A page's content (a stream, or an array of streams, which appending grows in place). */
    static COSBase copyOf(COSBase contents) {
        if (contents instanceof COSArray) {
            COSArray copy = new COSArray();
            copy.addAll((COSArray) contents);
            return copy;
        }
        return contents;
    }

    static void setContents(Kwopdf.Page p, COSBase contents) {
        p.dict.setItem(COSName.CONTENTS, copyOf(contents));
        p.textChanged();
    }

    /** Gives the free-text annotation the kept entries, on the page or (placed false) off it. */
    static void restore(Kwopdf.Annot a, COSDictionary state, boolean placed) throws IOException {
        a.dict.clear();
        a.dict.addAll(state);
        List<PDAnnotation> list = ShadowPDFPage.annotations(a.page);
        list.removeIf(x -> x.getCOSObject() == a.dict);
        if (placed) {
            list.add(a.pd());
        }
        a.page.pd().setAnnotations(list);
    }

    /** Ends the focus; a new typewriter box left empty is taken off the page. */
    static void clearFocus(Kwopdf.Doc d) {
        Focus f = focus.remove(d);
        if (f != null && f.created && f.text.length() == 0) {
            new ShadowPDFPage().native_deleteAnnot(d.pageHandle(f.page.pd()), d.annotHandle(f.page, f.annot.pd()));
            return;
        }
        commit(f);
    }

    static PDField fieldOf(Kwopdf.Doc d, PDAnnotationWidget w) {
        PDAcroForm form = d.pd.getDocumentCatalog().getAcroForm();
        if (form == null) {
            return null;
        }
        for (PDField field : form.getFieldTree()) {
            if (field instanceof PDTerminalField) {
                for (PDAnnotationWidget x : ((PDTerminalField) field).getWidgets()) {
                    if (x.getCOSObject() == w.getCOSObject()) {
                        return field;
                    }
                }
            }
        }
        return null;
    }

    @Implementation
    protected boolean native_onTouchDown(long doc, long pageHandle, float x, float y, int i) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null || !p.valid()) {
            return false;
        }
        Focus cur = focus.get(p.doc);
        if (cur != null && cur.page == p && cur.currentBox().contains(x, y)) {
            return true;
        }
        clearFocus(p.doc);
        Focus f = null;
        for (PDAnnotation a : ShadowPDFPage.annotations(p)) {
            if (a.getRectangle() == null || !a.getRectangle().contains(x, y)) {
                continue;
            }
            if (a instanceof PDAnnotationWidget) {
                PDField field = fieldOf(p.doc, (PDAnnotationWidget) a);
                if (field != null) {
                    f = new Focus(p, WIDGET);
                    f.field = field;
                    f.text.append(field.getValueAsString());
                    f.box = Kwopdf.pageRect(a.getRectangle());
                }
            } else if (a instanceof PDAnnotationFreeText) {
                f = typewriterFocus(p, p.doc.annotHandle(p, a));
            }
        }
        if (f == null && i == 4) {
            List<Kwopdf.Chr> chars = Kwopdf.chars(p);
            List<int[]> lines = lines(chars);
            for (int k = 0; k < lines.size(); k++) {
                List<Integer> sel = picked.computeIfAbsent(p.dict, x2 -> new ArrayList<Integer>());
                if (lineBox(chars, lines.get(k)).contains(x, y) && !sel.contains(k)) {
                    sel.add(k);
                }
            }
            return picked.containsKey(p.dict) && !picked.get(p.dict).isEmpty();
        }
        if (f == null) {
            List<Kwopdf.Chr> chars = Kwopdf.chars(p);
            for (int[] line : blocks(p, chars)) {
                RectF b = lineBox(chars, line);
                if (b.contains(x, y)) {
                    f = new Focus(p, TEXT);
                    f.text.append(Kwopdf.text(chars, line[0], line[1]));
                    f.box = b;
                    f.originalBox = new RectF(b);
                    List<Kwopdf.Chr> block = chars.subList(line[0], line[1]);
                    f.size = Math.max(4f, lineBox(block, lines(block).get(0)).height() / 0.9f);
                    break;
                }
            }
        }
        if (f == null && p.doc.insertStatus == 3) {
            // typewriter insertion (edit modes 1 and 3): a new free-text annotation at the point
            f = typewriterFocus(p, new ShadowPDFPage().native_addFreeTextAnnot(pageHandle));
            f.created = true;
            f.box = new RectF(x, y - 0.2f * f.size, x + 1, y + 0.8f * f.size);
        }
        if (f == null && p.doc.insertStatus != 0) {
            f = new Focus(p, TEXT);
            f.box = new RectF(x, y - 0.2f * f.size, x + 1, y + 0.8f * f.size);
        }
        if (f == null) {
            return false;
        }
        f.selStart = f.selEnd = f.text.length();
        focus.put(p.doc, f);
        return true;
    }

    static Focus typewriterFocus(Kwopdf.Page p, long annot) {
        Kwopdf.Annot a = Kwopdf.get(annot, Kwopdf.Annot.class);
        if (a == null) {
            return null;
        }
        Focus f = new Focus(p, TYPEWRITER);
        f.annot = a;
        String c = a.dict.getString(COSName.CONTENTS);
        f.text.append(c == null ? "" : c);
        f.box = a.pd().getRectangle() == null ? new RectF() : Kwopdf.pageRect(a.pd().getRectangle());
        p.focusedFreeText = annot;
        return f;
    }

    /** Puts the caret at the point. */
    @Implementation
    protected boolean native_onTouchUp(long doc, long pageHandle, float x, float y) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        f.selStart = f.selEnd = native_getCharIndexAtPos(pageHandle, x, y);
        return true;
    }

    @Implementation
    protected int native_getCharIndexAtPos(long pageHandle, float x, float y) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return 0;
        }
        for (int i = 0; i < f.text.length(); i++) {
            float mid = f.box.left + (f.widthOf(i) + f.widthOf(i + 1)) / 2;
            if (x < mid) {
                return i;
            }
        }
        return f.text.length();
    }

    static void replaceSelection(Focus f, String s) {
        int a = Math.max(0, Math.min(f.selStart, f.selEnd));
        int b = Math.min(f.text.length(), Math.max(f.selStart, f.selEnd));
        f.text.replace(a, b, s);
        f.selStart = f.selEnd = a + s.length();
        f.changed = true;
        commit(f);
    }

    @Implementation
    protected boolean native_onChars(long doc, long pageHandle, String text) {
        Focus f = focusOf(pageHandle);
        if (f == null || text == null) {
            return false;
        }
        replaceSelection(f, text);
        return true;
    }

    /** Backspace (8), delete (46, 127), left (37), right (39), home (36), end (35). */
    @Implementation
    protected boolean native_onKeyDown(long doc, long pageHandle, int keyCode, int keybit) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p != null && (keyCode == 'S' || keyCode == 'M' || keyCode == 'C')) {
            return textBoxKey(p, keyCode);
        }
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        boolean range = f.selStart != f.selEnd;
        switch (keyCode) {
            case 8:
                if (!range && f.selEnd > 0) {
                    f.selStart = f.selEnd - 1;
                }
                replaceSelection(f, "");
                return true;
            case 46:
            case 127:
                if (!range && f.selEnd < f.text.length()) {
                    f.selEnd = f.selStart + 1;
                }
                replaceSelection(f, "");
                return true;
            case 37:
                f.selStart = f.selEnd = Math.max(0, Math.min(f.selStart, f.selEnd) - (range ? 0 : 1));
                return true;
            case 39:
                f.selStart = f.selEnd = Math.min(f.text.length(), Math.max(f.selStart, f.selEnd) + (range ? 0 : 1));
                return true;
            case 36:
                f.selStart = f.selEnd = 0;
                return true;
            case 35:
                f.selStart = f.selEnd = f.text.length();
                return true;
            default:
                return false;
        }
    }

    /** 'M' joins the picked lines into one block, 'S' breaks the focused block into its lines, 'C' resets the page. */
    static boolean textBoxKey(Kwopdf.Page p, int key) {
        int n = lines(Kwopdf.chars(p)).size();
        int[] g = groups.get(p.dict);
        if (g == null || g.length != n) {
            g = new int[n];
            for (int k = 0; k < n; k++) {
                g[k] = k;
            }
        }
        resetGroups.putIfAbsent(p.dict, g.clone());
        List<Integer> sel = picked.remove(p.dict);
        if (key == 'C') {
            clearFocus(p.doc);
            groups.put(p.dict, resetGroups.remove(p.dict));
            return true;
        }
        if (key == 'M') {
            if (sel == null || sel.size() < 2) {
                return false;
            }
            int lo = java.util.Collections.min(sel), hi = java.util.Collections.max(sel);
            for (int k = lo; k <= hi; k++) {
                g[k] = g[lo];
            }
        } else {
            Focus f = focus.get(p.doc);
            if (f == null || f.page.dict != p.dict || f.type != TEXT || f.originalBox == null) {
                return false;
            }
            clearFocus(p.doc);
            List<Kwopdf.Chr> chars = Kwopdf.chars(p);
            List<int[]> lines = lines(chars);
            for (int k = 0; k < n; k++) {
                if (f.originalBox.contains(lineBox(chars, lines.get(k)).centerX(), lineBox(chars, lines.get(k)).centerY())) {
                    g[k] = n + k;
                }
            }
        }
        groups.put(p.dict, g);
        return true;
    }

    @Implementation
    protected int native_getFocusCharCount(long pageHandle) {
        Focus f = focusOf(pageHandle);
        return f == null ? 0 : f.text.length();
    }

    @Implementation
    protected String native_getTextByRange(long pageHandle, int left, int right) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return "";
        }
        int a = Math.max(0, Math.min(left, right));
        int b = Math.min(f.text.length(), Math.max(left, right));
        return a >= b ? "" : f.text.substring(a, b);
    }

    @Implementation
    protected boolean native_getSelection(long pageHandle, int[] out) {
        Focus f = focusOf(pageHandle);
        if (f == null || out == null || out.length < 2) {
            return false;
        }
        out[0] = Math.min(f.selStart, f.selEnd);
        out[1] = Math.max(f.selStart, f.selEnd);
        return true;
    }

    /** left -1 clears the selection (the caret stays at its end); right -1 selects to the text's end. */
    @Implementation
    protected boolean native_setSelection(long pageHandle, int left, int right) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        if (left < 0) {
            f.selStart = f.selEnd;
            return true;
        }
        f.selStart = Math.min(left, f.text.length());
        f.selEnd = Math.max(f.selStart, right < 0 ? f.text.length() : Math.min(right, f.text.length()));
        return true;
    }

    @Implementation
    protected boolean native_getCaretInfo(long pageHandle, RectF out) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        float x = f.box.left + f.widthOf(f.selEnd);
        out.set(x, f.box.top, x, f.box.bottom);
        return true;
    }

    @Implementation
    protected boolean native_getFocusRect(long pageHandle, RectF out) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            out.setEmpty();
            return false;
        }
        out.set(f.currentBox());
        return true;
    }

    /** Focused text is not turned on the page, so its matrix is the identity. */
    @Implementation
    protected boolean native_getFocusMatrix(long pageHandle, float[] matrix) {
        identity(matrix);
        return focusOf(pageHandle) != null;
    }

    static void identity(float[] m) {
        if (m != null && m.length >= 9) {
            for (int i = 0; i < 9; i++) {
                m[i] = (i % 4 == 0) ? 1 : 0;
            }
        }
    }

    @Implementation
    protected float native_getFontSize(long pageHandle) {
        Focus f = focusOf(pageHandle);
        return f == null ? 0 : f.size;
    }

    @Implementation
    protected boolean native_setFontSize(long pageHandle, float size) {
        Focus f = focusOf(pageHandle);
        if (f == null || size <= 0) {
            return false;
        }
        f.size = size;
        f.box.bottom = f.box.top + size;
        f.changed = true;
        return true;
    }

    @Implementation
    protected String native_getFontStyle(long pageHandle) {
        Focus f = focusOf(pageHandle);
        return f == null ? "" : f.fontStyle;
    }

    /** Any font name is kept; the text is written with the Helvetica family. */
    @Implementation
    protected boolean native_setFontStyle(long pageHandle, String style) {
        Focus f = focusOf(pageHandle);
        if (f == null || style == null) {
            return false;
        }
        f.fontStyle = style;
        f.changed = true;
        return true;
    }

    @Implementation
    protected int native_getTextColor(long pageHandle) {
        Focus f = focusOf(pageHandle);
        return f == null ? 0 : f.color;
    }

    @Implementation
    protected boolean native_setTextColor(long pageHandle, int color) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        f.color = color;
        f.changed = true;
        return true;
    }

    static boolean style(long pageHandle, int which, boolean on) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        switch (which) {
            case 0: f.bold = on; break;
            case 1: f.italic = on; break;
            case 2: f.underline = on; break;
            default: f.strike = on; break;
        }
        f.changed = true;
        return true;
    }

    @Implementation protected boolean native_enableTextBold(long h) { return style(h, 0, true); }
    @Implementation protected boolean native_disEnableTextBold(long h) { return style(h, 0, false); }
    @Implementation protected boolean native_enableTextItalic(long h) { return style(h, 1, true); }
    @Implementation protected boolean native_disEnableTextItalic(long h) { return style(h, 1, false); }
    @Implementation protected boolean native_enableTextUnderLine(long h) { return style(h, 2, true); }
    @Implementation protected boolean native_disEnableTextUnderLine(long h) { return style(h, 2, false); }
    @Implementation protected boolean native_enableTextDelLine(long h) { return style(h, 3, true); }
    @Implementation protected boolean native_disEnableTextDelLine(long h) { return style(h, 3, false); }

    @Implementation protected boolean native_isTextBold(long h) { Focus f = focusOf(h); return f != null && f.bold; }
    @Implementation protected boolean native_isTextItalic(long h) { Focus f = focusOf(h); return f != null && f.italic; }
    @Implementation protected boolean native_isTextUnderLine(long h) { Focus f = focusOf(h); return f != null && f.underline; }
    @Implementation protected boolean native_isTextDelLine(long h) { Focus f = focusOf(h); return f != null && f.strike; }

    @Implementation
    protected int native_getTypeByFocus(long doc, long pageHandle) {
        Focus f = focusOf(pageHandle);
        return f == null ? NONE : f.type;
    }

    @Implementation
    protected boolean native_killEditorFocus(long doc) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(doc);
        if (d == null || !focus.containsKey(d)) {
            return false;
        }
        clearFocus(d);
        return true;
    }

    @Implementation
    protected boolean native_killFormFocus(long doc) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(doc);
        Focus f = d == null ? null : focus.get(d);
        if (f == null || f.type != WIDGET) {
            return false;
        }
        clearFocus(d);
        return true;
    }

    /** Writes the focused block into the page; isCursorClose also ends the focus. */
    @Implementation
    protected boolean native_saveText(long doc, long pageHandle, boolean isCursorClose) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        if (isCursorClose) {
            clearFocus(f.page.doc);
        } else {
            commit(f);
        }
        return true;
    }

    /** Deletes the selection, or the whole focused block when nothing is selected. */
    @Implementation
    protected boolean native_delete(long pageHandle) {
        Focus f = focusOf(pageHandle);
        if (f == null) {
            return false;
        }
        if (f.selStart == f.selEnd) {
            f.selStart = 0;
            f.selEnd = f.text.length();
        }
        replaceSelection(f, "");
        commit(f);
        return true;
    }

    @Implementation
    protected boolean native_setDocStatus(long doc, int status) {
        Kwopdf.Doc d = ShadowPDFDocument.doc(doc);
        if (d == null) {
            return false;
        }
        d.editStatus = status;
        return true;
    }

    @Implementation
    protected boolean native_setFocusWriterRect(long pageHandle, RectF rect) {
        Focus f = focusOf(pageHandle);
        if (f == null || rect == null) {
            return false;
        }
        f.box = new RectF(Math.min(rect.left, rect.right), Math.min(rect.top, rect.bottom),
                Math.max(rect.left, rect.right), Math.max(rect.top, rect.bottom));
        f.changed = true;
        return true;
    }

    @Implementation
    protected boolean native_onTouchOnAnnotation(long pageHandle, long annot) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null) {
            return false;
        }
        clearFocus(p.doc);
        Focus f = typewriterFocus(p, annot);
        if (f == null) {
            return false;
        }
        f.selStart = f.selEnd = f.text.length();
        focus.put(p.doc, f);
        return true;
    }

    /** The word (run of letters and digits) of the page text at the point: [start, end). */
    @Implementation
    protected boolean native_getWordIndex(long pageHandle, float x, float y, int[] out) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null || out == null || out.length < 2) {
            return false;
        }
        List<Kwopdf.Chr> chars = Kwopdf.chars(p);
        int i = Kwopdf.charAt(chars, x, y, 0, 0);
        if (i < 0) {
            return false;
        }
        int s = i;
        int e = i + 1;
        while (s > 0 && Character.isLetterOrDigit(chars.get(s - 1).c)) {
            s--;
        }
        while (e < chars.size() && Character.isLetterOrDigit(chars.get(e).c)) {
            e++;
        }
        out[0] = s;
        out[1] = e;
        return true;
    }

    /** The box of the word holding page character wordIndex. */
    @Implementation
    protected boolean native_getWordRect(long pageHandle, int wordIndex, RectF out) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p == null) {
            return false;
        }
        List<Kwopdf.Chr> chars = Kwopdf.chars(p);
        if (wordIndex < 0 || wordIndex >= chars.size()) {
            out.setEmpty();
            return false;
        }
        int s = wordIndex;
        int e = wordIndex + 1;
        while (s > 0 && Character.isLetterOrDigit(chars.get(s - 1).c)) {
            s--;
        }
        while (e < chars.size() && Character.isLetterOrDigit(chars.get(e).c)) {
            e++;
        }
        RectF b = lineBox(chars, new int[]{s, e});
        out.set(b);
        return !b.isEmpty();
    }

    @Implementation
    protected boolean native_hasText(long pageHandle, float x, float y) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p != null && Kwopdf.charAt(Kwopdf.chars(p), x, y, 0, 0) >= 0;
    }

    /** Every text line of the page can be edited. */
    @Implementation
    protected int native_getTextEditorCount(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        return p == null ? 0 : blocks(p, Kwopdf.chars(p)).size();
    }

    @Implementation
    protected boolean native_getTextEditorRect(long pageHandle, int index, RectF out, float[] matrix) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        identity(matrix);
        if (p == null) {
            return false;
        }
        List<Kwopdf.Chr> chars = Kwopdf.chars(p);
        List<int[]> lines = blocks(p, chars);
        if (index < 0 || index >= lines.size()) {
            return false;
        }
        out.set(lineBox(chars, lines.get(index)));
        return true;
    }

    @Implementation
    protected int native_getSelTextEditorCount(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p != null && picked.containsKey(p.dict)) {
            return picked.get(p.dict).size();
        }
        Focus f = focusOf(pageHandle);
        return f != null && f.type == TEXT ? 1 : 0;
    }

    @Implementation
    protected boolean native_getSelTextEditorRect(long pageHandle, int index, RectF out, float[] matrix) {
        Focus f = focusOf(pageHandle);
        identity(matrix);
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        if (p != null && picked.containsKey(p.dict)) {
            List<Integer> sel = picked.get(p.dict);
            List<Kwopdf.Chr> chars = Kwopdf.chars(p);
            if (index < 0 || index >= sel.size()) {
                return false;
            }
            out.set(lineBox(chars, lines(chars).get(sel.get(index))));
            return true;
        }
        if (f == null || f.type != TEXT || index != 0) {
            return false;
        }
        out.set(f.currentBox());
        return true;
    }

    /** Where the page's content draws images (each image's unit square under the CTM). */
    static List<RectF> imageRects(Kwopdf.Page p) throws IOException {
        final List<RectF> out = new ArrayList<RectF>();
        PDFGraphicsStreamEngine engine = new PDFGraphicsStreamEngine(p.pd()) {
            @Override
            public void drawImage(PDImage pdImage) {
                Matrix m = getGraphicsState().getCurrentTransformationMatrix();
                RectF r = null;
                for (float[] c : new float[][]{{0, 0}, {1, 0}, {0, 1}, {1, 1}}) {
                    Point2D.Float pt = m.transformPoint(c[0], c[1]);
                    if (r == null) {
                        r = new RectF(pt.x, pt.y, pt.x, pt.y);
                    } else {
                        r.union(pt.x, pt.y);
                    }
                }
                out.add(r);
            }

            @Override public void appendRectangle(Point2D p0, Point2D p1, Point2D p2, Point2D p3) { }
            @Override public void clip(int windingRule) { }
            @Override public void moveTo(float x, float y) { }
            @Override public void lineTo(float x, float y) { }
            @Override public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) { }
            @Override public Point2D getCurrentPoint() { return new Point2D.Float(); }
            @Override public void closePath() { }
            @Override public void endPath() { }
            @Override public void strokePath() { }
            @Override public void fillPath(int windingRule) { }
            @Override public void fillAndStrokePath(int windingRule) { }
            @Override public void shadingFill(COSName shadingName) { }
        };
        engine.processPage(p.pd());
        return out;
    }

    @Implementation
    protected int native_getImageCount(long pageHandle) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        try {
            return p == null ? 0 : imageRects(p).size();
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected boolean native_getImageRect(long pageHandle, int index, RectF out) {
        Kwopdf.Page p = Kwopdf.page(pageHandle);
        try {
            List<RectF> rects = p == null ? new ArrayList<RectF>() : imageRects(p);
            if (index < 0 || index >= rects.size()) {
                return false;
            }
            out.set(rects.get(index));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
