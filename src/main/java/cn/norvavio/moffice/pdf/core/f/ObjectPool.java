/*
 * Fixed-size lock-free ring queue that caches objects for reuse. A producer first claims a slot by
 * advancing reserveIndex, writes the item into it, then advances tailIndex in claim order. A
 * consumer advances headIndex to take the slot at head. The indices only grow, and taking them
 * modulo the array length gives the slot.
 */
package cn.norvavio.moffice.pdf.core.f;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对象池 无锁队列
 *
 */
public class ObjectPool<T> {
    private final Object[] items;
    private final AtomicInteger tailIndex = new AtomicInteger(0);
    private final AtomicInteger headIndex = new AtomicInteger(0);
    private final AtomicInteger reserveIndex = new AtomicInteger(0);

    public ObjectPool(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("illegal capacity " + capacity);
        }
        // One extra slot always stays empty, so head equal to tail means empty and next equal to
        // head means full; a capacity of 16 gives 17 slots.
        items = new Object[capacity + 1];
    }

    public void clear() {
        while (size() > 0) {
            poll();
        }
    }

    public T poll() {
        Object item;
        int head, tail;
        do {
            head = headIndex.get();
            tail = tailIndex.get();
            if (head % items.length == tail % items.length) {
                return null;
            }
            item = items[head % items.length];
        } while (!headIndex.compareAndSet(head, head + 1));
        return (T) item;
    }

    public int size() {
        // This counts reserved slots, including any whose write is not yet published, so it can
        // exceed what poll can return at that moment.
        int size = reserveIndex.get() - headIndex.get();
        return size < 0 ? 0 : size;
    }

    /**
     * It makes a single attempt and returns null both when the queue is empty and when another
     * consumer wins the compare-and-set.
     */
    public T tryPoll() {
        int head, tail;
        Object item;
        head = headIndex.get();
        tail = tailIndex.get();
        if (head % items.length == tail % items.length) {
            return null;
        }
        item = items[head % items.length];
        if (headIndex.compareAndSet(head, head + 1)) {
            return (T) item;
        }
        return null;
    }

    public boolean offer(T item) {
        int head = headIndex.get();
        int idx = reserveIndex.get();
        int nextIdx = idx + 1;
        // This is the full check. With 3 slots, head 0 and reserve 2, next is 3 and 3 % 3 equals
        // 0, so the offer is refused.
        if (nextIdx % items.length == head % items.length) {
            return false;
        }
        if (reserveIndex.compareAndSet(idx, nextIdx)) {
            items[idx % items.length] = item;
            // publish the slot once all earlier reservations are published
            while (!tailIndex.compareAndSet(idx, nextIdx)) {
                Thread.yield();
            }
            return true;
        }
        return false;
    }
}
