package pu.pdf.doc.viewer.convert;

import io.reactivex.functions.Function;

/**
 * apply forwards to convert, so subclasses implement only convert.
 */
public abstract class Converter<F, T> implements Function<F, T> {

    protected String query;

    /**
     * Holds the negation of what setIgnoreCase received, and subclasses pass it on as is.
     */
    protected boolean ignoreCase;


    @Override
    public T apply(F f) {
        return convert(f);
    }

    // the stored flag is the inverse of the given one
    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = !ignoreCase;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public abstract T convert(F f);

}
