/*
 * Keeps one int state and notifies registered callbacks. setState fires onStateChanged only when
 * the value really changes, while reset always fires onStateReset with the previous state and sets
 * the state back to 0.
 */
package pu.pdf.doc.viewer.reader.gesture;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the touch state of the render view (for example idle, dragging or scaling) on to the
 * registered callbacks.
 */
public class TouchDispatcher {
    private final List<Callback> callbacks = new ArrayList<>();
    private int state;

    public interface Callback {
        void onStateChanged(int state);

        void onStateReset(int state);
    }

    public void addCallback(Callback callback) {
        // Duplicate registrations are ignored, so each callback hears each change once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Iterating over a copy lets a callback add or remove callbacks during notification
        // without a ConcurrentModificationException.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(state);
        }
    }

    public void reset() {
        int old = state;
        state = 0;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStateReset(old);
        }
    }
}
