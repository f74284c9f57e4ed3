/*
 * Abstract base binding for subscription screens. It stores the eight views a subclass extracts
 * from the layout as public final fields, and keeps the SubscriptionViewModel that the subclass's
 * setViewModel assigns and getViewModel returns.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.user.subscription.SubscriptionViewModel;

public abstract class SubscriptionBinding extends ViewDataBinding {

    // 关闭
    public final AppCompatImageView closeButton;

    // 内容子View 容器
    public final FrameLayout contentFrame;
    public final ImageView logoImage;
    public final ImageView toolbarIcon;

    //LIST
    public final RecyclerView list;

    public final AppCompatTextView title;

    public final View topDivider;
    public final View bottomDivider;

    protected SubscriptionViewModel viewModel;

    /**
     * Fields are assigned in parameter order, so a subclass must pass the views in this sequence.
     * Swapped arguments still compile wherever the types match, as with the two ImageView and two
     * View parameters.
     */
    protected SubscriptionBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView closeButton, FrameLayout contentFrame, ImageView logoImage, ImageView toolbarIcon, RecyclerView list, AppCompatTextView title, View topDivider, View bottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.toolbarIcon = toolbarIcon;
        this.list = list;
        this.title = title;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setViewModel(@Nullable SubscriptionViewModel viewModel);

    /**
     * Returns null until a subclass stores a model.
     */
    public SubscriptionViewModel getViewModel() {
        return viewModel;
    }
}
