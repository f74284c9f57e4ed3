/*
 * Backs text selection on a reflowed PDF page through a native text object created from the
 * reflow's handle; most calls pass both the reflow handle and this object's handle. Touch points
 * become character indices, index ranges become strings or highlight rectangles, and each subpage
 * gets a lazily built matrix pair for moving between subpage and draw coordinates. Word lookup
 * walks outward from a hit character until it meets a boundary, which is either a symbol-block
 * character or a character on another line. The per-lookup line reference in lastRect is the only
 * state shared between calls, and release must come after every other use.
 */
package cn.norvavio.moffice.pdf.core.select;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import cn.norvavio.moffice.pdf.core.reflow.PDFPageReflow;
import cn.norvavio.moffice.pdf.core.util.RectFArrayFactory;

public class PDFReflowTextPage
{
	/**
	 * Read once at class load; it chooses which block list the static initializer builds.
	 */
	private static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
	// Single characters that always end a word
	private static final char[] emptyChars  = new char[] {
	};
	// Characters in these blocks are treated as word boundaries
	private static Character.UnicodeBlock[] skipBlocks = null;
	static {
		// Releases from 19 up get the longer list, which adds the blocks from
		// ANCIENT_GREEK_MUSICAL_NOTATION onward; older releases get the list that stops at
		// VARIATION_SELECTORS_SUPPLEMENT.
		if (sdkVersion >= 19) {
			skipBlocks = new Character.UnicodeBlock[] {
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
					Character.UnicodeBlock.ALCHEMICAL_SYMBOLS,
			};
		}
		else {
			skipBlocks = new Character.UnicodeBlock[] {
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
			};
		}
	}

	/**
	 * Native text object from native_new; release sets it to 0 after deleting it.
	 */
	private long	 nativeHandle;
	private PDFPageReflow reflow;
	/**
	 * One slot per subpage, filled only on first request by computeMatrix.
	 */
	private Matrix[] matrices;
	/**
	 * Kept in step with matrices: computeMatrix fills both slots together.
	 */
	private Matrix[] inverseMatrices;
	/**
	 * Rectangle of the first character checked in the current word lookup; it stays fixed for that
	 * lookup and is cleared by getWordRangeAtPoint before the next one.
	 */
	private RectF lastRect = null;

	/**
	 * Both arrays are sized from the subpage count at construction, so a subpage index from
	 * getSubPageCount or above throws when a matrix is requested.
	 */
	public PDFReflowTextPage(PDFPageReflow reflow) {
		this.reflow = reflow;
		this.nativeHandle = native_new(reflow.getHandle());
		int count = this.reflow.getSubPageCount();
		matrices = new Matrix[count];
		inverseMatrices = new Matrix[count];
	}

	/**
	 * Inverts the forward matrix into a fresh Matrix so the two can map points in both directions
	 * over the reflow's current draw rect; if invert fails, the inverse keeps its identity value.
	 */
	private void computeMatrix(int subpage) {
		Rect rect = reflow.getDrawRect();
		matrices[subpage] = reflow.getSubPageMatrix(subpage, rect, 0);
		inverseMatrices[subpage] = new Matrix();
		matrices[subpage].invert(inverseMatrices[subpage]);
	}

	// True if the character lies on the same line as the first one checked
	private boolean isSameLine(int cp) {
		// The count call for the range cp..cp is what readies the single rectangle that
		// native_getRect reads next.
		int rectNum = native_countRects(reflow.getHandle(), nativeHandle, cp, cp);
		// A character with no rectangle is counted as on the same line, so it never splits a word
		// by itself.
		if (rectNum < 1) {
			return true;
		}
		final RectF[] rects = RectFArrayFactory.create(1);
		native_getRect(reflow.getHandle(), nativeHandle, rects);
		if (lastRect == null) {
			lastRect = rects[0];
			return true;
		}
		// Exact float comparison of bottoms: any difference, however small, counts as a new line
		// and so as a word boundary.
		if (Float.compare(lastRect.bottom, rects[0].bottom) == 0) {
			return true;
		}
		return false;
	}

	// A line change or a character from a symbol block ends a word
	private boolean isBoundary(int cp) {
		// The line test runs first so that the first call of a lookup records the reference
		// rectangle, even for a character whose code is then found to be a boundary.
		if (!isSameLine(cp)) {
			return true;
		}
		int uc = native_getUnicode(reflow.getHandle(), nativeHandle, cp);
		// A negative code from native is treated as part of the word, not as a boundary.
		if (uc < 0) {
			return false;
		}
		for (int i = 0; i < emptyChars.length; i++) {
			if (uc == emptyChars[i]) {
				return true;
			}
		}
		// Block lookup covers everything outside emptyChars; for example U+2014 falls in
		// GENERAL_PUNCTUATION and ends a word.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(uc);
		for (int i = 0; i < skipBlocks.length; i++) {
			if (ub == skipBlocks[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Frees native memory; call it last, because every other method passes nativeHandle to native
	 * code.
	 */
	public void release() {
		native_delete(nativeHandle);
		this.nativeHandle = 0;
	}

	public int getCPAtPoint(float x, float y, boolean isTap) {
		// Tolerance widens the hit area only for taps; drag positions must land on a character
		// exactly.
		float tolerance = isTap ? reflow.getTouchTolerance() : 0;
		return native_getCPAtPoint(reflow.getHandle(), nativeHandle, x, y, tolerance, 10);
	}

	public int[] getWordRangeAtPoint(float x, float y, boolean isTap) {
		// Cleared so that the hit character's rectangle becomes this lookup's line reference.
		lastRect = null;
		float tolerance = isTap ? reflow.getTouchTolerance() : 0;
		int cp = native_getCPAtPoint(reflow.getHandle(), nativeHandle, x, y, tolerance, 10);
		if (cp < 0) {
			return null;
		}
		int end = cp + 1;
		// A hit on a boundary character selects just that character as the half-open range [cp,
		// cp+1].
		if (isBoundary(cp)) {
			return new int[] {
					cp, end
			};
		}
		int charCount = native_getCharCount(reflow.getHandle(), nativeHandle);
		// Walks left until a boundary or past index 0; start is one past where it stopped, so it
		// is 0 when no boundary exists to the left.
		while (cp >= 0 && !isBoundary(cp)) {
			--cp;
		}
		int start = cp + 1;
		// Walks right up to charCount, so end is exclusive. Example with "ab—cd" on one line and a
		// hit at 3: index 2 (the dash) stops the left walk, giving start 3, and index 5 equals
		// charCount, giving [3, 5].
		while (end < charCount && !isBoundary(end)) {
			++end;
		}
		return new int[] {
				start, end
		};
	}

	/**
	 * Computes lazily on first use and then returns the cached object, so a later change in the
	 * draw rect is not picked up.
	 */
	public Matrix getInverseMatrix(int subpage) {
		if (inverseMatrices[subpage] == null) {
			computeMatrix(subpage);
		}
		return inverseMatrices[subpage];
	}

	/**
	 * Shares computeMatrix with getInverseMatrix, so whichever of the two is called first builds
	 * both.
	 */
	public Matrix getMatrix(int subpage) {
		if (matrices[subpage] == null) {
			computeMatrix(subpage);
		}
		return matrices[subpage];
	}

	public int getEndCP(int subpage) {
		return native_getEndCPAtSubpage(reflow.getHandle(), nativeHandle, subpage);
	}

	public PDFPageReflow getReflow() {
		return reflow;
	}

	/**
	 * Count and fetch are a pair: native_getRect takes no range and fills the array from the range
	 * given to the preceding count call, and synchronized stops another getRects caller from
	 * slipping its own count between them.
	 */
	public synchronized RectF[] getRects(int startCP, int endCP) {
		int rectNum = native_countRects(reflow.getHandle(), nativeHandle, startCP, endCP);
		// The array is sized from the count, so the native fill writes exactly rectNum entries.
		final RectF[] rects = RectFArrayFactory.create(rectNum);
		native_getRect(reflow.getHandle(), nativeHandle, rects);
		return rects;
	}

	/**
	 * The range is passed straight to native code, in the same form as getRects and the start and
	 * end pairs from getWordRangeAtPoint.
	 */
	public String getText(int startCP, int endCP) {
		return native_getText(reflow.getHandle(), nativeHandle, startCP, endCP);
	}

	/**
	 * Together with getEndCP, gives the character index range a given subpage covers.
	 */
	public int getStartCP(int subpage) {
		return native_getStartCPAtSubage(reflow.getHandle(), nativeHandle, subpage);
	}

	private native long native_new(long pageHandle);

	private native long native_delete(long handle);

	private native int native_getUnicode(long reflow, long handle, int cp);

	private native int native_getCharCount(long reflow, long handle);

	private native int native_getStartCPAtSubage(long reflow, long handle, int subpage);

	private native int native_getEndCPAtSubpage(long reflow, long handle, int subpage);

	/**
	 * range is a float here while the callers above pass the integer 10.
	 */
	private native int native_getCPAtPoint(long reflow, long handle, float x, float y, float tolerance,
			float range);

	private native int native_countRects(long reflow, long handle, int startCP, int endCP);

	/**
	 * Fills the given array from the rectangles readied by the last native_countRects call.
	 */
	private native void native_getRect(long reflow, long handle, RectF[] rects);

	private native String native_getText(long reflow, long handle, int startCP, int endCP);
}
