/*
 * Hands out shared zero-length typed arrays from a fixed 73-slot cache keyed by the class's
 * identity hash, and rounds capacities up to sizes of the form 2^i minus 12.
 */
package app.pdf.doc.share.util;

import java.lang.reflect.Array;

public class ArrayPool {
    /**
     * Each slot holds one zero-length array, and two classes that hash to the same slot evict each
     * other.
     */
    private static Object[] arrayCache = new Object[73];
    private static Object[] EMPTY_ARRAY = new Object[0];

    public static <T> T[] obtainArray(Class<T> componentClazz) {
        if (componentClazz == Object.class) {
            return (T[]) EMPTY_ARRAY;
        }
        int hashCode = System.identityHashCode(componentClazz);
        // Gives an index in 0..72, e.g. identity hash 1000 gives 125 % 73 = 52.
        int hashCodeEvenly = (hashCode / 8 & 2147483647) % arrayCache.length;
        Object values = arrayCache[hashCodeEvenly];
        if (values == null || values.getClass().getComponentType() != componentClazz) {
            values = Array.newInstance(componentClazz, 0);
            arrayCache[hashCodeEvenly] = values;
        }
        return (T[]) values;
    }

    public static int roundUpCapacity(int requiredCapacity) {
        // E.g. 10 becomes 40, the next slot size is 52, and 52 / 4 = 13.
        int bytes = nextSlotSize(4 * requiredCapacity) / 4;
        return bytes;
    }

    public static int nextSlotSize(int requiredCapacity) {
        for (int i = 4; i < 32; ++i) {
            if (requiredCapacity <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return requiredCapacity;
    }
}
