/*
 * Declares an abstract data-binding class for a user detail layout. It holds final references to
 * an avatar, a container, two Lottie animation views, four text views, a button row and a footer
 * row. A concrete subclass passes these views to the constructor and implements setViewModel.
 */
package pu.pdf.doc.user.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import pu.pdf.doc.user.viewmodel.MineViewModel;

public abstract class UserDetailBinding extends ViewDataBinding {
    public final AppCompatImageView mAvatarView;
    public final FrameLayout mContainer;
    public final LottieAnimationView mLoadingAnimation;
    public final LottieAnimationView mSuccessAnimation;
    public final AppCompatTextView mTitleText;
    public final AppCompatTextView mSubtitleText;
    public final AppCompatTextView mValueText;
    public final AppCompatTextView mActionText;
    public final LinearLayoutCompat mButtonRow;
    public final RelativeLayout mFooterRow;
    protected MineViewModel mViewModel;

    protected UserDetailBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView avatarView, FrameLayout container,
                            LottieAnimationView loadingAnimation, LottieAnimationView successAnimation, AppCompatTextView titleText, AppCompatTextView subtitleText,
                            AppCompatTextView valueText, AppCompatTextView actionText, LinearLayoutCompat buttonRow, RelativeLayout footerRow) {
        // localFieldCount tells ViewDataBinding how many observable slots this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.mAvatarView = avatarView;
        this.mContainer = container;
        this.mLoadingAnimation = loadingAnimation;
        this.mSuccessAnimation = successAnimation;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
        this.mValueText = valueText;
        this.mActionText = actionText;
        this.mButtonRow = buttonRow;
        this.mFooterRow = footerRow;
    }

    /**
     * Nothing in this class writes mViewModel, so getViewModel returns null until the implementing
     * subclass stores a model there.
     */
    public abstract void setViewModel(MineViewModel viewModel);

    public MineViewModel getViewModel() {
        return this.mViewModel;
    }
}
