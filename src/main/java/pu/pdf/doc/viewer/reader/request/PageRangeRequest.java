/*
 * Request naming a first page, built through its Builder; pageCount has no setter here and stays
 * at its default of 0.
 */
package pu.pdf.doc.viewer.reader.request;

public class PageRangeRequest extends PageRequest {
    private int firstPage;
    private int pageCount;

    public static Builder obtain() {
        return new Builder();
    }

    public PageRangeRequest() {
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * 0 means no first page was given, so page 0 can't be told apart from unset.
     */
    public boolean isFirstPageSet() {
        return firstPage != 0;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public static class Builder extends PageRequest.Builder<PageRangeRequest> {
        @Override
        protected PageRangeRequest create() {
            return new PageRangeRequest();
        }

        public Builder firstPage(int firstPage) {
            instance.setFirstPage(firstPage);
            return this;
        }
    }
}
