package pu.pdf.doc.viewer.stamp;

/**
 * A unit of document work that reports success or failure as the boolean from execute.
 */
public interface Task {

    boolean execute();
}
