/*
 * Loading spinner: its inflated iv_loading image turns from 0 to 360 degrees once per second,
 * repeating until stopAnimation cancels it.
 */
package pu.pdf.doc.scanner.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import pu.pdf.doc.scanner.R;

public class LoadingView extends FrameLayout {
    private ValueAnimator animator;

    public LoadingView(Context context) {
        super(context);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.public_icon_loading_shadow);
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this, true);

        View view = findViewById(R.id.iv_loading);
        // The target view comes from the inflated layout, so the inflate call must run first.
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f,360f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
    }

    public void startAnimation() {
        animator.start();
    }
    public void stopAnimation() {
        // cancel leaves the image at whatever angle it had reached, and a later start begins again
        // from 0.
        animator.cancel();
    }
}
