package cn.norvavio.base.threads;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * ThreadPoolExecutor enqueues via offer, and workers take from the head. Offering at the head
 * therefore makes the newest task run first. remove() takes the tail, which is the oldest task.
 */
public class LifoLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {
    /**
     * Serialization marker
     */
    private static final long serialVersionUID = -4114786347960826192L;

    /**
     * Create a <tt>LIFOLinkedBlockingDeque</tt> with a given (finite) capacity
     * 
     * @param capacity the capacity of this deque
     * @throws IllegalArgumentException if <tt>capacity</tt> is less than 1
     */
    public LifoLinkedBlockingDeque(int capacity) {
        super(capacity);
    }

    @Override
    public boolean offer(T object) {
        // When the deque is full, offerFirst returns false, which triggers the pool's rejection
        // handler.
        return super.offerFirst(object);
    }

    @Override
    public T remove() {
        return removeLast();
    }

    @Override
    public T removeLast() {
        try {
            T lastTask = super.removeLast();
            Logger2.d("LIFOLinkedBlockingDeque", "removeLast: task = " + lastTask);
            return lastTask;
        } catch (NoSuchElementException e) {
            if (BuildFlags.ENABLE_LOG) {
                throw e;
            }
            Logger2.e("LIFOLinkedBlockingDeque", "removeLast: error ", e);
            return null;
        }
    }

    @Override
    public T take() {
        // An interrupt still surfaces as InterruptedException, so pool workers see it as usual;
        // only the throws declaration is dropped.
        try {
            return super.take();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception (e.g. InterruptedException) without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
