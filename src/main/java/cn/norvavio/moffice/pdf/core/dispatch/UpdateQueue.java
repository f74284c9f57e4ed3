package cn.norvavio.moffice.pdf.core.dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The document's update queue: records undo commands and holds the listeners of changed page
 * rects. While a batch is open the listeners merge rects, and the end of the outermost batch tells
 * them to send what they merged; while suspended the document drops them.
 */
public class UpdateQueue extends cn.norvavio.moffice.pdf.core.undo.UpdateQueue {
    private final CopyOnWriteArrayList<DispatchListener> listeners = new CopyOnWriteArrayList<DispatchListener>();
    private int batchDepth;
    private int suspendDepth;

    public void addListener(DispatchListener listener) {
        if (listener != null) {
            this.listeners.addIfAbsent(listener);
        }
    }

    public synchronized void beginBatch() {
        this.batchDepth++;
    }

    public synchronized void endBatch() {
        if (this.batchDepth > 0) {
            this.batchDepth--;
            if (this.batchDepth == 0) {
                for (DispatchListener listener : this.listeners) {
                    listener.onBatchEnded();
                }
            }
        }
    }

    public synchronized boolean isBatching() {
        return this.batchDepth > 0;
    }

    public synchronized void suspend() {
        this.suspendDepth++;
    }

    public synchronized void resume() {
        if (this.suspendDepth > 0) {
            this.suspendDepth--;
        }
    }

    public synchronized boolean isSuspended() {
        return this.suspendDepth > 0;
    }

    public void dispose() {
        this.listeners.clear();
        clear();
    }
}
