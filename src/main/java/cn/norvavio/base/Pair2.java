package cn.norvavio.base;

/**
 * Pair2 provides storage for two reference fields.
 */
public class Pair2<F, S> {

    /**
     * Storage
     */
    public F first;
    public S second;

    /**
     * Constructs a pair. Its components have the specified values.
     */
    public Pair2(F f, S s) {
        first = f;
        second = s;
    }

    /**
     * @see Object#equals
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Pair2)) {
            return false;
        }

        Pair2<F, S> p;
        try {
            p = (Pair2<F, S>) obj;
        } catch (ClassCastException ex) {
            return false;
        }
        return (first == null ? p.first == null : first.equals(p.first))
                && (second == null ? p.second == null : second.equals(p.second));
    }

    /**
     * @see Object#hashCode
     */
    public int hashCode() {
        return (527 + (first == null ? 0 : first.hashCode())) * 31
                + (second == null ? 0 : second.hashCode());
    }
}
