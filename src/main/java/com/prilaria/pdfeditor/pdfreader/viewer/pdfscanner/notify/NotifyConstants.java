/*
 * Defines the six feature keys used to pick notification content. They appear both as a list for
 * membership checks and as a comma-joined string used as the default tag set.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import java.util.Arrays;
import java.util.List;

public class NotifyConstants {
    public static String FEATURE_SCAN = "scan";
    public static String FEATURE_CONVERT = "convert";
    public static String FEATURE_EDIT = "edit";
    public static String FEATURE_FILLFORM = "fillform";
    public static String FEATURE_SIGN = "sign";
    public static String FEATURE_ANNOTATE = "annotate";
    final public static List<String> FEATURE_LIST =
            Arrays.asList("scan", "convert", "edit", "fillform", "sign", "annotate");
    /**
     * Joins the keys in a different order from FEATURE_LIST, giving
     * "scan,annotate,convert,edit,fillform,sign".
     */
    final public static String FEATURE_TAGS = FEATURE_SCAN
            + "," + FEATURE_ANNOTATE
            + "," + FEATURE_CONVERT
            + "," + FEATURE_EDIT
            + "," + FEATURE_FILLFORM
            + "," + FEATURE_SIGN;
}
