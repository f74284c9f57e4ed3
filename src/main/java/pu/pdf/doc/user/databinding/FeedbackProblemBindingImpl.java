/*
 * Binds a feedback layout to a FeedbackViewModel. Five text fields and three boolean flags on the
 * model are observed; their values become the text of five views and the background frame of three
 * others. Observable changes and setViewModel set bits in mDirtyFlags under a lock.
 * executeBindings snapshots and clears those bits, re-reads only the groups whose bits are set,
 * then writes those groups' values to the views. Five click listeners are created once in the
 * constructor, each carrying a position number, and all of them route through onPositionClick to
 * the matching view-model handler.
 */
package pu.pdf.doc.user.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.UserConstants;
import pu.pdf.doc.user.click.PositionClickListener;
import pu.pdf.doc.user.feedbackproblem.FeedbackViewModel;
import pu.pdf.doc.user.BR;

/**
 * Implements the position callback so that one method serves all five click listeners, told apart
 * by the number each listener was built with.
 */
public class FeedbackProblemBindingImpl extends FeedbackBinding implements PositionClickListener.OnPositionClickCallback {

    /**
     * No included layouts are mapped for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 12 to 17 of the bindings array, so mapBindings can place views
     * that are found by id rather than by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.content_view, 13);
        sViewsWithIds.put(R.id.icon, 14);
        sViewsWithIds.put(R.id.image_layout, 15);
        sViewsWithIds.put(R.id.file_layout, 16);
        sViewsWithIds.put(R.id.email_input, 17);
    }

    /**
     * Views that are bound here but not exposed by the base class; each is taken from a fixed slot
     * of the bindings array in the constructor.
     */
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final AppCompatImageView iconView;
    @NonNull
    private final TextView headerView;
    @NonNull
    private final AppCompatTextView titleView;
    @NonNull
    private final AppCompatTextView messageView;
    @NonNull
    private final AppCompatTextView hintView;
    @NonNull
    private final AppCompatTextView footerView;
    /**
     * Each listener wraps this binding with a position number; they are built once and reused on
     * every binding pass.
     */
    @NonNull
    private final View.OnClickListener submitClickListener;
    @NonNull
    private final View.OnClickListener backClickListener;
    @NonNull
    private final View.OnClickListener iconClickListener;
    @NonNull
    private final View.OnClickListener categoryClickListener;
    @NonNull
    private final View.OnClickListener pickImageClickListener;

    /**
     * One bit per dependency: 0x1 to 0x80 follow the observable slots 0 to 7, 0x100 marks a new
     * view model, and 0x200 marks a full invalidate. The field starts at -1 (all bits set) until
     * the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public FeedbackProblemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 18-slot array, indices 0 to 17, that the
        // private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FeedbackProblemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 8 is the number of observable slots, matching localFieldId 0 to 7 in onFieldChange and
        // the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 8,
                (ImageView) bindings[1],
                (RelativeLayout) bindings[4],
                (LinearLayoutCompat) bindings[13],
                (AppCompatEditText) bindings[17],
                (FrameLayout) bindings[9],
                (RecyclerView) bindings[16],
                (AppCompatImageView) bindings[14],
                (RecyclerView) bindings[15],
                (AppCompatEditText) bindings[6],
                (AppCompatTextView) bindings[11],
                (RelativeLayout) bindings[12]);
        // Clears the tag each view carried in the layout now that the view has been found and
        // stored.
        backButton.setTag(null);
        emptyState.setTag(null);
        progressContainer.setTag(null);
        titleInput.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[10];
        this.iconView.setTag(null);
        this.headerView = (TextView) bindings[2];
        this.headerView.setTag(null);
        this.titleView = (AppCompatTextView) bindings[3];
        this.titleView.setTag(null);
        this.messageView = (AppCompatTextView) bindings[5];
        this.messageView.setTag(null);
        this.hintView = (AppCompatTextView) bindings[7];
        this.hintView.setTag(null);
        this.footerView = (AppCompatTextView) bindings[8];
        this.footerView.setTag(null);
        submitLabel.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        submitClickListener = new PositionClickListener(this, 3);
        backClickListener = new PositionClickListener(this, 1);
        iconClickListener = new PositionClickListener(this, 5);
        categoryClickListener = new PositionClickListener(this, 4);
        pickImageClickListener = new PositionClickListener(this, 2);
        // init
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including a full invalidate that has not yet been executed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 alone forces every group to run, so older bits add
            // nothing.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the BR.second id is consumed; any other id returns false so the caller knows the
        // variable was not applied. A non-null value that is not a FeedbackViewModel makes the
        // cast throw.
        if (BR.second == variableId) {
            setViewModel((FeedbackViewModel) variable);
            return true;
        }
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings; an
        // unknown slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0: {
                return onChangeModelTitle((ObservableField<Spanned>) object, fieldId);
            }
            case 1: {
                return onChangeModelEmail((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeModelMessage((ObservableField<Spanned>) object, fieldId);
            }
            case 3: {
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
            }
            case 4: {
                return onChangeModelHint((ObservableField<Spanned>) object, fieldId);
            }
            case 5: {
                return onChangeModelSubtitle((ObservableField<Spanned>) object, fieldId);
            }
            case 6: {
                return onChangeModelBusy((ObservableBoolean) object, fieldId);
            }
            case 7: {
                return onChangeModelLoading((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Slot 0 is registered to viewModel.describeHint. Only notifications whose fieldId equals
     * UserConstants.NO_CODE mark the bit; returning true tells the base class to rebind.
     */
    private boolean onChangeModelTitle(ObservableField<Spanned> modelTitle, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is registered to viewModel.categoryText.
     */
    private boolean onChangeModelEmail(ObservableField<String> modelEmail, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 is registered to viewModel.uploadHint.
     */
    private boolean onChangeModelMessage(ObservableField<Spanned> modelMessage, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 is registered to viewModel.categoryInvalid.
     */
    private boolean onChangeModelEnabled(ObservableBoolean modelEnabled, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 is registered to viewModel.privacyText.
     */
    private boolean onChangeModelHint(ObservableField<Spanned> modelHint, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 is registered to viewModel.emailHint.
     */
    private boolean onChangeModelSubtitle(ObservableField<Spanned> modelSubtitle, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is registered to viewModel.textInvalid.
     */
    private boolean onChangeModelBusy(ObservableBoolean modelBusy, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 is registered to viewModel.emailInvalid.
     */
    private boolean onChangeModelLoading(ObservableBoolean modelLoading, int fieldId) {
        if (fieldId == UserConstants.NO_CODE) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model before setting 0x100. Every field group's mask contains 0x100, so the next
     * pass re-reads and re-registers all eight observables from the new model, or clears them when
     * the model is null.
     */
    @Override
    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(UserConstants.CODE_SECOND);
        super.requestRebind();
    }

    /**
     * Each case copies this.viewModel into a local once, so a model swapped out between the null
     * check and the call cannot cause a failure. Clicks before a model is set, or with a position
     * outside 1 to 5, do nothing.
     */
    @Override
    public final void onPositionClick(int position, View view) {
        switch (position) {
            case 1: {
                FeedbackViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onBackClick(view);
                }
                break;
            }
            case 2: {
                FeedbackViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPickFileClick(view);
                }
                break;
            }
            case 3: {
                FeedbackViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSendClick(view);
                }
                break;
            }
            case 4: {
                FeedbackViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCategoryClick(view);
                }
                break;
            }
            case 5: {
                FeedbackViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClearTextClick(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and the reset happen under one lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        FeedbackViewModel viewModel = this.viewModel;

        @Nullable
        String categoryText = null;
        @Nullable
        Drawable categoryBg = null;
        @Nullable
        Spanned titleText = null;
        @Nullable
        Spanned messageText = null;
        @Nullable
        Spanned hintText = null;
        @Nullable
        Spanned privacyText = null;
        @Nullable
        Drawable editBg = null;
        @Nullable
        Drawable selectImageBg = null;

        // 0x3FF covers bits 0 to 9. For example, if only categoryInvalid changed, dirtyFlags is
        // 0x8, this test passes, and of the groups below only the 0x308 group matches.
        if ((dirtyFlags & 0x3FFL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                // updateRegistration moves slot 0's listener to the current observable, so later
                // changes come back through onFieldChange case 0. A null model or field leaves the
                // text null.
                final ObservableField<Spanned> modelTitle = viewModel != null ? viewModel.describeHint : null;
                updateRegistration(0, modelTitle);
                if (modelTitle != null) {
                    titleText = modelTitle.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                final ObservableField<String> modelEmail = viewModel != null ? viewModel.categoryText : null;
                updateRegistration(1, modelEmail);
                if (modelEmail != null) {
                    categoryText = modelEmail.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                final ObservableField<Spanned> modelMessage = viewModel != null ? viewModel.uploadHint : null;
                updateRegistration(2, modelMessage);
                if (modelMessage != null) {
                    messageText = modelMessage.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                final ObservableBoolean categoryInvalid = viewModel != null ? viewModel.categoryInvalid : null;
                updateRegistration(3, categoryInvalid);
                // A missing model or observable counts as false, which gives the normal frame.
                final boolean invalid = categoryInvalid != null && categoryInvalid.get();
                if ((dirtyFlags & 0x308L) != 0) {
                    // Records the branch taken (0x800 invalid, 0x400 valid) on the local copy
                    // only; mDirtyFlags is not touched.
                    dirtyFlags |= invalid ? 0x800L : 0x400L;
                }
                // Picks the red feedback frame when the flag is true, otherwise the normal frame,
                // loaded with the context of the view that will receive it.
                if (invalid) {
                    final Context context = emptyState.getContext();
                    categoryBg = AppCompatResources.getDrawable(context, R.drawable.feedback_frame_red_bg);
                } else {
                    final Context context = emptyState.getContext();
                    categoryBg = AppCompatResources.getDrawable(context, R.drawable.view_frame_normal_bg);
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                final ObservableField<Spanned> modelHint = viewModel != null ? viewModel.privacyText : null;
                updateRegistration(4, modelHint);
                if (modelHint != null) {
                    privacyText = modelHint.get();
                }
            }
            // emailHint ends up as the text of footerView.
            if ((dirtyFlags & 0x320L) != 0) {
                final ObservableField<Spanned> modelHint = viewModel != null ? viewModel.emailHint : null;
                updateRegistration(5, modelHint);
                if (modelHint != null) {
                    hintText = modelHint.get();
                }
            }
            // textInvalid chooses titleInput's frame; 0x8000 or 0x4000 records the branch on the
            // local copy.
            if ((dirtyFlags & 0x340L) != 0) {
                final ObservableBoolean modelBusy = viewModel != null ? viewModel.textInvalid : null;
                updateRegistration(6, modelBusy);
                final boolean busy = modelBusy != null && modelBusy.get();
                if ((dirtyFlags & 0x340L) != 0) {
                    dirtyFlags |= busy ? 0x8000L : 0x4000L;
                }
                if (busy) {
                    final Context context = titleInput.getContext();
                    selectImageBg = AppCompatResources.getDrawable(context, R.drawable.feedback_frame_red_bg);
                } else {
                    final Context context = titleInput.getContext();
                    selectImageBg = AppCompatResources.getDrawable(context, R.drawable.view_frame_normal_bg);
                }
            }
            // emailInvalid chooses progressContainer's frame; 0x2000 or 0x1000 records the branch
            // on the local copy.
            if ((dirtyFlags & 0x380L) != 0) {
                final ObservableBoolean modelLoading = viewModel != null ? viewModel.emailInvalid : null;
                updateRegistration(7, modelLoading);
                final boolean loading = modelLoading != null && modelLoading.get();
                if ((dirtyFlags & 0x380L) != 0) {
                    dirtyFlags |= loading ? 0x2000L : 0x1000L;
                }
                if (loading) {
                    final Context context = progressContainer.getContext();
                    editBg = AppCompatResources.getDrawable(context, R.drawable.feedback_frame_red_bg);
                } else {
                    final Context context = progressContainer.getContext();
                    editBg = AppCompatResources.getDrawable(context, R.drawable.view_frame_normal_bg);
                }
            }
        }
        // Listeners are attached only on a full invalidate. setViewModel alone does not reattach
        // them, which is enough because each click reads this.viewModel when it happens.
        if ((dirtyFlags & 0x200L) != 0) {
            ViewAdapters.setOnSafeClickListener(backButton, backClickListener);
            ViewAdapters.setOnSafeClickListener(iconView, iconClickListener);
            ViewAdapters.setOnSafeClickListener(headerView, pickImageClickListener);
            ViewAdapters.setOnSafeClickListener(messageView, categoryClickListener);
            ViewAdapters.setOnSafeClickListener(sendButton, submitClickListener);
        }
        // Each view is written only when its own group's bits are set, so a local left null
        // because its group was skipped is never applied. After setViewModel(null), all groups run
        // and reset the frames to normal.
        if ((dirtyFlags & 0x308L) != 0) {
            ViewBindingAdapter.setBackground(emptyState, categoryBg);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            ViewBindingAdapter.setBackground(progressContainer, editBg);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ViewBindingAdapter.setBackground(titleInput, selectImageBg);
        }
        // Text targets: describeHint goes to titleView, categoryText to messageView, uploadHint to
        // hintView, emailHint to footerView, and privacyText to submitLabel.
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(titleView, titleText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(messageView, categoryText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(hintView, messageText);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(footerView, hintText);
        }
        // privacyText is written last; the 0x310 group runs on slot 4 changes, a new model, or a
        // full invalidate.
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(submitLabel, privacyText);
        }
    }

}
