/*
 * Wraps a bounded ObjectPool sized by the factory and creates objects when none are cached.
 */
package cn.norvavio.moffice.pdf.core.f;

/**
 * 对象缓存池
 *
 */
public class RecyclingPool<T> {
    private final ObjectPool<T> pool;
    private final ObjectFactory<T> factory;

    public RecyclingPool(ObjectFactory<T> factory) {
        this.factory = factory;
        pool = new ObjectPool<T>(factory.maxSize());
    }

    public T acquire() {
        T t = pool.tryPoll();
        if (t == null) {
            t = factory.create();
        }
        return t;
    }

    public void clear() {
        pool.clear();
    }

    /**
     * Resets the object, then tries to cache it; when offer fails the object is simply not kept.
     * It returns null so a caller can clear its reference in the same assignment.
     */
    public T release(T t) {
        if (t == null) {
            return null;
        }
        factory.reset(t);
        pool.offer(t);
        return null;
    }
}
