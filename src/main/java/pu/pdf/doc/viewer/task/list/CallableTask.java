package pu.pdf.doc.viewer.task.list;

import java.util.concurrent.Callable;

/**
 * Lets a task run as a Callable: call returns compute's result.
 */
public abstract class CallableTask<T> implements Callable<T> {

    @Override
    public T call() {
        return compute();
    }

    public abstract T compute();
}
