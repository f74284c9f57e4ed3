/*
 * Receives a fetched value, or the default when CloudControl's executor is shut down.
 */
package pu.pdf.doc.share.cloudcontrol;

public interface ResultListener<T> {
    void onSuccess(T t);
}
