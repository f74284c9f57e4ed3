/*
 * Sends per-page annotation events to registered observers. Every access to the observer list is
 * synchronized on the list itself, and callbacks run while that lock is held. An observer on
 * another thread therefore blocks on add or remove until the notification ends.
 */
package cn.norvavio.moffice.pdf.core.annot;

import java.util.ArrayList;

public class AnnotationObservable {
    private final ArrayList<AnnotationObserver> observers;

    public AnnotationObservable() {
        this.observers = new ArrayList<AnnotationObserver>();
    }

    public void notifyUpdated(final int pageIndex) {
        synchronized (this.observers) {
            // Walking from the end notifies the newest observer first. Because the lock is
            // reentrant, an observer that removes itself inside its callback does not cause the
            // others to be skipped.
            for (int i = this.observers.size() - 1; i >= 0; --i) {
                this.observers.get(i).onAnnotationUpdated(pageIndex);
            }
        }
    }

    public void notifyCleared(final int pageIndex) {
        synchronized (this.observers) {
            for (int i = this.observers.size() - 1; i >= 0; --i) {
                this.observers.get(i).onAnnotationCleared(pageIndex);
            }
        }
    }

    public void notifyRefreshed(final int pageIndex) {
        synchronized (this.observers) {
            for (int i = this.observers.size() - 1; i >= 0; --i) {
                this.observers.get(i).onAnnotationRefreshed(pageIndex);
            }
        }
    }

    public void addObserver(final AnnotationObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The PDFAnnotationObserver is null.");
        }
        synchronized (this.observers) {
            // Adding the same observer twice keeps one entry, so it is notified once per event.
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }
        }
    }

    public void removeObserver(final AnnotationObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The PDFAnnotationObserver is null.");
        }
        synchronized (this.observers) {
            final int index = this.observers.indexOf(observer);
            if (index != -1) {
                this.observers.remove(index);
            }
        }
    }

    public void clearObservers() {
        synchronized (this.observers) {
            this.observers.clear();
        }
    }
}
