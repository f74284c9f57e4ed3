/*
 * Single-method callback that hands one result of type T to the caller.
 */
package app.pdf.doc.share.util;

public abstract class ResultCallback<T> {
    public abstract void onResult(T t);
}
