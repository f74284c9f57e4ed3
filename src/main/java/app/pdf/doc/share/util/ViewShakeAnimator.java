/*
 * Shakes a view sideways while briefly lifting it along the Z axis, driven by a single
 * ObjectAnimator.
 */
package app.pdf.doc.share.util;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ViewShakeAnimator {

    public static void shakeView(View view, Animator.AnimatorListener listener) {
        // The peak offset is 10 dp for both the sideways move and the lift.
        float distance = ViewUtils.dpToPx(view.getContext(), 10);
        // Each cycle moves to +distance at a quarter, back to 0 at half, to -distance at three
        // quarters, and back to 0.
        PropertyValuesHolder translateXValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.25f, distance), Keyframe.ofFloat(0.5f, 0f),
                        Keyframe.ofFloat(0.75f, -distance), Keyframe.ofFloat(1f, 0f));

        // The lift peaks at the midpoint of each cycle.
        PropertyValuesHolder pulseBackgroundValuesHolder =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Z, Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(0.5f, distance), Keyframe.ofFloat(1f, 0f));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view, translateXValuesHolder, pulseBackgroundValuesHolder);
        objectAnimator.setDuration(100L);
        // Two repeats give three cycles, 300 ms in all, and the listener's end callback fires
        // after the last one.
        objectAnimator.setRepeatCount(2);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.start();
    }
}
