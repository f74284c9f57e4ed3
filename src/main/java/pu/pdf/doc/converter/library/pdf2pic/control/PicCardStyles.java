/*
 * Holds Android resource IDs for the picture-card styles in parallel arrays, where one position
 * selects a background color, a text color, a top, a bottom and a thumbnail drawable together. The
 * static getters hand these arrays to callers.
 */
package pu.pdf.doc.converter.library.pdf2pic.control;

import pu.pdf.doc.converter.library.R;

public class PicCardStyles {

    public static int defaultStyleIndex = 0;

    /**
     * Positions 0 to 4 line up across this array and textColors, topDrawables, bottomDrawables and
     * thumbnailDrawables, so adding a style means adding an entry at the same position in each of
     * them.
     */
    private static final int[] backgroundColors = {
            R.color.pdf_convert_pic_default,
            R.color.pdf_convert_pic_chart,
            R.color.pdf_convert_pic_dark,
            R.color.pdf_convert_pic_lover,
            R.color.pdf_convert_pic_rainbow,
    };

    private static final int[] textColors = {
            R.color.pdf_convert_pic_bottom_card_text_color,
            R.color.pdf_convert_pic_bottom_card_text_color_chart,
            R.color.pdf_convert_pic_bottom_card_text_color_dark,
            R.color.pdf_convert_pic_bottom_card_text_color_lover,
            R.color.pdf_convert_pic_bottom_card_text_color_rainbow
    };

    /**
     * This array is not indexed by style; it holds two string resources, one for each card word.
     */
    private static final int[] cardWords = {
            R.string.pdf_convert_pic_bottom_card_word_1st,
            R.string.pdf_convert_pic_bottom_card_word_2nd
    };

    /**
     * Entry 0 is 0, the value Android uses for no resource, so the style at position 0 has no top
     * drawable; bottomDrawables follows the same pattern.
     */
    private static final int[] topDrawables = {
            0,
            R.drawable.pdf_convert_pic_chart_top,
            R.drawable.pdf_convert_pic_dark_top,
            R.drawable.pdf_convert_pic_lover_top,
            R.drawable.pdf_convert_pic_rainbow_top,
    };

    private static final int[] bottomDrawables = {
            0,
            R.drawable.pdf_convert_pic_chart_bottom,
            R.drawable.pdf_convert_pic_dark_bottom,
            R.drawable.pdf_convert_pic_lover_bottom,
            R.drawable.pdf_convert_pic_rainbow_bottom,
    };

    private static final int[] thumbnailDrawables = {
            R.drawable.pdf_convert_pic_rainbow_bottom,
            R.drawable.pdf_convert_pic_chart_thumbnail,
            R.drawable.pdf_convert_pic_dark_thumbnail,
            R.drawable.pdf_convert_pic_lover_thumbnail,
            R.drawable.pdf_convert_pic_rainbow_thumbnail,
    };

    public static int getDefaultStyle() {
        return 0;
    }

    /**
     * Each getter returns the array itself, not a copy, so a caller that writes into it changes
     * the value every other caller sees.
     */
    public static int[] getBackgroundColors() {
        return backgroundColors;
    }

    public static int[] getTextColors() {
        return textColors;
    }

    public static int[] getCardWords() {
        return cardWords;
    }

    public static int[] getThumbnails() {
        return thumbnailDrawables;
    }

    public static int[] getBottomDrawables() {
        return bottomDrawables;
    }

    public static int[] getTopDrawables() {
        return topDrawables;
    }
}
