package pu.pdf.doc.share.common.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener for callers that only need the end of an animation: subclasses override
 * onAnimationEnd, the other callbacks do nothing.
 */
public abstract class AnimatorEndAdapter extends AnimatorListenerAdapter {
}
