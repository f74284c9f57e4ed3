/*
 * Fans annotation changes out to registered observers: each notify method calls the matching
 * callback on every observer, in registration order.
 */
package pu.pdf.doc.viewer.annotation;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;

/**
 * Passes each annotation that was added, modified or deleted on to the registered observers,
 * for example the annotation list.
 */
public class AnnotationListener {
    private final List<AnnotationObserver> observers = new ArrayList<>();

    public interface AnnotationObserver {
        void onAdded(AnnotationItem annotationItem);

        void onModified(AnnotationItem annotationItem);

        void onDeleted(AnnotationItem annotationItem);
    }

    public void registerObserver(AnnotationObserver observer) {
        // Null and already registered observers are ignored, so each observer gets a change at
        // most once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(AnnotationObserver observer) {
        observers.remove(observer);
    }

    public void onAnnotationAdded(AnnotationItem item) {
        // Looping over a copy lets an observer register or unregister during its callback without
        // breaking the loop.
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onAdded(item);
        }
    }

    public void onAnnotationModified(AnnotationItem item) {
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onModified(item);
        }
    }

    public void onAnnotationDeleted(AnnotationItem item) {
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onDeleted(item);
        }
    }
}
