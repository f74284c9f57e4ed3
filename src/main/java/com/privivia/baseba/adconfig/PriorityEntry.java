/*
 * Holds one ad source for a place, with its name, placement id and weight, plus a comparator that
 * orders entries by weight.
 */
package com.privivia.baseba.adconfig;

import java.util.Comparator;

public class PriorityEntry {
    private int weight;
    private String name;
    private String placementId;

    public PriorityEntry(int weight, String name, String placementId) {
        this.weight = weight;
        this.name = name;
        this.placementId = placementId;
    }

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Sorts in ascending order, so the smallest weight comes first; equal weights compare as 0.
     */
    public static class WeightComparator implements Comparator<PriorityEntry> {
        @Override
        public int compare(PriorityEntry o1, PriorityEntry o2) {
            return Integer.compare(o1.weight, o2.weight);
        }
    }
}
