/*
 * Shows a conversion result card over the current activity's content view. Both public entry
 * points first check that the activity is alive and look for a card already shown, which they find
 * by its class-name tag. showTip then stops, while showTipAlways removes the old card; either way,
 * show inflates, tags and adds a new one. Each card removes itself on tap or after the delay.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.StatusItemBinding;

/**
 * A card at the top of the current activity telling how a conversion went. It hides itself after
 * a few seconds or when tapped.
 */
public final class ConvertTipView {

    /**
     * Four seconds before the card removes itself.
     */
    private static final long SHOW_TIME_MS = 4000L;

    private ConvertTipView() {
    }

    /**
     * Shows the tip unless one is already on screen in that activity.
     */
    public static void showTip(Activity activity, ConvertTipBean bean) {
        // A card still on screen wins, and the new bean is dropped.
        if (!canShow(activity) || findTip(activity) != null) {
            return;
        }
        show(activity, bean);
    }

    /**
     * Shows the tip, replacing one already on screen in that activity.
     */
    public static void showTipAlways(Activity activity, ConvertTipBean bean) {
        if (!canShow(activity)) {
            return;
        }
        View old = findTip(activity);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        show(activity, bean);
    }

    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static View findTip(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // findViewWithTag compares tags with equals, so this matches the class-name string set in
        // show.
        return content == null ? null : content.findViewWithTag(ConvertTipView.class.getName());
    }

    private static void show(Activity activity, ConvertTipBean bean) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        StatusItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.view_convert_tip_layout, content, false);
        binding.statusLogo.setImageResource(bean.iconRes);
        binding.titleText.setText(bean.fileName);
        binding.descriptionText.setText(bean.tip);
        final View tip = binding.getRoot();
        tip.setTag(ConvertTipView.class.getName());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(tip, params);
        // Both the tap and the timer run this, and the parent check makes the second run do
        // nothing. The same check covers a card that showTipAlways already removed.
        Runnable hide = () -> {
            if (tip.getParent() != null) {
                ((ViewGroup) tip.getParent()).removeView(tip);
            }
        };
        tip.setOnClickListener(v -> hide.run());
        tip.postDelayed(hide, SHOW_TIME_MS);
    }
}
