/*
 * Binds an onboarding splash step to an OnboardingViewModel. setPresenter and two observed string
 * fields set bits in mDirtyFlags, and each change schedules a rebind. executeBindings then reads
 * the presenter's fields, registers to watch them and writes their text into the title and
 * description views. Clicks on the button reach onItemClick through a PositionClickListener and
 * are forwarded to the presenter. Bits: 0x1 description field changed, 0x2 title field changed,
 * 0x4 presenter replaced, 0x8 full invalidation.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.MyViewPager;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.OnboardingViewModel;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.listener.PositionClickListener;
import pu.pdf.doc.share.binding.ViewAdapters;

public class SplashActionBindingImpl extends SplashActionBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the pager is found by id, at slot 4. Slot 0 is the root, and the button and two
        // text views in slots 1 to 3 are found by their layout tags.
        sViewsWithIds.put(R.id.splashViewPager, 4);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and attached to the button only on a full-invalidation pass.
     */
    private final View.OnClickListener mButtonClickCallback;

    public SplashActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SplashActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots, which line up with the local ids 0 and 1 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (MyViewPager) bindings[4]
            );
        // Clears the lookup tags on the bound views so they no longer carry what mapBindings
        // matched on.
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.descView.setTag(null);
        setRootTag(root);
        // Wraps this binding with position 1. onItemClick ignores the position, so the value only
        // serves to build the listener.
        mButtonClickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them. 0x8 passes every mask in
                // executeBindings, so a full pass rebinds both texts and the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(OnboardingViewModel Presenter) {
        // The presenter is stored before the flag is set, so the scheduled pass reads the new
        // value.
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 is inside both text masks, 0xd and 0xe, so a new presenter refreshes both text
            // views but does not reattach the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids come from updateRegistration: 0 is the description field and 1 is the title
        // field. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports when set. Only that
        // change marks the title dirty, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDesc(androidx.databinding.ObservableField<java.lang.String> Desc, int fieldId) {
        // Same rule as the title, but sets bit 0x1, which only the 0xd mask checks, so only the
        // description view is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> titlePresenterTitle = null;
        OnboardingViewModel presenter = mPresenter;
        androidx.databinding.ObservableField<java.lang.String> descPresenterDesc = null;
        java.lang.String titlePresenterTitleGet = null;
        java.lang.String descPresenterDescGet = null;

        // 0xf covers every bit. When none is set, no presenter field is read.
        if ((dirtyFlags & 0xfL) != 0) {
            // Example: after only the description field changes, dirtyFlags is 0x1. 0x1 & 0xd is
            // 1, so this branch runs, while 0x1 & 0xe is 0, so the title branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (presenter != null) {
                    descPresenterDesc = presenter.getAppName();
                }
                // Registering at local id 0 makes later changes to this field call onFieldChange.
                // If the presenter is null, null is registered and the text becomes null.
                updateRegistration(0, descPresenterDesc);
                if (descPresenterDesc != null) {
                    descPresenterDescGet = descPresenterDesc.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (presenter != null) {
                    titlePresenterTitle = presenter.getTitle();
                }
                // Registers the title field at local id 1, or null when there is no presenter.
                updateRegistration(1, titlePresenterTitle);
                if (titlePresenterTitle != null) {
                    titlePresenterTitleGet = titlePresenterTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only for 0x8, which only invalidateAll sets, so the button listener is attached
            // on the first pass and after full invalidations.
            ViewAdapters.setOnSafeClickListener(this.button, mButtonClickCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Written only when the title or presenter changed or on a full pass. A null value
            // comes through when the presenter or its field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titlePresenterTitleGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, descPresenterDescGet);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean presenterJavaLangObjectNull = false;
        OnboardingViewModel presenter = mPresenter;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onNextClick(view);
        }
    }

    /**
     * Starts with all bits set. Java runs this initializer after the parent constructor returns,
     * and the later invalidateAll call then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter variable id is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.BR.presenter == variableId) {
            setPresenter((OnboardingViewModel) variable);
            return true;
        }
        return false;
    }
}
