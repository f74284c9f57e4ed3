package pu.pdf.doc.viewer.save;

import android.animation.Animator;

/**
 * Animator listener base of the save progress: subclasses override only the callbacks they need
 * (SaveProgressListener counts onAnimationEnd as one finished step).
 */
public abstract class SaveBase implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
