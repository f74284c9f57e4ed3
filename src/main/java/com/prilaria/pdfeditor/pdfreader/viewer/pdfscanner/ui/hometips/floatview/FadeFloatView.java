/*
 * Inflates the tip layout and fades its container in and out with 300 ms alpha animations. The
 * root view fills the window and only the tip view is animated. A shared animating flag makes both
 * fadeIn and fadeOut return without effect while either animation is running.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.hometips.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

public class FadeFloatView implements FloatView {

    private Context context;

    private View rootView;

    private View tipView;

    /**
     * Set to true when an animation starts and back to false when it ends; either fade checks it
     * first.
     */
    private boolean animating = false;

    public FadeFloatView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's layout is decided when the activity sets it as
        // its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_file_radar_top, null);
        tipView = rootView.findViewById(R.id.container);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getTipView() {
        return tipView;
    }

    @Override
    public void fadeOut(final Runnable onFinished) {
        if (animating) {
            return;
        }
        // Fades alpha from 1 to 0 over 300 ms; a null onFinished is allowed and just skipped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipView, "alpha", 1f, 0f).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onFinished != null) {
                    // Runs before animating is cleared, so any fade started from inside onFinished
                    // returns without effect.
                    onFinished.run();
                }
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        animator.start();
    }

    @Override
    public void fadeIn() {
        if (animating) {
            return;
        }
        // Starts from alpha 0, so the tip always appears from fully transparent, whatever its
        // alpha was before.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipView, "alpha", 0f, 1f).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        animator.start();
    }
}
