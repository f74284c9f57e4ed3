package cn.norvavio.base.color;

/**
 * Resolves a weighted list such as "edit:30, sign:10" (or "8-10:50, 14-16:50") to one entry,
 * picked by weight through {@link WeightedColorSet}. A null or blank list gives a null name.
 */
public final class ColorManager {

    public static final ColorManager INSTANCE = new ColorManager();

    private ColorManager() {
    }

    public Entry get(String weightedList) {
        if (weightedList == null) {
            return new Entry(null);
        }
        return new Entry(WeightedColorSet.Companion.parse(weightedList).pick());
    }

    /**
     * One picked entry of a weighted list.
     */
    public static final class Entry {
        private final String name;

        Entry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
