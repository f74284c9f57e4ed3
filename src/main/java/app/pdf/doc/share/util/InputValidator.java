/*
 * Input checks: an 11-digit pattern and a test for special characters.
 */
package app.pdf.doc.share.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    public static final Pattern PHONE_PATTERN = Pattern.compile("\\d{11}");

    public static boolean hasSpecialCharacters(String username) {
        // find() is true when any one of these characters appears anywhere, so "a#b" gives true.
        String regEx = "[!@#$^*<>?]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(username);
        return m.find();
    }
}
