/*
 * Keeps undo actions in a plain list and a size-50 LruCache2, plus settings for capacity, timeout,
 * recording and a current listener. reset swaps in new empty containers, while release sets both
 * to null, so toString and any use of actions or cache fail until reset runs.
 */
package cn.norvavio.base.undo;

import cn.norvavio.base.i.LruCache2;
import java.util.ArrayList;

/**
 * @class UndoManager
 * 负责管理撤销动作
 */
public class UndoManager {

    public ArrayList<UndoAction> actions = new ArrayList<>();
    public LruCache2<UndoAction> cache = new LruCache2<>(50);

    //! 打开/关闭撤销
    private boolean enabled = false;

    //! 保存动作的上限
    private int capacity = 200;

    //! recording enabled flag
    private boolean recordingEnabled = true;

    //! current action
    private UndoListener currentAction;


    /**
     * 默认构造函数
     */
    public UndoManager() {

    }

    /**
     * 重建mStack和mActions，
     * 重置UndoManager
     */
    public void reset() {
        // New objects rather than clearing, so references taken earlier still hold the old
        // contents.
        cache = new LruCache2<>(50);

        actions = new ArrayList<>();
    }

    public void release(){
        this.cache = null;
        this.actions = null;
    }

    /**
     * @param capacity :文档的capacity
     */
    public void setCapacity(int capacity) {
        // Stored as given, with no range check.
        this.capacity = capacity;
    }

    /**
     * Set timeout for current action
     *
     * @param timeout
     */
    public void setTimeout(long timeout) {
        // Milliseconds, as the field's 10000 default shows.
        this.timeout = timeout;
    }

    /**
     * @param recording : recording enabled flag
     */
    public void setRecordingEnabled(boolean recording) {
        recordingEnabled = recording;
    }

    public void setCurrentAction(UndoListener action) {
        currentAction = action;
    }

    //! timeout for current action
    private long timeout = 10000L;  // ms


    public interface UndoListener {

    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UndoManager.class.getSimpleName()).append(" undo_actions :\n");
        // Only the cache is listed; the actions list is not printed.
        for (UndoAction action : cache) {
            builder.append(action.toString());
            builder.append("\n");
        }
        return builder.toString();
    }
}
