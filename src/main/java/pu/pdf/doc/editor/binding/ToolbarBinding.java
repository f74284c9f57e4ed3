/*
 * Abstract binding for a title-bar layout: it exposes fourteen views as public final fields and
 * holds a TitleBarViewModel variable. Subclasses pass the views into the constructor and implement
 * setViewModel; in WpsUploadBinding that method stores the value into viewModel, which
 * getViewModel returns.
 */
package pu.pdf.doc.editor.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.editor.shell.toolbar.titlebar.TitleBarViewModel;
import pu.pdf.doc.share.common.view.FlowScrollView;

public abstract class ToolbarBinding extends ViewDataBinding {
    // variable
    protected TitleBarViewModel viewModel;
    public final FlowScrollView scrollView;
    public final LinearLayout bottomBar;
    public final LinearLayout leftBar;
    public final ConstraintLayout titleBar;

    /**
     * In WpsUploadBinding each of these six icons gets its own click listener, routed to a
     * TitleBarViewModel action.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;

    public final LinearLayout rightBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View maskView;

    /**
     * The parameters run scrollView, bottomBar, leftBar, the six icons, rightBar, titleBar,
     * titleText, subtitleText, maskView, which is not the field order, and a subclass must pass
     * its views in this parameter order.
     */
    protected ToolbarBinding(Object bindingComponent, View root, int localFieldCount, FlowScrollView scrollView, LinearLayout bottomBar, LinearLayout leftBar, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon, LinearLayout rightBar, ConstraintLayout titleBar, TextView titleText, TextView subtitleText, View maskView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.bottomBar = bottomBar;
        this.leftBar = leftBar;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.rightBar = rightBar;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.maskView = maskView;
    }

    public abstract void setViewModel(@Nullable TitleBarViewModel newViewModel);
    @Nullable
    public TitleBarViewModel getViewModel() {
        return viewModel;
    }
}
