package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runnable that passes the stored view and AnimatorSet to RateGuideDialog.ShakeAnimation.runShake
 * when it runs.
 */
public final class AnimatorStarter implements Runnable {
    public final View view;
    public final AnimatorSet animatorSet;

    public AnimatorStarter(View view, AnimatorSet animatorSet) {
        this.view = view;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        RateGuideDialog.ShakeAnimation.runShake(this.view, this.animatorSet);
    }
}
