/*
 * Holds per-page options in public mutable fields. They are filled either by the Builder, which
 * requires a page number, or by constructor overloads that each set only a subset of the fields.
 */
package pu.pdf.doc.viewer.annotation.cache;

public class PageOptions {
    public int offset;
    public int color;
    public int width = 30;
    public float weight;
    public int pageNumber;
    public boolean isSharpFont;
    public boolean isBold;


    public static class Builder {
        /**
         * -1 marks an unset page number. build() checks with Asserts.assertTrue that it was
         * changed, so setPageNumber must be called first.
         */
        private int pageNumber = -1;
        private int width = 30;
        private int offset = 0;
        /**
         * Only width and page number have setters, so a built object always has weight -1, color
         * -1, offset 0, and both flags false.
         */
        private float weight = -1.0f;
        private boolean isSharpFont = false;
        private boolean isBold = false;
        private int color = -1;

        public Builder setWidth(final int width) {
            this.width = width;

            return this;
        }

        public Builder setPageNumber(final int pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        public PageOptions build() {
            cn.norvavio.base.assertions.Asserts.assertTrue(pageNumber != -1);

            PageOptions opts = new PageOptions();
            opts.pageNumber = pageNumber;
            opts.width = width;
            opts.offset = offset;
            opts.weight = weight;
            opts.isSharpFont = isSharpFont;
            opts.isBold = isBold;
            opts.color = color;

            return opts;
        }
    }

    /**
     * Unlike the builder, the constructors leave color at 0, and weight at 0 wherever they don't
     * set it; width is 30 from the field initializer.
     */
    public PageOptions() {
    }

    public PageOptions(int pageNumber, int offset) {
        this(pageNumber, offset, false);
    }

    /**
     * The overload is chosen by the type of the second argument: new PageOptions(3, 2, true) sets
     * offset 2, while new PageOptions(3, 2f, true) sets weight 2.0.
     */
    public PageOptions(int pageNumber, int offset, boolean isBold) {
        this.pageNumber = pageNumber;
        this.offset = offset;
        this.isBold = isBold;
    }

    public PageOptions(int pageNumber, float weight, boolean isBold) {
        this.pageNumber = pageNumber;
        this.weight = weight;
        this.isBold = isBold;
    }

    public PageOptions(int pageNumber, boolean isSharpFont) {
        this(pageNumber, isSharpFont, false);
    }

    public PageOptions(int pageNumber, boolean isSharpFont, boolean isBold) {
        this.pageNumber = pageNumber;
        this.isSharpFont = isSharpFont;
        this.isBold = isBold;
    }
}
