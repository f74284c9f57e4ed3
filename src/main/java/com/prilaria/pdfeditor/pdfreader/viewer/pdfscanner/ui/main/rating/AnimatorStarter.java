package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runnable that shows the stored view and starts its AnimatorSet when it runs, as the dialog's
 * showAndStartAnimation does.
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
        this.view.setVisibility(View.VISIBLE);
        this.animatorSet.start();
    }
}
