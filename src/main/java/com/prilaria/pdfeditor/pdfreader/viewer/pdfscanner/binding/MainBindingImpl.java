/*
 * Binds the main screen to a MainPresenter: three views forward clicks to the presenter, and the
 * floating action button is shown or hidden from the presenter's isLoading observable. Pending
 * work is a dirty mask guarded by the instance lock, with bit 0x1 for a change of isLoading, 0x2
 * for a new presenter and 0x4 for full invalidation. executeBindings snapshots and clears that
 * mask, then redoes only what the set bits require. Click listeners are built with ids 1 to 3 and
 * this class as callback, and onItemClick maps the id to a presenter method.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.MainPresenter;

import pu.pdf.doc.share.binding.ViewAdapters;

public class MainBindingImpl extends MainBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id take slots 4 to 12 of the thirteen mapped below; slots 0 to 3
        // (the root, the two ripple images and the fab) are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.actionBar, 4);
        sViewsWithIds.put(R.id.about_text, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.collapsingToolbar, 7);
        sViewsWithIds.put(R.id.searchLayout, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        sViewsWithIds.put(R.id.new_btn, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
        sViewsWithIds.put(R.id.feedbackView, 12);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    private final pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView rippleImage;
    @NonNull
    private final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Holds -1 only until invalidateAll at the end of the constructor sets it to bit 0x4.
     */
    private long mDirtyFlags = -1L;
    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the isLoading observable registered in
        // executeBindings; slot 2 and slots 4 to 12 go to the base class, and slots 0, 1 and 3
        // stay here.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.MainFeedbackView) bindings[12]
            , (pu.pdf.doc.share.ui.widgets.ripple.KSRedDotView) bindings[10]
            , (pu.pdf.doc.share.common.view.FlowScrollView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[2]
            , (android.widget.Space) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.rippleImage = (pu.pdf.doc.share.ui.widgets.ripple.KSRippleImageView) bindings[1];
        this.rippleImage.setTag(null);
        this.fab = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3];
        this.fab.setTag(null);
        this.rippleImageView.setTag(null);
        setRootTag(root);
        // The id given to each listener is the sourceId that onItemClick switches on, matching
        // executeBindings: 1 for rippleImage, 2 for rippleImageView, 3 for the fab.
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone triggers everything: executeBindings tests it for the click listeners
            // and includes it in mask 7 for the fab's visibility, so one pass after invalidation
            // does both.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterObservable(ObservableBoolean presenterObservable, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true so a rebind follows; other field ids
        // reported for the observable are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable MainPresenter Presenter) {
        // The field is written before the bit is set, so the pass that sees bit 0x2 reads the new
        // presenter. A null presenter leaves the fab invisible and the clicks inert.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is one of the ids 1, 2 or 3 given to the listeners; any other value does
        // nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                MainPresenter presenter = this.presenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onSearchClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MainPresenter presenter = this.presenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onUserClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                MainPresenter presenter = this.presenter;
                boolean presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {
                    presenter.onNewPdfClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every check in this pass uses the same presenter.
        MainPresenter presenter = this.presenter;
        int PresenterIsLoadingViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableBoolean isLoading = null;
        // Any of the three bits re-reads isLoading, since a new presenter, a change of its flag or
        // a full invalidation can each change the fab's visibility.
        if ((dirtyFlags & 7) != 0) {

            if (presenter != null) {
                // read presenter.isLoading
                isLoading = presenter.isLoading;
            }
            // Registering the current observable in slot 0, even when it is null, replaces any
            // earlier presenter's observable, so only the current one reaches onFieldChange.
            updateRegistration(0, isLoading);

            // A missing presenter or observable counts as not loading. For example, true gives
            // VISIBLE, while false or null gives INVISIBLE, so the fab keeps its space in the
            // layout.
            boolean IsLoadingGet = false;
            if (isLoading != null) {
                // read presenter.isLoading.get()
                IsLoadingGet = isLoading.get();
            }
            if((dirtyFlags & 7) != 0) {
                if(IsLoadingGet) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }


            // read presenter.isLoading.get() ? View.VISIBLE : View.INVISIBLE
            PresenterIsLoadingViewVISIBLEViewINVISIBLE = IsLoadingGet ? View.VISIBLE : View.INVISIBLE;
        }
        // Listeners are attached only on full invalidation, such as the one the constructor
        // starts; they look up the presenter at click time, so a new presenter needs no new
        // listeners.
        if ((dirtyFlags & 4) != 0) {
            ViewAdapters.setOnSafeClickListener(this.rippleImage, mCallback1);
            ViewAdapters.setOnSafeClickListener(this.fab, mCallback3);
            ViewAdapters.setOnSafeClickListener(this.rippleImageView, mCallback2);
        }
        if ((dirtyFlags & 7) != 0) {
            this.fab.setVisibility(PresenterIsLoadingViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        if (com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.BR.presenter == variableId) {
            setPresenter((MainPresenter) variable);
            return true;
        }
        return false;
    }
}
