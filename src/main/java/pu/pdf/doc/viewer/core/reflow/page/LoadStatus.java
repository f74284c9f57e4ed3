package pu.pdf.doc.viewer.core.reflow.page;

/**
 * Names of the reflow page slots in loading events, for log output: 0 previous page, 1 current
 * page, 2 next page.
 */
public class LoadStatus {
    public static String describe(int which) {
        switch (which) {
            case 0:
                return "previous page";
            case 1:
                return "current page";
            case 2:
                return "next page";
            default:
                return "unknown page(" + which + ")";
        }
    }
}
