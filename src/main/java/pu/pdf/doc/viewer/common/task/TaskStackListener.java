/*
 * Receives the value TaskStack reports after changes: the top task's priority, or 1000 when the
 * stack is empty.
 */
package pu.pdf.doc.viewer.common.task;

public interface TaskStackListener {
    void onDelay(int delayByPriority);
}
