/*
 * Empty base for animation listeners: callers implement only the start and end callbacks, because
 * repeat events are ignored.
 */
package pu.pdf.doc.share.animation.listener;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
