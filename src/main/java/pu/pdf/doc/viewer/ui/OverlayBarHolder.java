/*
 * Lazily inflates one overlay view and adds it to or removes it from a LinearLayout, with an
 * optional fade or slide. getView creates the view on first use, and the show methods add it at
 * full width if it has no parent. The hide methods remove the view and null the reference, so the
 * next show inflates a fresh one. Animated hides do the removal only when their animation ends.
 */
package pu.pdf.doc.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public abstract class OverlayBarHolder {
    private LayoutInflater inflater;
    private LinearLayout container;
    private View view;

    public OverlayBarHolder(LinearLayout container) {
        this.container = container;
        this.inflater = LayoutInflater.from(container.getContext());
    }

    protected abstract View createView(LayoutInflater inflater, LinearLayout container);

    public View getView() {
        if (view == null) {
            view = createView(inflater, container);
        }
        return view;
    }

    public LinearLayout getContainer() {
        return container;
    }

    public void hide() {
        hideAnimated(false);
    }

    public void hideAnimated(boolean withAnim) {
        // Does nothing when no view has been created or it was already removed.
        if (view != null) {
            if (withAnim) {
                view.setAlpha(1f);
                view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.removeView(view);
                        view = null;
                    }
                }).start();
            } else {
                container.removeView(view);
                view = null;
            }
        }
    }

    public void show() {
        showAnimated(false);
    }

    public void showAnimated(boolean anim) {
        View view = getView();
        if (view != null) {
            // Clears the listener before cancelling, so a running hide animation's end callback
            // cannot remove the view that is now being shown.
            view.animate().setListener(null).cancel();
            view.setAlpha(1f);
        }
        if (view != null && view.getParent() == null) {
            ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(view, param);
        }
        if (view != null && anim) {
            // Waits for the next pre-draw so the container's measured height is known, then slides
            // the view from minus that height to 0 over 1000 ms; a 120 px container gives -120 to
            // 0.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -container.getMeasuredHeight(), 0).setDuration(1000).start();
                    return true;
                }
            });
        }
    }

    public void hideWithSlide(boolean anim) {
        if (view != null) {
            if (anim) {
                // Slides up by the view's own height, and removes the view only when the slide
                // ends.
                view.animate().translationY(-view.getHeight()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        container.removeView(view);
                        view = null;
                    }
                }).start();
            } else {
                container.removeView(view);
                view = null;
            }
        }
    }
}
