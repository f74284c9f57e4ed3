/*
 * Empty class whose name SearchSortPrefs exposes as CLASS_NAME.
 */
package pu.pdf.doc.document.search.scan;

public class ScanPlaceholder {
}
