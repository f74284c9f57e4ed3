/*
 * Binds a share options sheet to a NewShareViewModel held as shareTarget. Four observables on it
 * (file name, file info, favorite flag, local-only flag) drive two labels, the star icon and
 * title, and the visibility of one layout; six click targets forward to view model handlers. Each
 * observable has its own local slot and dirty bit, so a change redraws only the views that depend
 * on it, while a new shareTarget or a full invalidate refreshes all of them. Click listeners are
 * built once and look up shareTarget at click time, so swapping the view model needs no
 * re-registration.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.binding.ViewAdapters;

/**
 * Implements the click interface so each PositionClickListener built in the constructor can report
 * back here with its source id.
 */
public class ShareOptionsBinding2 extends ShareOptionsBinding implements pu.pdf.doc.document.click.PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; views without expressions are placed by id at slots 10 to 15 of the
        // 16 mapped slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 10);
        sViewsWithIds.put(R.id.favoriteLayout, 11);
        sViewsWithIds.put(R.id.startLayout, 12);
        sViewsWithIds.put(R.id.renameLayout, 13);
        sViewsWithIds.put(R.id.infoLayout, 14);
        sViewsWithIds.put(R.id.recent_layout, 15);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mItemContainer;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mTitleText;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mFavoriteLayout;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mInfoLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;

    public ShareOptionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots: 0 is the root container, 1 to 9 come from views tagged for binding, 10 to 15
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ShareOptionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local slots, ids 0 to 3, matching the updateRegistration calls for file name, file
        // info, favorite and local-only.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clearing these tags drops the markers mapBindings used to find the views.
        this.shareIcon.setTag(null);
        this.shareIconTwo.setTag(null);
        this.mItemContainer = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mItemContainer.setTag(null);
        this.mTitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mTitleText.setTag(null);
        this.mFavoriteLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[8];
        this.mFavoriteLayout.setTag(null);
        this.mInfoLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[9];
        this.mInfoLayout.setTag(null);
        this.shareIconThree.setTag(null);
        this.shareIconFour.setTag(null);
        this.shareLabelTwo.setTag(null);
        this.shareLabelThree.setTag(null);

        setRootTag(root);
        // listeners
        mCallback2 = new pu.pdf.doc.document.click.PositionClickListener(this, 2);
        mCallback6 = new pu.pdf.doc.document.click.PositionClickListener(this, 6);
        mCallback4 = new pu.pdf.doc.document.click.PositionClickListener(this, 4);
        mCallback5 = new pu.pdf.doc.document.click.PositionClickListener(this, 5);
        mCallback1 = new pu.pdf.doc.document.click.PositionClickListener(this, 1);
        mCallback3 = new pu.pdf.doc.document.click.PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask in executeBindings contains it, so a full pass
                // re-reads all four observables and reattaches the click listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings exist here, so only this binding's own flags decide.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setShareTarget(@Nullable pu.pdf.doc.document.shares.NewShareViewModel ShareTarget) {
        this.shareTarget = ShareTarget;
        synchronized(this) {
            // Bit 0x10 is in masks 0x31, 0x32, 0x34 and 0x38 but not 0x20, so a new target
            // re-reads every observable without reattaching listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.shareTarget);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids are the slots passed to updateRegistration: 0 file name, 1 file info, 2 favorite, 3
        // local-only, setting bits 0x1, 0x2, 0x4 and 0x8 respectively.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStarred((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // Only the catch-all change id marks the view dirty; the return value tells the base class
        // whether to schedule a rebind.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStarred(androidx.databinding.ObservableBoolean Starred, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableBoolean Visible, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock, so a change arriving during this pass sets a new bit
            // and schedules another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTitleGet = null;
        android.graphics.drawable.Drawable shareIconAndroidAppcompatBaseAppCompatDrawableManagerDQuibOgdrawableNewShareStarSelectTest = null;
        int presenterLocalOnlyVISIBLEVISIBLEGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;
        java.lang.String mTitleTextAndroidStringShareDialogStarMTitleTextAndroidStringPdfReaderUnstar = null;
        androidx.databinding.ObservableField<java.lang.String> presenterSubtitle = null;
        pu.pdf.doc.document.shares.NewShareViewModel shareTarget = this.shareTarget;
        boolean presenterStarred = false;
        boolean presenterLocalOnly = false;
        androidx.databinding.ObservableBoolean presenterLocalOnly1 = null;
        java.lang.String presenterSubtitleGet = null;
        androidx.databinding.ObservableBoolean presenterStarred1 = null;

        // 0x3f covers every bit this pass acts on; each inner mask adds one observable's bit to
        // 0x30, the bits for a new target and a full rebind.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                    if (shareTarget != null) {
                        presenterTitle = shareTarget.getFileName();
                    }
                    // Registers slot 0 on the current observable, replacing one from an earlier
                    // target; with no target null is registered and the label later gets null
                    // text.
                    updateRegistration(0, presenterTitle);
                    if (presenterTitle != null) {
                        presenterTitleGet = presenterTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (shareTarget != null) {
                        presenterSubtitle = shareTarget.getFileInfo();
                    }
                    updateRegistration(1, presenterSubtitle);
                    if (presenterSubtitle != null) {
                        presenterSubtitleGet = presenterSubtitle.get();
                    }
            }
            // Example: only the favorite flag changes, giving 0x4; 0x4 & 0x34 is nonzero, so just
            // the star icon and its title are recomputed, while masks 0x31, 0x32, 0x38 and 0x20
            // test false.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (shareTarget != null) {
                        presenterStarred1 = shareTarget.getFavorite();
                    }
                    updateRegistration(2, presenterStarred1);
                    if (presenterStarred1 != null) {
                        presenterStarred = presenterStarred1.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(presenterStarred) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                    // Starred true picks pdf_reader_unstar and the selected star drawable; false,
                    // including a missing target or observable, picks share_dialog_star and the
                    // normal drawable.
                    mTitleTextAndroidStringShareDialogStarMTitleTextAndroidStringPdfReaderUnstar = this.mTitleText.getResources().getString(presenterStarred ? R.string.pdf_reader_unstar : R.string.share_dialog_star);
                    shareIconAndroidAppcompatBaseAppCompatDrawableManagerDQuibOgdrawableNewShareStarSelectTest = AppCompatResources.getDrawable(this.shareIcon.getContext(), presenterStarred ? R.drawable.new_share_star_select : R.drawable.new_share_star_normal);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (shareTarget != null) {
                        // Slot 3 is re-registered the same way as the others, so a new target's
                        // local-only flag replaces the old one.
                        presenterLocalOnly1 = shareTarget.getLocalOnly();
                    }
                    updateRegistration(3, presenterLocalOnly1);
                    if (presenterLocalOnly1 != null) {
                        presenterLocalOnly = presenterLocalOnly1.get();
                    }
                if((dirtyFlags & 0x38L) != 0) {
                    if(presenterLocalOnly) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // A true local-only flag shows mInfoLayout; false or absent gives GONE, which
                    // also removes it from layout.
                    presenterLocalOnlyVISIBLEVISIBLEGONE = presenterLocalOnly ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Source ids by view: 1 shareIcon, 4 shareIconTwo, 5 mFavoriteLayout, 6 mInfoLayout, 3
            // shareIconThree, 2 shareIconFour; onItemClick turns each id into one view model call.
            ViewAdapters.setOnSafeClickListener(this.shareIcon, mCallback1);
            ViewAdapters.setOnSafeClickListener(this.shareIconTwo, mCallback4);
            ViewAdapters.setOnSafeClickListener(this.mFavoriteLayout, mCallback5);
            ViewAdapters.setOnSafeClickListener(this.mInfoLayout, mCallback6);
            ViewAdapters.setOnSafeClickListener(this.shareIconThree, mCallback3);
            ViewAdapters.setOnSafeClickListener(this.shareIconFour, mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The drawable and string were both chosen from the same presenterStarred value, so
            // icon and title stay consistent.
            ImageViewBindingAdapter.setImageDrawable(this.shareIcon, shareIconAndroidAppcompatBaseAppCompatDrawableManagerDQuibOgdrawableNewShareStarSelectTest);
            TextViewBindingAdapter.setText(this.mTitleText, mTitleTextAndroidStringShareDialogStarMTitleTextAndroidStringPdfReaderUnstar);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mInfoLayout.setVisibility(presenterLocalOnlyVISIBLEVISIBLEGONE);
        }
        // File info goes to shareLabelTwo, while file name goes to shareLabelThree below.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.shareLabelTwo, presenterSubtitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.shareLabelThree, presenterTitleGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        boolean presenterNotNull2 = false;
        boolean presenterNotNull5 = false;
        boolean presenterNotNull1 = false;
        boolean presenterNotNull6 = false;
        boolean presenterNotNull3 = false;
        boolean presenterNotNull = false;
        switch(sourceId) {
            // Id 1, from shareIcon, calls onStarClick with the clicked view.
            case 1: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_1 = this.shareTarget;
                presenterNotNull = (shareTarget_1) != (null);
                if (presenterNotNull) {
                    shareTarget_1.onStarClick(callbackArg_0);
                }
                break;
            }
            // Id 2, from shareIconFour, calls onShareClick.
            case 2: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_2 = this.shareTarget;
                presenterNotNull3 = (shareTarget_2) != (null);
                if (presenterNotNull3) {
                    shareTarget_2.onShareClick(callbackArg_0);
                }
                break;
            }
            // Id 3, from shareIconThree, calls onRenameClick.
            case 3: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_3 = this.shareTarget;
                presenterNotNull1 = (shareTarget_3) != (null);
                if (presenterNotNull1) {
                    shareTarget_3.onRenameClick(callbackArg_0);
                }
                break;
            }
            // Id 4, from shareIconTwo, calls onFileInfoClick.
            case 4: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_4 = this.shareTarget;
                presenterNotNull2 = (shareTarget_4) != (null);
                if (presenterNotNull2) {
                    shareTarget_4.onFileInfoClick(callbackArg_0);
                }
                break;
            }
            // Id 5, from mFavoriteLayout, calls onRemoveClick.
            case 5: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_5 = this.shareTarget;
                presenterNotNull5 = (shareTarget_5) != (null);
                if (presenterNotNull5) {
                    shareTarget_5.onRemoveClick(callbackArg_0);
                }
                break;
            }
            // Id 6, from mInfoLayout, calls onDeleteClick.
            case 6: {

                pu.pdf.doc.document.shares.NewShareViewModel shareTarget_6 = this.shareTarget;
                presenterNotNull6 = (shareTarget_6) != (null);
                if (presenterNotNull6) {
                    shareTarget_6.onDeleteClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the shareTarget id; any other id returns false so the caller knows the
        // variable was not set here.
        if (BindingIds.shareTarget == variableId) {
            setShareTarget((pu.pdf.doc.document.shares.NewShareViewModel) variable);
            return true;
        }
        return false;
    }
}
