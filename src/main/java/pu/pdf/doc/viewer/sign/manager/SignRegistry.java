package pu.pdf.doc.viewer.sign.manager;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.sign.brush.model.Painter;

/**
 * Hands the strokes of the signature being drawn to the views that preview it. A null list tells
 * the observers that the drawing was cleared.
 */
public class SignRegistry {
    private final List<RegistryObserver> observers = new ArrayList<>();

    public interface RegistryObserver {
        void onPaintersChanged(List<Painter> painters);
    }

    public void registerObserver(RegistryObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(RegistryObserver observer) {
        observers.remove(observer);
    }

    public void unregisterAll() {
        observers.clear();
    }

    public void notifyObservers(List<Painter> painters) {
        for (RegistryObserver observer : new ArrayList<>(observers)) {
            observer.onPaintersChanged(painters);
        }
    }

    public void notifyPainters(ArrayList<Painter> painters) {
        notifyObservers(painters);
    }
}
