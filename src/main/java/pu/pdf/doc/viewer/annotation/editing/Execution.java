package pu.pdf.doc.viewer.annotation.editing;

/**
 * One change made while editing a target (for example an annotation); undo reverts it.
 */
public interface Execution<T> {
    T getTarget();

    void undo();
}
