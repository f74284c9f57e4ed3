/*
 * Connects a profile screen's views to a MineViewModel through Android data binding. Each of the
 * model's 24 observables is registered under a local field id, and a change notification sets that
 * id's bit in dirtyFlags. executeBindings later takes and clears those bits, recomputes only the
 * groups of values whose masks they hit, and writes them to the views. Two higher bits stand for a
 * new view model and a full refresh; every mask includes both, so either one redraws everything.
 * Ten PositionClickListener instances send clicks into onPositionClick, which forwards each one to
 * a view-model handler chosen by position, and dirtyFlags is guarded by synchronized blocks on
 * this object.
 */
package pu.pdf.doc.user.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;

import pu.pdf.doc.share.binding.GradientAdapters;
import pu.pdf.doc.share.binding.ImageAdapters;
import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.UserConstants;
import pu.pdf.doc.user.click.PositionClickListener;
import pu.pdf.doc.user.viewmodel.MineViewModel;
import pu.pdf.doc.user.BR;

/**
 * Extends UserDetailBinding, which holds the views passed to its constructor (mContainer,
 * mLoadingAnimation, mTitleText, mSubtitleText, mValueText and others) and the mViewModel field;
 * this class adds the remaining views, the dirty-bit tracking and the click routing.
 */
public class ProfileBinding extends UserDetailBinding
        implements PositionClickListener.OnPositionClickCallback {

    /**
     * No included layouts, so mapBindings has no include sections to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five view ids to slots 31 to 35 of the bindings array, and the constructor passes those
     * slots to the superclass. mapBindings fills slots 0 to 30 without this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_layout, 31);
        sViewsWithIds.put(R.id.toolbar_layout, 32);
        sViewsWithIds.put(R.id.header_icon, 33);
        sViewsWithIds.put(R.id.lottie_premium_animation_view, 34);
        sViewsWithIds.put(R.id.title_temp, 35);
    }

    // views
    private final ScrollView scrollView;
    /**
     * Its background is a gradient built from nameColor, subtitleColor and progressMax.
     */
    private final View statusBarView;
    /**
     * Its background is the shadowDrawable value, or none when that is null.
     */
    private final View dividerView;
    /**
     * Its card background color follows isSubscribed, and its clicks go to position 4.
     */
    private final CardView vipCard;
    /**
     * Its background is a gradient of accentColor and accentColorDark.
     */
    private final LinearLayoutCompat vipLayout;
    /**
     * Its image, tint and rotation follow isSubscribed, and its visibility follows
     * showRenewButton.
     */
    private final AppCompatImageView avatarImage;
    /**
     * Shown only while isVipSwitchOn is true; lottieContainer takes the opposite state.
     */
    private final LinearLayoutCompat infoLayout;
    /**
     * Shows viewModel.spaceText.
     */
    private final AppCompatTextView nicknameText;
    /**
     * Shows viewModel.spaceProgress as its progress.
     */
    private final ProgressBar progressBar;
    /**
     * The settings, about, feedback, help, share and rate rows get click listeners for positions 5
     * to 10, and their icons get one fixed tint.
     */
    private final RelativeLayout settingsLayout;
    private final AppCompatImageView settingsIcon;
    private final RelativeLayout aboutLayout;
    private final AppCompatImageView aboutIcon;
    private final RelativeLayout feedbackLayout;
    private final AppCompatImageView feedbackIcon;
    private final RelativeLayout helpLayout;
    private final AppCompatImageView helpIcon;
    private final RelativeLayout shareLayout;
    private final AppCompatImageView shareIcon;
    private final RelativeLayout rateLayout;
    /**
     * Its tint follows isSubscribed, and its clicks go to position 1.
     */
    private final AppCompatImageView premiumIcon;
    private final AppCompatImageView premiumBadge;
    private final AppCompatTextView vipStatusText;
    /**
     * Shows a medal drawable only when subscribed; its visibility follows whether nickName is
     * empty.
     */
    private final AppCompatImageView vipBadgeIcon;
    /**
     * Visible only while nickName is empty; its clicks go to position 3.
     */
    private final AppCompatTextView vipStatusLabel;
    /**
     * Visible only while isVipSwitchOn is false.
     */
    private final FrameLayout lottieContainer;
    /**
     * Each listener is created once in the constructor and carries the position that
     * onPositionClick switches on.
     */
    private final View.OnClickListener headerIconClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener settingsClickListener;
    private final View.OnClickListener rateClickListener;
    private final View.OnClickListener vipStatusClickListener;
    private final View.OnClickListener feedbackClickListener;
    private final View.OnClickListener aboutClickListener;
    private final View.OnClickListener helpClickListener;
    private final View.OnClickListener vipCardClickListener;
    /**
     * Pending-change bits. Bit n (n = 0 to 23) is local field n, 0x1000000 is a new view model and
     * 0x2000000 is a full refresh. The -1 start value is replaced when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Builds the 36-slot bindings array from the inflated view and hands it to the private
     * constructor.
     */
    public ProfileBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the bindings array into typed fields. The 24 passed to super is the number of local
     * observable ids and matches the 24 cases of onFieldChange, so adding an observable means
     * raising it. The constructor ends with invalidateAll, so the first bind writes every view,
     * including the click listeners that are only attached under the full-refresh bit.
     */
    private ProfileBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 24,
                (AppCompatImageView) bindings[33], (FrameLayout) bindings[5],
                (LottieAnimationView) bindings[2], (LottieAnimationView) bindings[34],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[35],
                (LinearLayoutCompat) bindings[32], (RelativeLayout) bindings[31]);
        // Each view taken from the array has its tag reset to null; a view added to this binding
        // needs the same step.
        mContainer.setTag(null);
        mLoadingAnimation.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.statusBarView = (View) bindings[1];
        this.statusBarView.setTag(null);
        this.dividerView = (View) bindings[10];
        this.dividerView.setTag(null);
        this.vipCard = (CardView) bindings[11];
        this.vipCard.setTag(null);
        this.vipLayout = (LinearLayoutCompat) bindings[12];
        this.vipLayout.setTag(null);
        this.avatarImage = (AppCompatImageView) bindings[15];
        this.avatarImage.setTag(null);
        this.infoLayout = (LinearLayoutCompat) bindings[16];
        this.infoLayout.setTag(null);
        this.nicknameText = (AppCompatTextView) bindings[17];
        this.nicknameText.setTag(null);
        this.progressBar = (ProgressBar) bindings[18];
        this.progressBar.setTag(null);
        this.settingsLayout = (RelativeLayout) bindings[19];
        this.settingsLayout.setTag(null);
        this.settingsIcon = (AppCompatImageView) bindings[20];
        this.settingsIcon.setTag(null);
        this.aboutLayout = (RelativeLayout) bindings[21];
        this.aboutLayout.setTag(null);
        this.aboutIcon = (AppCompatImageView) bindings[22];
        this.aboutIcon.setTag(null);
        this.feedbackLayout = (RelativeLayout) bindings[23];
        this.feedbackLayout.setTag(null);
        this.feedbackIcon = (AppCompatImageView) bindings[24];
        this.feedbackIcon.setTag(null);
        this.helpLayout = (RelativeLayout) bindings[25];
        this.helpLayout.setTag(null);
        this.helpIcon = (AppCompatImageView) bindings[26];
        this.helpIcon.setTag(null);
        this.shareLayout = (RelativeLayout) bindings[27];
        this.shareLayout.setTag(null);
        this.shareIcon = (AppCompatImageView) bindings[28];
        this.shareIcon.setTag(null);
        this.rateLayout = (RelativeLayout) bindings[29];
        this.rateLayout.setTag(null);
        this.premiumIcon = (AppCompatImageView) bindings[3];
        this.premiumIcon.setTag(null);
        this.premiumBadge = (AppCompatImageView) bindings[30];
        this.premiumBadge.setTag(null);
        this.vipStatusText = (AppCompatTextView) bindings[4];
        this.vipStatusText.setTag(null);
        this.vipBadgeIcon = (AppCompatImageView) bindings[7];
        this.vipBadgeIcon.setTag(null);
        this.vipStatusLabel = (AppCompatTextView) bindings[8];
        this.vipStatusLabel.setTag(null);
        this.lottieContainer = (FrameLayout) bindings[9];
        this.lottieContainer.setTag(null);
        this.mTitleText.setTag(null);
        this.mSubtitleText.setTag(null);
        this.mValueText.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(view);
        // position click.
        this.headerIconClickListener = new PositionClickListener(this,1);
        this.backClickListener = new PositionClickListener(this,2);
        this.shareClickListener = new PositionClickListener(this,9);
        this.settingsClickListener = new PositionClickListener(this,5);
        this.rateClickListener = new PositionClickListener(this,10);
        this.vipStatusClickListener = new PositionClickListener(this,3);
        this.feedbackClickListener = new PositionClickListener(this,7);
        this.aboutClickListener = new PositionClickListener(this,6);
        this.helpClickListener = new PositionClickListener(this,8);
        this.vipCardClickListener = new PositionClickListener(this,4);
        // Sets only the full-refresh bit and requests the first rebind.
        invalidateAll();
    }

    /**
     * Accepts only the variable with id BR.second. The value must be a MineViewModel, otherwise
     * the cast throws ClassCastException. Any other id returns false, which reports that the
     * variable was not set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.second == variableId) {
            setViewModel((MineViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Routes a change notification by the local field id the observable was registered under in
     * executeBindings. Each cast must match the type registered at that id; for example, id 11 is
     * shadowDrawable, an ObservableField of Drawable. Ids outside 0 to 23 return false, so no
     * rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return switch (localFieldId) {
            case 0 -> onChangeViewModelLevel((ObservableInt) object, fieldId);
            case 1 -> onChangeViewModelPoints((ObservableInt) object, fieldId);
            case 2 -> onChangeViewModelCoins((ObservableInt) object, fieldId);
            case 3 -> onChangeViewModelBadge((ObservableInt) object, fieldId);
            case 4 -> onChangeViewModelPremium((ObservableBoolean) object, fieldId);
            case 5 -> onChangeViewModelExpiry((ObservableInt) object, fieldId);
            case 6 -> onChangeViewModelLoggedIn((ObservableBoolean) object, fieldId);
            case 7 -> onChangeViewModelSubtitle((ObservableField<Spannable>) object, fieldId);
            case 8 -> onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 9 -> onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 10 -> onChangeViewModelRank((ObservableInt) object, fieldId);
            case 11 -> onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 12 -> onChangeViewModelTitleCount((ObservableInt) object, fieldId);
            case 13 -> onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 14 -> onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 15 -> onChangeViewModelAvatarSize((ObservableInt) object, fieldId);
            case 16 -> onChangeViewModelTheme((ObservableInt) object, fieldId);
            case 17 -> onChangeViewModelProgressValue((ObservableInt) object, fieldId);
            case 18 -> onChangeViewModelLimit((ObservableInt) object, fieldId);
            case 19 -> onChangeViewModelEmail((ObservableField<String>) object, fieldId);
            case 20 -> onChangeViewModelBadgeCount((ObservableInt) object, fieldId);
            case 21 -> onChangeViewModelDeadline((ObservableInt) object, fieldId);
            case 22 -> onChangeViewModelNightMode((ObservableBoolean) object, fieldId);
            case 23 -> onChangeViewModelAccountId((ObservableField<String>) object, fieldId);
            default -> false;
        };
    }

    /**
     * Local field 0, which executeBindings ties to vipBadgeColorDark. Only a notification whose
     * fieldId equals UserConstants.NO_CODE sets bit 0x1 and returns true, and that true lets
     * ViewDataBinding schedule a rebind; any other fieldId is ignored. The lock keeps the OR from
     * interleaving with executeBindings taking the bits.
     */
    private boolean onChangeViewModelLevel(ObservableInt viewModelLevel, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, tied to vipTagColor. It sets 0x2, which is part of the mTitleText gradient
     * mask 0x3001202.
     */
    private boolean onChangeViewModelPoints(ObservableInt viewModelPoints, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, tied to accentColor. It sets 0x4, which is part of the vipLayout gradient
     * mask 0x3040004.
     */
    private boolean onChangeViewModelCoins(ObservableInt viewModelCoins, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, tied to progressMax. It sets 0x8, which is part of the statusBarView gradient
     * mask 0x3000428.
     */
    private boolean onChangeViewModelBadge(ObservableInt viewModelBadge, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, tied to isSubscribed. It sets 0x10, which recomputes every
     * subscription-dependent view.
     */
    private boolean onChangeViewModelPremium(ObservableBoolean viewModelPremium, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, tied to subtitleColor. It sets 0x20, which is part of mask 0x3000428.
     */
    private boolean onChangeViewModelExpiry(ObservableInt viewModelExpiry, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, tied to isVipSwitchOn. It sets 0x40, which swaps infoLayout and
     * lottieContainer.
     */
    private boolean onChangeViewModelLoggedIn(ObservableBoolean viewModelLoggedIn, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, tied to spaceText. It sets 0x80, which rewrites nicknameText.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<Spannable> viewModelSubtitle, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8, tied to showRenewButton. It sets 0x100, which updates avatarImage visibility.
     */
    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9, tied to vipTagColorLight. It sets 0x200, which is part of mask 0x3001202.
     */
    private boolean onChangeViewModelProgress(ObservableInt viewModelProgress, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10, tied to nameColor. It sets 0x400, which is part of mask 0x3000428.
     */
    private boolean onChangeViewModelRank(ObservableInt viewModelRank, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11, tied to shadowDrawable. It sets 0x800, which rewrites the dividerView
     * background.
     */
    private boolean onChangeViewModelIcon(ObservableField<Drawable> viewModelIcon, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12, tied to vipTagColorDark. It sets 0x1000, which is part of mask 0x3001202.
     */
    private boolean onChangeViewModelTitleCount(ObservableInt viewModelTitleCount, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13, tied to iconColorDark. It sets 0x2000, which is part of the mValueText
     * gradient mask 0x3112000.
     */
    private boolean onChangeViewModelStatus(ObservableInt viewModelStatus, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14, tied to freeTrialLabel. It sets 0x4000, which rewrites the mValueText text.
     */
    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15, tied to vipBadgeColor. It sets 0x8000, which is part of the mSubtitleText
     * gradient mask 0x3208001.
     */
    private boolean onChangeViewModelAvatarSize(ObservableInt viewModelAvatarSize, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16, tied to iconColorLight. It sets 0x10000, which is part of mask 0x3112000.
     */
    private boolean onChangeViewModelTheme(ObservableInt viewModelTheme, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17, tied to spaceProgress. It sets 0x20000, which updates progressBar.
     */
    private boolean onChangeViewModelProgressValue(ObservableInt viewModelProgressValue, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18, tied to accentColorDark. It sets 0x40000, which is part of mask 0x3040004.
     */
    private boolean onChangeViewModelLimit(ObservableInt viewModelLimit, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 19, tied to premiumLabel. It sets 0x80000, which rewrites the mSubtitleText
     * text.
     */
    private boolean onChangeViewModelEmail(ObservableField<String> viewModelEmail, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 20, tied to iconColor. It sets 0x100000, which is part of mask 0x3112000.
     */
    private boolean onChangeViewModelBadgeCount(ObservableInt viewModelBadgeCount, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 21, tied to vipBadgeColorLight. It sets 0x200000, which is part of mask
     * 0x3208001.
     */
    private boolean onChangeViewModelDeadline(ObservableInt viewModelDeadline, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 22, tied to showHeaderAnimation. It sets 0x400000, which updates
     * mLoadingAnimation visibility.
     */
    private boolean onChangeViewModelNightMode(ObservableBoolean viewModelNightMode, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 23, tied to nickName. It sets 0x800000, which updates the title text and three
     * visibilities.
     */
    private boolean onChangeViewModelAccountId(ObservableField<String> viewModelAccountId, int fieldId) {
        if (fieldId == pu.pdf.doc.user.UserConstants.NO_CODE) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces any pending bits with the full-refresh bit alone. Every mask in executeBindings
     * includes 0x2000000, so the next bind still recomputes and writes every view, listeners
     * included.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including bits that a change raised after the last bind.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model before raising 0x1000000, so the next executeBindings reads the new one.
     * That bit is in every recompute mask, so all observables are re-registered against the new
     * model. It also notifies property-change listeners on this binding under
     * UserConstants.CODE_SECOND. The listener block tests only 0x2000000 and does not run again,
     * which is sufficient because the listeners read mViewModel at click time.
     */
    @Override
    public void setViewModel(MineViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(UserConstants.CODE_SECOND);
        super.requestRebind();
    }

    /**
     * Works in two phases. First, for each group whose mask meets the pending bits, it reads the
     * observables from the model, moves the listener registrations to them and copies their values
     * into locals. Then it writes each group's locals to views under the same mask. Locals of
     * groups that were skipped keep their 0 or null defaults and are never written, because the
     * write blocks use the same masks as the compute blocks; a new group has to keep the two masks
     * equal.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int subtitleColorValue = 0, avatarImageVisibility = 0, avatarTintColor = 0, avatarRotation = 0, vipBadgeIconColorLightValue = 0, vipBadgeIconColorDarkValue = 0, vipBadgeIconColorValue = 0, nicknameTextColorLightValue = 0, nicknameTextColorValue = 0, nicknameTextColorDarkValue = 0, nicknameVisibility = 0, spaceProgressValue = 0, freeTrialLabelColorLightValue = 0, freeTrialLabelColorValue = 0, premiumTextColor = 0, accentColorDarkValue = 0, freeTrialLabelColorDarkValue = 0, vipCardBackgroundColor = 0, progressMaxValue = 0, accentColorValue = 0, nicknameTextColor = 0, vipStatusLabelVisibility = 0, loadingVisibility = 0, infoLayoutVisibility = 0, lottieContainerVisibility = 0;
        Drawable containerBackground = null;
        Drawable avatarDrawable = null;
        Drawable vipBadgeIconDrawable = null;
        Spannable spaceTextValue = null;
        Drawable shadowDrawableValue = null;
        String nicknameTextValue = null, premiumLabelValue = null, freeTrialLabelValue = null;
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // bind sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once so the whole pass works against one model.
        MineViewModel viewModel = mViewModel;
        // 0x3ffffff covers bits 0 to 25: the 24 field bits plus the view-model and full-refresh
        // bits.
        if ((dirtyFlags & 0x3ffffffL) != 0) {
            // Mask 0x3208001 is fields 0, 15 and 21 plus the two high bits. With a null model the
            // three observables stay null, updateRegistration drops any earlier listener at those
            // ids, and the colors stay 0.
            if ((dirtyFlags & 0x3208001L) != 0) {
                ObservableInt viewModelVipBadgeVipBadgeColorDarkColor = null;
                ObservableInt viewModelVipBadgeVipBadgeColorColor = null;
                ObservableInt viewModelVipBadgeVipBadgeColorLightColor = null;
                if (viewModel != null) {
                    viewModelVipBadgeVipBadgeColorDarkColor = viewModel.vipBadgeColorDark;
                    viewModelVipBadgeVipBadgeColorColor = viewModel.vipBadgeColor;
                    viewModelVipBadgeVipBadgeColorLightColor = viewModel.vipBadgeColorLight;
                }
                // updateRegistration attaches this binding's listener to the observable under the
                // given local id and replaces whatever that id held before. The ids must agree
                // with the cases in onFieldChange and with the bits in this block's mask.
                updateRegistration(0, viewModelVipBadgeVipBadgeColorDarkColor);
                updateRegistration(15, viewModelVipBadgeVipBadgeColorColor);
                updateRegistration(21, viewModelVipBadgeVipBadgeColorLightColor);

                if (viewModelVipBadgeVipBadgeColorDarkColor != null) {
                    vipBadgeIconColorDarkValue = viewModelVipBadgeVipBadgeColorDarkColor.get();
                }
                if (viewModelVipBadgeVipBadgeColorColor != null) {
                    vipBadgeIconColorValue = viewModelVipBadgeVipBadgeColorColor.get();
                }
                if (viewModelVipBadgeVipBadgeColorLightColor != null) {
                    vipBadgeIconColorLightValue = viewModelVipBadgeVipBadgeColorLightColor.get();
                }
            }
            // Mask 0x3001202 is fields 1, 9 and 12 (0x2 + 0x200 + 0x1000); the three vipTag colors
            // later form the mTitleText gradient.
            if ((dirtyFlags & 0x3001202L) != 0) {
                ObservableInt viewModelVipTagVipTagColorColor = null;
                ObservableInt viewModelVipTagVipTagColorLightColor = null;
                ObservableInt viewModelVipTagVipTagColorDarkColor = null;
                if (viewModel != null) {
                    viewModelVipTagVipTagColorColor = viewModel.vipTagColor;
                    viewModelVipTagVipTagColorLightColor = viewModel.vipTagColorLight;
                    viewModelVipTagVipTagColorDarkColor = viewModel.vipTagColorDark;
                }
                updateRegistration(1, viewModelVipTagVipTagColorColor);
                updateRegistration(9, viewModelVipTagVipTagColorLightColor);
                updateRegistration(12, viewModelVipTagVipTagColorDarkColor);

                if (viewModelVipTagVipTagColorColor != null) {
                    nicknameTextColorValue = viewModelVipTagVipTagColorColor.get();
                }
                if (viewModelVipTagVipTagColorLightColor != null) {
                    nicknameTextColorLightValue = viewModelVipTagVipTagColorLightColor.get();
                }
                if (viewModelVipTagVipTagColorDarkColor != null) {
                    nicknameTextColorDarkValue = viewModelVipTagVipTagColorDarkColor.get();
                }
            }
            // Mask 0x3040004 is fields 2 and 18; the two accent colors later form the vipLayout
            // gradient.
            if ((dirtyFlags & 0x3040004L) != 0) {
                ObservableInt viewModelAccentColorColor = null;
                ObservableInt viewModelAccentColorDarkColor = null;
                if (viewModel != null) {
                    viewModelAccentColorColor = viewModel.accentColor;
                    viewModelAccentColorDarkColor = viewModel.accentColorDark;
                }
                updateRegistration(2, viewModelAccentColorColor);
                updateRegistration(18, viewModelAccentColorDarkColor);
                if (viewModelAccentColorColor != null) {
                    accentColorValue = viewModelAccentColorColor.get();
                }
                if (viewModelAccentColorDarkColor != null) {
                    accentColorDarkValue = viewModelAccentColorDarkColor.get();
                }
            }
            // Mask 0x3000428 is fields 3, 5 and 10 (0x8 + 0x20 + 0x400). The values of
            // progressMax, subtitleColor and nameColor go to the statusBarView gradient.
            if ((dirtyFlags & 0x3000428L) != 0) {
                ObservableInt viewModelStatusBarColor = null;
                ObservableInt viewModelSubtitleColor = null;
                ObservableInt viewModelNicknameTextColor = null;
                if (viewModel != null) {
                    viewModelStatusBarColor = viewModel.progressMax;
                    viewModelSubtitleColor = viewModel.subtitleColor;
                    viewModelNicknameTextColor = viewModel.nameColor;
                }
                updateRegistration(3, viewModelStatusBarColor);
                updateRegistration(5, viewModelSubtitleColor);
                updateRegistration(10, viewModelNicknameTextColor);
                if (viewModelStatusBarColor != null) {
                    progressMaxValue = viewModelStatusBarColor.get();
                }
                if (viewModelSubtitleColor != null) {
                    subtitleColorValue = viewModelSubtitleColor.get();
                }
                if (viewModelNicknameTextColor != null) {
                    nicknameTextColor = viewModelNicknameTextColor.get();
                }
            }
            // Mask 0x3000010 is field 4 only. Every value in this block comes from one boolean, so
            // a change to isSubscribed alone rewrites the container background, card color,
            // avatar, premium icon tint, status text color and medal.
            if ((dirtyFlags & 0x3000010L) != 0) {
                ObservableBoolean viewModelPremiumValue = null;
                boolean viewModelPremiumValueGet = false;
                if (viewModel != null) {
                    viewModelPremiumValue = viewModel.isSubscribed;
                }
                updateRegistration(4, viewModelPremiumValue);
                if (viewModelPremiumValue != null) {
                    viewModelPremiumValueGet = viewModelPremiumValue.get();
                }
                // The bits OR-ed in here and in the similar branches below lie above 0x3ffffff and
                // match none of the masks tested later, so they do not change which views get
                // written.
                if ((dirtyFlags & 0x3000010L) != 0) {
                    if (viewModelPremiumValueGet) {
                        dirtyFlags |= 0x8000000L | 0x80000000L | 0x200000000L | 0x800000000L | 0x8000000000L | 0x80000000000L;
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x4000000L | 0x40000000L | 0x100000000L | 0x400000000L | 0x4000000000L | 0x40000000000L;
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                // Subscribed gives rotation 0, tint Color.WHITE, text color from "#ccffffff" and
                // card color "#2A2A2A". Not subscribed, or no model, gives rotation 180, tint
                // "#99ffffff", text "#cc000000" and card "#ffffff".
                avatarRotation = viewModelPremiumValueGet ? 0 : 180;
                avatarTintColor = viewModelPremiumValueGet ? Color.WHITE : Color.parseColor("#99ffffff");
                premiumTextColor = Color.parseColor(viewModelPremiumValueGet ? "#ccffffff" : "#cc000000");
                vipCardBackgroundColor = Color.parseColor(viewModelPremiumValueGet ? "#2A2A2A" : "#ffffff");
                // When not subscribed these two drawables stay null, so the later setImageDrawable
                // and setBackground calls clear the medal and the header background rather than
                // keep the old ones.
                if (viewModelPremiumValueGet) {
                    vipBadgeIconDrawable = AppCompatResources.getDrawable(vipBadgeIcon.getContext(), R.drawable.icon_medal_gold);
                }
                if (viewModelPremiumValueGet) {
                    containerBackground = AppCompatResources.getDrawable(mContainer.getContext(), R.drawable.me_head_subscription);
                }
                // Picks one of two drawable resources for avatarImage, loaded with that view's own
                // context.
                avatarDrawable = AppCompatResources.getDrawable(avatarImage.getContext(), viewModelPremiumValueGet ? R.drawable.premium_icon_arrowright_glod : R.drawable.public_new_back);
            }
            // Mask 0x3000040 is field 6. True shows infoLayout and hides lottieContainer; false or
            // no model does the reverse, so this binding shows exactly one of the two.
            if ((dirtyFlags & 0x3000040L) != 0) {
                ObservableBoolean viewModelIsVipVisible = null;
                boolean viewModelIsVipVisibleGet = false;
                if (viewModel != null) {
                    viewModelIsVipVisible = viewModel.isVipSwitchOn;
                }
                updateRegistration(6, viewModelIsVipVisible);
                if (viewModelIsVipVisible != null) {
                    viewModelIsVipVisibleGet = viewModelIsVipVisible.get();
                }
                if ((dirtyFlags & 0x3000040L) != 0) {
                    if (viewModelIsVipVisibleGet) {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                lottieContainerVisibility = viewModelIsVipVisibleGet ? View.GONE : View.VISIBLE;
                infoLayoutVisibility = viewModelIsVipVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0x3000080 is field 7. A null model or a null value leaves spaceTextValue null,
            // and nicknameText then receives null.
            if ((dirtyFlags & 0x3000080L) != 0) {
                ObservableField<Spannable> viewModelSpaceTextValue = null;
                if (viewModel != null) {
                    viewModelSpaceTextValue = viewModel.spaceText;
                }
                updateRegistration(7, viewModelSpaceTextValue);
                if (viewModelSpaceTextValue != null) {
                    spaceTextValue = viewModelSpaceTextValue.get();
                }
            }
            // Mask 0x3000100 is field 8. avatarImage is visible only when showRenewButton is true
            // and is GONE without a model.
            if ((dirtyFlags & 0x3000100L) != 0) {
                ObservableBoolean viewModelShowRenewVisible = null;
                boolean viewModelShowRenewVisibleGet = false;
                if (viewModel != null) {
                    viewModelShowRenewVisible = viewModel.showRenewButton;
                }
                updateRegistration(8, viewModelShowRenewVisible);
                if (viewModelShowRenewVisible != null) {
                    viewModelShowRenewVisibleGet = viewModelShowRenewVisible.get();
                }
                if ((dirtyFlags & 0x3000100L) != 0) {
                    if (viewModelShowRenewVisibleGet) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                avatarImageVisibility = viewModelShowRenewVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0x3000800 is field 11. A null drawable later clears the dividerView background.
            if ((dirtyFlags & 0x3000800L) != 0) {
                ObservableField<Drawable> viewModelShadowValue = null;
                if (viewModel != null) {
                    viewModelShadowValue = viewModel.shadowDrawable;
                }
                updateRegistration(11, viewModelShadowValue);
                if (viewModelShadowValue != null) {
                    shadowDrawableValue = viewModelShadowValue.get();
                }
            }
            // Mask 0x3112000 is fields 13, 16 and 20 (0x2000 + 0x10000 + 0x100000). The values
            // later form the mValueText gradient in the order iconColor, iconColorLight,
            // iconColorDark.
            if ((dirtyFlags & 0x3112000L) != 0) {
                ObservableInt viewModelAccountIconDarkColor = null;
                ObservableInt viewModelAccountIconLightColor = null;
                ObservableInt viewModelAccountIconColor = null;
                if (viewModel != null) {
                    viewModelAccountIconDarkColor = viewModel.iconColorDark;
                    viewModelAccountIconLightColor = viewModel.iconColorLight;
                    viewModelAccountIconColor = viewModel.iconColor;
                }
                updateRegistration(13, viewModelAccountIconDarkColor);
                updateRegistration(16, viewModelAccountIconLightColor);
                updateRegistration(20, viewModelAccountIconColor);
                if (viewModelAccountIconDarkColor != null) {
                    freeTrialLabelColorDarkValue = viewModelAccountIconDarkColor.get();
                }
                if (viewModelAccountIconLightColor != null) {
                    freeTrialLabelColorLightValue = viewModelAccountIconLightColor.get();
                }
                if (viewModelAccountIconColor != null) {
                    freeTrialLabelColorValue = viewModelAccountIconColor.get();
                }
            }
            // Mask 0x3004000 is field 14; the value later becomes the mValueText text.
            if ((dirtyFlags & 0x3004000L) != 0) {
                ObservableField<String> viewModelFreeTrialLabelValue = null;
                if (viewModel != null) {
                    viewModelFreeTrialLabelValue = viewModel.freeTrialLabel;
                }
                updateRegistration(14, viewModelFreeTrialLabelValue);
                if (viewModelFreeTrialLabelValue != null) {
                    freeTrialLabelValue = viewModelFreeTrialLabelValue.get();
                }
            }
            // Mask 0x3020000 is field 17; the value defaults to 0 without a model.
            if ((dirtyFlags & 0x3020000L) != 0) {
                ObservableInt viewModelProgressValue = null;
                if (viewModel != null) {
                    viewModelProgressValue = viewModel.spaceProgress;
                }
                updateRegistration(17, viewModelProgressValue);
                if (viewModelProgressValue != null) {
                    spaceProgressValue = viewModelProgressValue.get();
                }
            }
            // Mask 0x3080000 is field 19; the value later becomes the mSubtitleText text.
            if ((dirtyFlags & 0x3080000L) != 0) {
                ObservableField<String> viewModelPremiumLabelValue = null;
                if (viewModel != null) {
                    viewModelPremiumLabelValue = viewModel.premiumLabel;
                }
                updateRegistration(19, viewModelPremiumLabelValue);
                if (viewModelPremiumLabelValue != null) {
                    premiumLabelValue = viewModelPremiumLabelValue.get();
                }
            }
            // Mask 0x3400000 is field 22. mLoadingAnimation is visible only when the value is
            // true.
            if ((dirtyFlags & 0x3400000L) != 0) {
                ObservableBoolean viewModelLoadingVisible = null;
                boolean viewModelLoadingVisibleGet = false;
                if (viewModel != null) {
                    viewModelLoadingVisible = viewModel.showHeaderAnimation;
                }
                updateRegistration(22, viewModelLoadingVisible);
                if (viewModelLoadingVisible != null) {
                    viewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                }
                if ((dirtyFlags & 0x3400000L) != 0) {
                    if (viewModelLoadingVisibleGet) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                loadingVisibility = viewModelLoadingVisibleGet ? View.VISIBLE : View.GONE;
            }
            // Mask 0x3800000 is field 23. One emptiness test drives the title text and three
            // visibilities.
            if ((dirtyFlags & 0x3800000L) != 0) {
                ObservableField<String> viewModelNicknameValue = null;
                if (viewModel != null) {
                    viewModelNicknameValue = viewModel.nickName;
                }
                updateRegistration(23, viewModelNicknameValue);
                if (viewModelNicknameValue != null) {
                    nicknameTextValue = viewModelNicknameValue.get();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing model, a null value
                // and an empty name all take the empty branch.
                boolean viewModelNicknameIsEmpty = TextUtils.isEmpty(nicknameTextValue);
                if ((dirtyFlags & 0x3800000L) != 0) {
                    if (viewModelNicknameIsEmpty) {
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                // For example, nickName "" gives vipBadgeIcon and mTitleText GONE and
                // vipStatusLabel VISIBLE; any non-empty name reverses all three.
                nicknameVisibility = viewModelNicknameIsEmpty ? View.GONE : View.VISIBLE;
                vipStatusLabelVisibility = viewModelNicknameIsEmpty ? View.VISIBLE : View.GONE;
            }
        }
        // The write phase starts here, and each block repeats the mask of the compute block that
        // filled its locals.
        if ((dirtyFlags & 0x3000010L) != 0) {
            ViewBindingAdapter.setBackground(mContainer, containerBackground);
            ImageAdapters.setCardBackgroundColor(vipCard, vipCardBackgroundColor);
            ImageAdapters.setImageTintColor(avatarImage, avatarTintColor);
            ImageViewBindingAdapter.setImageDrawable(avatarImage, avatarDrawable);
            ImageAdapters.setImageTintColor(premiumIcon, premiumTextColor);
            vipStatusText.setTextColor(premiumTextColor);
            ImageViewBindingAdapter.setImageDrawable(vipBadgeIcon, vipBadgeIconDrawable);
            // getBuildSdkInt returns the device's API level; setRotation is only called from level
            // 11 up.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                avatarImage.setRotation(avatarRotation);
            }
        }
        // Listeners and fixed icon tints are applied only under the full-refresh bit, that is
        // after invalidateAll, and not on setViewModel or on observable changes. They carry no
        // model data, so they need no refresh.
        if ((dirtyFlags & 0x2000000L) != 0) {
            ViewAdapters.setOnSafeClickListener(mContainer, backClickListener);
            ViewAdapters.setOnSafeClickListener(vipCard, vipCardClickListener);
            ViewAdapters.setOnSafeClickListener(settingsLayout, settingsClickListener);
            // Every fixed tint in this block is parsed from the same literal "#80000000".
            ImageAdapters.setImageTintColor(settingsIcon, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(aboutLayout, aboutClickListener);
            ImageAdapters.setImageTintColor(aboutIcon, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(feedbackLayout, feedbackClickListener);
            ImageAdapters.setImageTintColor(feedbackIcon, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(helpLayout, helpClickListener);
            ImageAdapters.setImageTintColor(helpIcon, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(shareLayout, shareClickListener);
            ImageAdapters.setImageTintColor(shareIcon, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(rateLayout, rateClickListener);
            ViewAdapters.setOnSafeClickListener(premiumIcon, headerIconClickListener);
            ImageAdapters.setImageTintColor(premiumBadge, Color.parseColor("#80000000"));
            ViewAdapters.setOnSafeClickListener(vipStatusLabel, vipStatusClickListener);
        }
        // mLoadingAnimation comes from the superclass and is the view that showHeaderAnimation
        // drives.
        if ((dirtyFlags & 0x3400000L) != 0) {
            mLoadingAnimation.setVisibility(loadingVisibility);
        }
        // The arguments come in the order nameColor, subtitleColor, progressMax.
        if ((dirtyFlags & 0x3000428L) != 0) {
            GradientAdapters.applyBackgroundGradient(statusBarView, nicknameTextColor, subtitleColorValue, progressMaxValue);
        }
        if ((dirtyFlags & 0x3000800L) != 0) {
            ViewBindingAdapter.setBackground(dividerView, shadowDrawableValue);
        }
        if ((dirtyFlags & 0x3040004L) != 0) {
            // The third argument is fixed at 0; only the first two come from the model.
            GradientAdapters.applyBackgroundGradient(vipLayout, accentColorValue, accentColorDarkValue, 0);
        }
        if ((dirtyFlags & 0x3000100L) != 0) {
            avatarImage.setVisibility(avatarImageVisibility);
        }
        if ((dirtyFlags & 0x3000040L) != 0) {
            infoLayout.setVisibility(infoLayoutVisibility);
            lottieContainer.setVisibility(lottieContainerVisibility);
        }
        if ((dirtyFlags & 0x3000080L) != 0) {
            // nicknameText receives spaceText; the nickName value goes to mTitleText below.
            TextViewBindingAdapter.setText(nicknameText, spaceTextValue);
        }
        if ((dirtyFlags & 0x3020000L) != 0) {
            progressBar.setProgress(spaceProgressValue);
        }
        // vipBadgeIcon and mTitleText share one visibility, and vipStatusLabel takes the opposite
        // one.
        if ((dirtyFlags & 0x3800000L) != 0) {
            vipBadgeIcon.setVisibility(nicknameVisibility);
            vipStatusLabel.setVisibility(vipStatusLabelVisibility);
            TextViewBindingAdapter.setText(mTitleText, nicknameTextValue);
            mTitleText.setVisibility(nicknameVisibility);
        }
        // The gradient arguments come in the order vipTagColor, vipTagColorLight, vipTagColorDark.
        if ((dirtyFlags & 0x3001202L) != 0) {
            GradientAdapters.applyTextGradient(mTitleText, nicknameTextColorValue, nicknameTextColorLightValue, nicknameTextColorDarkValue);
        }
        if ((dirtyFlags & 0x3080000L) != 0) {
            TextViewBindingAdapter.setText(mSubtitleText, premiumLabelValue);
        }
        if ((dirtyFlags & 0x3208001L) != 0) {
            // The gradient arguments come in the order vipBadgeColor, vipBadgeColorLight,
            // vipBadgeColorDark.
            GradientAdapters.applyTextGradient(mSubtitleText, vipBadgeIconColorValue, vipBadgeIconColorLightValue, vipBadgeIconColorDarkValue);
        }
        if ((dirtyFlags & 0x3004000L) != 0) {
            TextViewBindingAdapter.setText(mValueText, freeTrialLabelValue);
        }
        // The gradient arguments come in the order iconColor, iconColorLight, iconColorDark.
        if ((dirtyFlags & 0x3112000L) != 0) {
            GradientAdapters.applyTextGradient(mValueText, freeTrialLabelColorValue, freeTrialLabelColorLightValue, freeTrialLabelColorDarkValue);
        }
    }

    /**
     * Single entry point for all ten PositionClickListener instances. The position must match
     * the number given to that listener in the constructor.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        // Each case reads mViewModel at click time, so clicks reach whichever model is current.
        // With no model set the click does nothing, and a position outside 1 to 10 matches no case
        // and is ignored.
        MineViewModel viewModel;
        switch (position) {
            // Position 1 is attached to premiumIcon.
            case 1: // header icon click
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onHeaderClick(view);
                }
                break;
            // Position 2 is attached to mContainer.
            case 2: // back
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onBackClick(view);
                }
                break;
            // Position 3 is attached to vipStatusLabel and calls onLoginClick.
            case 3: // vipStatus
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onLoginClick(view);
                }
                break;
            // Position 4 is attached to vipCard.
            case 4: // vip card
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onVipClick(view);
                }
                break;
            // Position 5 is attached to settingsLayout.
            case 5: // settings
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSettingsClick(view);
                }
                break;
            // Position 6 is attached to aboutLayout.
            case 6: // about
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onAboutClick(view);
                }
                break;
            // Position 7 is attached to feedbackLayout.
            case 7: // feedback
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onFeedbackClick(view);
                }
                break;
            // Position 8 is attached to helpLayout and calls onInviteClick.
            case 8: // help
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onInviteClick(view);
                }
                break;
            // Position 9 is attached to shareLayout and calls onMemberCenterClick.
            case 9: // share
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onMemberCenterClick(view);
                }
                break;
            // Position 10 is attached to rateLayout.
            case 10: // rate
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRateClick(view);
                }
                break;
        }
    }
}
