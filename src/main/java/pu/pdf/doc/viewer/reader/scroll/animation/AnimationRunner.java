/*
 * Runs queued TimedAnimation objects one after another, ticking them on the main thread. enqueue
 * adds to a first-in, first-out queue and starts the next animation when none is active. run then
 * re-posts itself through a main-looper Handler and ticks the current animation on each pass until
 * it reports finished. onDetach stops everything by clearing the current animation, the queue and
 * all posted callbacks.
 */
package pu.pdf.doc.viewer.reader.scroll.animation;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class AnimationRunner extends ReaderPlugin implements Runnable
{
    private static AnimationRunner INSTANCE = new AnimationRunner();
    private Handler handler;
    private LinkedList<TimedAnimation> queue;
    private TimedAnimation current;

    public static AnimationRunner
    getInstance()
    {
        return INSTANCE;
    }

    private AnimationRunner()
    {
        queue = new LinkedList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    private void
    runNext()
    {
        if (queue.isEmpty())
        {
            current = null;
            return;
        }
        // queued animations run one at a time; the first one that starts becomes current
        while (!queue.isEmpty())
        {
            current = queue.poll();
            if (current.start())
            {
                handler.post(this);
                return;
            }
            // An animation whose start returns false is finished at once and skipped without ever
            // being ticked.
            current.finish();
            current = null;
        }
    }

    private void
    startIfIdle()
    {
        if ((current == null) || (current.isFinished()))
            runNext();
    }

    @Override
    protected void
    onDetach()
    {
        current = null;
        queue.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void
    run()
    {
        if (current == null) return;
        if (!current.isFinished())
        {
            current.tick();
            // Each pass posts the next one, so the loop keeps going until runNext finds the queue
            // empty and stops posting.
            handler.post(this);
        }
        else
        {
            runNext();
        }
    }

    public void
    enqueue(TimedAnimation scroller)
    {
        queue.add(scroller);
        startIfIdle();
    }

    public boolean
    isFlinging()
    {
        if (current == null) return false;
        // Only an unfinished EaseOutAnimation counts, which lets PdfScrollController avoid
        // enqueuing a second one.
        return (!current.isFinished()) && ((current instanceof EaseOutAnimation));
    }
}
