/*
 * Wraps a native text layer for one PDFPage and turns display-space queries into native calls:
 * points pass through pointMatrix before hit testing, and native rectangles come back through
 * rectMatrix. The constructor prepares the page and creates the native handle that every later
 * method passes as nativePtr, so it must finish before any query runs. Word selection is built in
 * Java on top of single-character hits: getCharRangeAtPoint grows a hit outward until it meets a
 * character whose Unicode block is listed in ignoredBlocks. Range, rectangle and text lookups go
 * to the native side with the same handle.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import pu.pdf.doc.lib.select.TextPage;

public class PDFTextPage {
    /**
     * Read once at class load; it decides which of the two block lists the static initializer
     * builds.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Single code points treated as word boundaries whatever their block; isIgnorable checks them
     * before the block lookup.
     */
    private static final char[] ignoredChars;
    /**
     * Unicode blocks whose characters end a word in getCharRangeAtPoint. Basic Latin and CJK
     * Unified Ideographs are not listed, so an ASCII space or comma never splits a word, while a
     * CJK full stop or a no-break space does.
     */
    private static final Character.UnicodeBlock[] ignoredBlocks;


    /**
     * Native text page handle returned by native_new; it is the first argument of every native
     * call in this class.
     */
    private long nativePtr;
    private PDFPage page;
    /**
     * Applied to each native rectangle in getRects to bring it into display coordinates.
     */
    private Matrix rectMatrix;
    /**
     * Applied to incoming display points so the native hit test receives page-space coordinates.
     */
    private Matrix pointMatrix;
    /**
     * Guards getRects so that its count call and the indexed reads after it are not interleaved
     * with another getRects call.
     */
    private Object lock = new Object();
    /**
     * Two-float scratch array reused by the point queries, so no array is allocated per touch.
     */
    private float[] pointBuffer = new float[2];

    /**
     * Prepares the page with setPending(16) and parse(true) before its handle goes to native_new,
     * then takes both matrices from the page for later mapping.
     */
    public PDFTextPage(PDFPage sPage) {
        page = sPage;
        page.setPending(16);
        page.parse(true);
        nativePtr = native_new(page.getHandle());
        rectMatrix = page.getDisplayMatrix();
        pointMatrix = page.getInverseMatrix();
    }


    static {
        ignoredChars = new char[]{};
        // API level 19 and above gets the longer list: the same 58 blocks as the other branch, in
        // the same order, followed by 18 more, from ANCIENT_GREEK_MUSICAL_NOTATION through
        // ALCHEMICAL_SYMBOLS.
        if (sdkVersion >= 19) {
            ignoredBlocks = new Character.UnicodeBlock[]{
                    Character.UnicodeBlock.IPA_EXTENSIONS,
                    Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
                    Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS,
                    Character.UnicodeBlock.GENERAL_PUNCTUATION,
                    Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS,
                    Character.UnicodeBlock.CURRENCY_SYMBOLS,
                    Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS,
                    Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
                    Character.UnicodeBlock.NUMBER_FORMS,
                    Character.UnicodeBlock.ARROWS,
                    Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
                    Character.UnicodeBlock.MATHEMATICAL_OPERATORS,
                    Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
                    Character.UnicodeBlock.CONTROL_PICTURES,
                    Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS,
                    Character.UnicodeBlock.BOX_DRAWING,
                    Character.UnicodeBlock.BLOCK_ELEMENTS,
                    Character.UnicodeBlock.GEOMETRIC_SHAPES,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS,
                    Character.UnicodeBlock.DINGBATS,
                    Character.UnicodeBlock.BRAILLE_PATTERNS,
                    Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
                    Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,
                    Character.UnicodeBlock.HIGH_SURROGATES,
                    Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES,
                    Character.UnicodeBlock.LOW_SURROGATES,
                    Character.UnicodeBlock.PRIVATE_USE_AREA,
                    Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
                    Character.UnicodeBlock.COMBINING_HALF_MARKS,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
                    Character.UnicodeBlock.SMALL_FORM_VARIANTS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
                    Character.UnicodeBlock.SPECIALS,
                    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
                    Character.UnicodeBlock.DESERET,
                    Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
                    Character.UnicodeBlock.TAGS,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
                    Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS,
                    Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.VARIATION_SELECTORS,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B,
                    Character.UnicodeBlock.KHMER_SYMBOLS,
                    Character.UnicodeBlock.PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
                    Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
                    Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS,
                    Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT,
                    Character.UnicodeBlock.ANCIENT_GREEK_MUSICAL_NOTATION,
                    Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT,
                    Character.UnicodeBlock.MODIFIER_TONE_LETTERS,
                    Character.UnicodeBlock.SUPPLEMENTAL_PUNCTUATION,
                    Character.UnicodeBlock.VERTICAL_FORMS,
                    Character.UnicodeBlock.CUNEIFORM_NUMBERS_AND_PUNCTUATION,
                    Character.UnicodeBlock.COUNTING_ROD_NUMERALS,
                    Character.UnicodeBlock.ANCIENT_SYMBOLS,
                    Character.UnicodeBlock.PHAISTOS_DISC,
                    Character.UnicodeBlock.MAHJONG_TILES,
                    Character.UnicodeBlock.DOMINO_TILES,
                    Character.UnicodeBlock.COMMON_INDIC_NUMBER_FORMS,
                    Character.UnicodeBlock.RUMI_NUMERAL_SYMBOLS,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT,
                    Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS,
                    Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOLS,
                    Character.UnicodeBlock.ALCHEMICAL_SYMBOLS};
        } else {
            // Below API level 19 the list stops at VARIATION_SELECTORS_SUPPLEMENT.
            ignoredBlocks = new Character.UnicodeBlock[]{
                    Character.UnicodeBlock.IPA_EXTENSIONS,
                    Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
                    Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS,
                    Character.UnicodeBlock.GENERAL_PUNCTUATION,
                    Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS,
                    Character.UnicodeBlock.CURRENCY_SYMBOLS,
                    Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS,
                    Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
                    Character.UnicodeBlock.NUMBER_FORMS,
                    Character.UnicodeBlock.ARROWS,
                    Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
                    Character.UnicodeBlock.MATHEMATICAL_OPERATORS,
                    Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
                    Character.UnicodeBlock.CONTROL_PICTURES,
                    Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
                    Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS,
                    Character.UnicodeBlock.BOX_DRAWING,
                    Character.UnicodeBlock.BLOCK_ELEMENTS,
                    Character.UnicodeBlock.GEOMETRIC_SHAPES,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS,
                    Character.UnicodeBlock.DINGBATS,
                    Character.UnicodeBlock.BRAILLE_PATTERNS,
                    Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
                    Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,
                    Character.UnicodeBlock.HIGH_SURROGATES,
                    Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES,
                    Character.UnicodeBlock.LOW_SURROGATES,
                    Character.UnicodeBlock.PRIVATE_USE_AREA,
                    Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
                    Character.UnicodeBlock.COMBINING_HALF_MARKS,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
                    Character.UnicodeBlock.SMALL_FORM_VARIANTS,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
                    Character.UnicodeBlock.SPECIALS,
                    Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
                    Character.UnicodeBlock.DESERET,
                    Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MUSICAL_SYMBOLS,
                    Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
                    Character.UnicodeBlock.TAGS,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
                    Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B,
                    Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
                    Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS,
                    Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.VARIATION_SELECTORS,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
                    Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B,
                    Character.UnicodeBlock.KHMER_SYMBOLS,
                    Character.UnicodeBlock.PHONETIC_EXTENSIONS,
                    Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
                    Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
                    Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS,
                    Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT};
        }

    }

    /**
     * Tells whether the character at index is a word boundary: its code point comes from
     * native_getUnicode, is compared with ignoredChars, and then its block, found with
     * Character.UnicodeBlock.of, is compared by identity with each entry of ignoredBlocks.
     */
    private boolean isIgnorable(int index) {
        int unicode = native_getUnicode(nativePtr, index);

        // A negative code counts as not ignorable, so the word walks in getCharRangeAtPoint pass
        // over such a character instead of stopping there.
        if (unicode < 0) {
            return false;
        }

        for (int i = 0; i < ignoredChars.length; i++) {
            if (unicode == ignoredChars[i]) {
                return true;
            }
        }

        // UnicodeBlock.of returns null for a code point outside every block, and null matches no
        // listed block, so such a character is not a boundary.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(unicode);

        for (int i = 0; i < ignoredBlocks.length; i++) {
            if (block == ignoredBlocks[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the display point into page space and returns the native character index there; callers
     * treat a negative result as no hit. With tolerance the page's right and bottom are passed as
     * the two tolerances, without it 0 and 10.
     */
    public int getCharIndexAtPoint(float x, float y, boolean withTolerance) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        // mapPoints overwrites pointBuffer in place, so the native call below reads the mapped
        // values.
        pointMatrix.mapPoints(pointBuffer);

        return native_getCPAtPoint(nativePtr, pointBuffer[0], pointBuffer[1],
                withTolerance ? page.getRight() : 0f,
                withTolerance ? page.getBottom() : 10f);
    }

    /**
     * Returns the half-open range [start, end) of the word under the point, or null when nothing
     * is hit. Example with 中文。测试 at indices 0 to 4: a hit on 4 walks back over 4 and 3, stops at
     * the 。 at 2 and gives start 3; end begins at 5, which equals the count, so the result is {3,
     * 5}.
     */
    public int[] getCharRangeAtPoint(float x, float y, boolean withTolerance) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        pointMatrix.mapPoints(pointBuffer);
        int index = native_getCPAtPoint(nativePtr, pointBuffer[0], pointBuffer[1],
                withTolerance ? page.getRight() : 0f,
                withTolerance ? page.getBottom() : 10f);
        if (index < 0) {
            return null;
        }

        int end = index + 1;

        // A boundary character is selected on its own: a hit on the 。 at index 2 returns {2, 3}.
        if (isIgnorable(index)) {

            return new int[]{index, end};
        }

        // The count comes from the library's TextPage with the same handle and bounds the forward
        // walk.
        int count = TextPage.nCharCount(nativePtr);

        // The backward walk stops on an ignorable character or at -1; the increment after it moves
        // start onto the first character of the word in both cases.
        while (index >= 0 && !isIgnorable(index)) {
            index--;
        }

        index++;

        // end stays exclusive: it stops on the first boundary after the word, or at count.
        while (end < count && !isIgnorable(end)) {
            end++;
        }

        return new int[]{index, end};
    }

    /**
     * Forwards a page-space rectangle to native code, which fills range; TextSelector reads
     * range[0] as the first index and range[1] as a character count, and treats a result of zero
     * or less as no text.
     */
    public int getCharRangeIndex(float left, float top, float right, float bottom, int[] range, boolean withTolerance) {
        return native_getCharRangeIndex(nativePtr, left, top, right, bottom, range, withTolerance);
    }

    /**
     * Returns the native rectangles covering the characters from start to end, each mapped by
     * rectMatrix into display coordinates; TextSelector passes an inclusive end here.
     */
    public RectF[] getRects(int start, int end) {
        synchronized (lock) {
            int count = native_countRects(nativePtr, start, end);
            RectF[] rects = new RectF[count];

            for (int i = 0; i < count; i++) {
                rects[i] = new RectF();
                native_getRect(nativePtr, i, rects[i]);
                rectMatrix.mapRect(rects[i]);
            }
            return rects;
        }
    }

    /**
     * Returns the native text for the index range; TextSelector calls it with an inclusive end, as
     * it does for getRects.
     */
    public String getText(int start, int end) {
        return native_getText(nativePtr, start, end);
    }

    private native long native_new(long pagePtr);

    private native int native_getCPAtPoint(long textPagePtr, float x, float y, float toleranceX, float toleranceY);

    private native int native_countRects(long textPagePtr, int start, int end);

    private native void native_getRect(long textPagePtr, int rectIndex, RectF rectF);

    private native String native_getText(long textPagePtr, int start, int end);

    private native int native_getUnicode(long textPagePtr, int index);

    private native int native_getCharRangeIndex(long textPtr, float left, float top, float right, float bottom, int range[], boolean isScale);
}
