package pu.pdf.doc.viewer.annotation.editing;

/**
 * Told about each execution an ExecutionManager records or reverts.
 */
public interface ExecutionListener<E> {
    default void onExecuted(E execution) {
    }

    default void onReverted(E execution) {
    }
}
