/*
 * Receives SearchTask's reports: onSearchStarted before each step and onSearchResult after it
 * ends.
 */
package pu.pdf.doc.editor.m.search;

import cn.norvavio.moffice.pdf.core.search.SearchResult;

public interface SearchCallback {
    void onSearchResult(SearchResult result);
    void onSearchStarted();
}
