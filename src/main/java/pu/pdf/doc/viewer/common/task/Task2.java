package pu.pdf.doc.viewer.common.task;

public interface Task2 {
    /**
     * @return true if can start, otherwise false.
     */
    boolean canStart();

    /**
     * Called once the task has been pushed.
     */
    void start();

    /**
     * @return true if can finish, otherwise false.
     */
    boolean tryFinish(boolean force);

    /**
     * Called when the task is popped.
     */
    void finish();

    /**
     * Listeners receive this value as a delay while the task is on top.
     */
    int getPriority();
}
