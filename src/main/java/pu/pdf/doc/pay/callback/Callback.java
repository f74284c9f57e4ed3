/*
 * A single action with no arguments and no result, for callers to run.
 */
package pu.pdf.doc.pay.callback;

public interface Callback {
    void execute();
}
