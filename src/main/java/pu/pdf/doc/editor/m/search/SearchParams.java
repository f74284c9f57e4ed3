/*
 * Input for one SearchTask step; the (isNewSearch, mode) form has no keyword and relies on the
 * task's stored state.
 */
package pu.pdf.doc.editor.m.search;

public class SearchParams {
   public int startPage;
   public String keyword;
   /**
    * True sends the step down SearchTask's reflow path, false to the page search engine.
    */
   public boolean isNewSearch;
   // 1 starts a new search, 2 goes to the previous match, 3 to the next one
   public int mode;

    public SearchParams(int startPage, String keyword) {
        this(false, startPage, keyword, 1);
    }

    public SearchParams(String keyword) {
        this(true, 0, keyword, 1);
    }

    public SearchParams(boolean isNewSearch, int mode) {
        this(isNewSearch, 0, null, mode);
    }

    public SearchParams(boolean isNewSearch, int startPage, String keyword, int mode) {
        this.startPage = startPage;
        this.keyword = keyword;
        this.isNewSearch = isNewSearch;
        this.mode = mode;
    }
}
