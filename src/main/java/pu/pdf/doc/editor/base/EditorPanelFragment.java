/*
 * Base class for editor panels whose top and bottom bars slide in and out together. When the
 * fragment is recreated from saved state, it pushes the task built by the subclass's createActions
 * onto the shared TaskStack, so the stack again holds a task for the restored panel. The enter and
 * exit animator drives a value between -1 and 0. That value moves the top bar up and the bottom
 * bar down by their own heights. After the animation ends, the fragment reports the bounds of the
 * root view and both bars.
 */
package pu.pdf.doc.editor.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.common.task.TaskStack;
import pu.pdf.doc.viewer.ui.AnimatedBarFragment;

public abstract class EditorPanelFragment<T extends ViewDataBinding> extends AnimatedBarFragment<T> {

    @Override
    public boolean isTitleBarVisible() {
        // Each query first asks the TaskStack to pop finished tasks, passing true, and then always
        // answers true.
        TaskStack.getInstance().popIfDone(true);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restore with non-null state pushes a task, so on a first creation nothing is
        // pushed here.
        if (savedInstanceState != null) {
            TaskStack.getInstance().push(createActions(savedInstanceState));
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (!shouldAnimate()) {
            // A null return means this fragment supplies no animator for the transition.
            return null;
        }

        ValueAnimator animator;
        // For example, with a bar 120 px tall, entering starts the top bar at -120 and the bottom
        // bar at +120 and ends both at 0; exiting runs the other way.
        if (enter) {
            animator = ValueAnimator.ofFloat(-1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, -1);
        }
        animator.setDuration(
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                if (getTopBar() != null) {
                    getTopBar().setTranslationY(value * getTopBar().getHeight());
                }
                if (getBottomBar() != null) {
                    getBottomBar().setTranslationY(-value * getBottomBar().getHeight());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Bounds are reported after the animation ends, once both bars have reached their
                // final translation.
                reportViewBounds(getBinding().getRoot().getRootView(), 0);
                reportViewBounds(getTopBar(), 3);
                reportViewBounds(getBottomBar(), 4);
            }
        });
        return animator;
    }

    protected boolean shouldAnimate() {
        return true;
    }

    /**
     * onCreate calls this with the restored state, which is never null there.
     */
    protected abstract Task2 createActions(Bundle outState);
}
