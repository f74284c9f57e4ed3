package cn.norvavio.base.i;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bounded set of values in least-recently-used order, like android.util.LruCache but keyed by
 * the values themselves: past maxSize entries the least recently used one is dropped. Iteration
 * runs from the least to the most recently used value and cannot remove.
 */
public class LruCache2<T> implements Iterable<T> {
    private final LinkedHashMap<T, Boolean> entries;

    public LruCache2(final int maxSize) {
        entries = new LinkedHashMap<T, Boolean>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<T, Boolean> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableSet(entries.keySet()).iterator();
    }
}
