/*
 * Classifies a single char by Unicode block as Arabic or CJK unified ideograph, by range as an
 * ASCII digit (isAlphabet), or as none of these (isOther).
 */
package com.norvavio.ai.util;

public class TFStringUtil {

    public static boolean isArabic(char word) {
        return Character.UnicodeBlock.of(word) == Character.UnicodeBlock.ARABIC;
    }

    public static boolean isChinese(char word) {
        return Character.UnicodeBlock.of(word) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    /**
     * Latin letters such as 'a' count as other, because isAlphabet accepts only '0' to '9'.
     */
    public static boolean isOther(char word) {
        return !isChinese(word) && !isArabic(word) && !isAlphabet(word);
    }

    public static boolean isAlphabet(char word) {
        return word >= '0' && word <= '9';
    }


}
