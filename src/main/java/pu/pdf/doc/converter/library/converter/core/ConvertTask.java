/*
 * Public handle for one conversion job that wraps a StateContext. create is the only way to build
 * one, because the constructor is private. start runs the context on the IO thread pool at most
 * once. cancel forwards to the context at most once and then drops its reference to it. Both flags
 * are volatile, so a cancel made on one thread is seen by a start or run on another.
 */
package pu.pdf.doc.converter.library.converter.core;

import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;

public class ConvertTask implements pu.pdf.doc.converter.library.conversion.ConvertTask
{
    private static final String TAG                        = "NetConvertTask";
    private static final boolean DEBUG                      = BuildFlags.ENABLE_LOG;

    private volatile boolean cancelled = false;
    private volatile  boolean started       = false;
    private StateContext context            = null;


    private ConvertTask(StateContext context)
    {
        Asserts.assertNotNull(context);
        this.context = context;
    }

    public static ConvertTask create(StateContext context)
    {
        Asserts.assertNotNull(context);
        return new ConvertTask(context);
    }

    private void releaseContext()
    {
        context = null;
    }

    private boolean isCancelled()
    {
        if (cancelled)
        {
            Logger2.warn(TAG, "cancel: Ignore , already cancelled");
        }
        return cancelled;
    }

    @Override
    public void cancel()
    {
        if (isCancelled()) return;
        cancelled = true;

        context.cancel();
        // Once the context is cleared, a start Runnable that was already queued finds null and
        // does nothing.
        releaseContext();
    }

    @Override
    public void start()
    {
        if (started)
        {
            Asserts.assertNotEmpty("the task has already start");
            return;
        }

        // This is marked before the cancel check, so a start after cancel still uses up the single
        // start.
        started = true;
        if (isCancelled()) return;

        ThreadPools.executeOnIoPool(new Runnable() {
            @Override
            public void run() {
                // Guards against cancel having run between queueing and running.
                if (context != null)
                {
                    context.start(ConvertTask.this);
                }
            }
        });

    }
}
