package cn.norvavio.base.undo;

/*
 * UndoRecorder : records undo items into the current action of its UndoManager
 */
public class UndoRecorder {

    UndoManager manager = new UndoManager();

    //! current action pointer
    UndoAction currentAction = null;
	int offset = 0;
    boolean enabled = true;

    int index = 0;

    //! listener for recorder changes
    private RecorderListener listener;

    /**
     * 重置 UndoTextRecorder
     */
    public void clear() {
        // A released recorder has no manager, so clear after release leaves every field unchanged.
        if (manager == null) {
            return;
        }

        manager.reset();

        // Dropping the current action means record needs a new one before it is called again.
        currentAction = null;
        offset = 0;
    }

    /**
     * 清除 UndoTextRecorder
     */
    public void release() {
        if (null != manager) {
            manager.release();
            manager = null;
        }
        currentAction = null;
    }

    public UndoManager getManager() {
        return manager;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Set record stacker for changed notification
     *
     * @param listener undo record stack
     */
    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Record undo text action
     *
     * @param item undo text record
     */
    public void record(UndoItem item) {
        // While disabled, items are dropped and their position is never set.
        if (!enabled) {
            return;
        }

        // The offset is stamped at record time. currentAction must be non-null here, or this
        // throws.
        item.position = this.offset;
        currentAction.addAction(item);
    }

    public interface RecorderListener {
    }
}
