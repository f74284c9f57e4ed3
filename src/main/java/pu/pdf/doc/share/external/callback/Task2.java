package pu.pdf.doc.share.external.callback;

/**
 * Has a single method, so a lambda or method reference can implement it.
 */
public interface Task2 {

    /**
     * Execute the task.
     */
    void run();

}
