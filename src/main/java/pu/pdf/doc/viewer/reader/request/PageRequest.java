/*
 * Base for reader requests: holds the page index, and its generic Builder creates the request once
 * through create() and then mutates that one instance.
 */
package pu.pdf.doc.viewer.reader.request;

public abstract class PageRequest {
    protected int pageIndex;

    public abstract static class Builder<T extends PageRequest> {

        protected T instance;

        protected Builder() {
            instance = create();
        }

        protected abstract T create();

        public T build() {
            return instance;
        }

        /**
         * Returns the request, not the builder, so it has to be the last call in a chain.
         */
        public T withPageIndex(int pageIndex) {
            instance.setPageIndex(pageIndex);
            return instance;
        }
    }

    protected PageRequest() {

    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
