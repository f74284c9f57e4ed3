/*
 * Pairs the document saver's events with a ValueAnimator that shows estimated progress. onStart
 * sizes the animation from the file at filePath, resets the two-step counter and reports the
 * start, and each animation frame reports a percentage. The save finishing (onSaved) and the
 * animation ending each use up one step, and whichever comes second fires onSuccess, or onFinished
 * if setFailed(true) was called. setFilePath must come before onStart, because the duration is
 * read from that file. Interruption and nonzero errors detach the end listener and cancel the
 * animation on the main thread before reporting.
 */
package pu.pdf.doc.viewer.save;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import app.pdf.doc.share.util.MainThreadHandler;

public class SaveProgressListener extends SaveBase implements cn.norvavio.moffice.pdf.core.io.DocumentSaver.SaveListener, ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = SaveProgressListener.class.getSimpleName();
    /**
     * Two events must arrive before the outcome is reported: the saver's onSaved and the
     * animation's end.
     */
    private final int steps = 2;
    private String filePath;
    private SaveCallback callback;
    private ValueAnimator animator;
    private String savedPath;
    private AtomicInteger pendingCount = new AtomicInteger(steps);
    private boolean failed;

    public SaveProgressListener(SaveCallback callback) {
        this.callback = callback;
    }


    private void cancelAnimation() {
        if (animator == null) {
            return;
        }
        // Detaching first stops the cancel from reaching onAnimationEnd, so a cancelled save never
        // counts an animation step toward success.
        animator.removeListener(this);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
        });

    }

    /**
     * Synchronized so that the decrement and the reads of savedPath and failed happen as one step
     * when the saver and the animator call in from different threads.
     */
    private synchronized void dispatchSuccess() {
        int flag = pendingCount.decrementAndGet();
        String fileSaved = savedPath;

        Logger2.debug(TAG, "dispatchSuccess:  flag " + flag);
        if (flag > 0) {
            // A non-null savedPath here means the save finished before the animation, so the
            // animation jumps to 97% of its duration instead of running out the estimate.
            if (fileSaved != null && animator != null) {
                animator.setCurrentPlayTime((long) (animator.getDuration() * 0.97));
            }
        } else {
            if (!failed) {
                callback.onSuccess(fileSaved);
            } else {
                callback.onFinished(fileSaved);
            }
        }
    }

    private void startAnimation(long duration) {
        // The value runs from 2 to 100, and updateProgress subtracts 2, so callers see progress
        // from 0 to 98.
        animator = ValueAnimator.ofFloat(2.0f, 100.0f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setDuration(duration);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        });
    }

    private void reset() {
        pendingCount = new AtomicInteger(steps);
        savedPath = null;
    }

    private void updateProgress(float value) {
        callback.setProgress((int) (value - 2));
        Logger2.debug(TAG, "simulateProgress: " + value);

    }

    @Override
    public void onSaved(String filePath) {
        savedPath = filePath;
        dispatchSuccess();
        Logger2.debug(TAG, "fileSaved success: " + filePath);
    }

    public void setFailed(boolean fail) {
        failed = fail;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onInterrupted() {
        cancelAnimation();
        callback.onCancelled();
    }

    @Override
    public void onError(int code, String errlog) {
        Logger2.debug(TAG, "fileSavedEnd: " + errlog);
        // Code 0 is only logged; any other code stops the animation and passes the code on.
        if (code != 0) {
            cancelAnimation();
            callback.onError(code);
        }
    }

    @Override
    public void onProgress(float progress) {
        // Real saver progress is only logged; the bar follows the animator instead.
        Logger2.debug(TAG, "fileSavingProgress: "+progress);

    }

    /**
     * Duration example: a 50 MB file gives 50 / 35 = 1.43, rounded up to 2, so 2000 ms; a missing
     * or empty file has length 0 and gives 0 ms.
     */
    @Override
    public void onStart() {
        // one second of simulated progress per started 35 MB of the file
        startAnimation((long) Math.ceil(new File(filePath).length()
                / 1024.0 / 1024.0 / 35.0) * 1000L);
        // Puts the counter back to two and clears savedPath, so state left from an earlier save
        // does not count toward this one.
        reset();
        callback.onStarted();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animation reaching its end uses up one of the two steps.
        dispatchSuccess();
        Logger2.debug(TAG, "onAnimationEnd: =========");
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        updateProgress(value);

    }
}
