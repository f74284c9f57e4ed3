/*
 * Exposes the stored browser sort choice, defaulting to 1, which ScanResultFactory maps to
 * modification-time order, plus ScanPlaceholder's class name.
 */
package pu.pdf.doc.document.search.cache;

import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.prefs.PreferenceKey;
import pu.pdf.doc.document.search.scan.ScanPlaceholder;

public class SearchSortPrefs {
    public static String CLASS_NAME = ScanPlaceholder.class.getName();
    public static int getSortType() {
        return PreferenceFactory.getDefault().getIntValue(PreferenceKey.BROWSER_SORT_NAME, 1);
    }
}
