/*
 * Binds an annotation info layout to an AnnotationInfoDialog presenter. Four image buttons forward
 * clicks to the presenter, and imageTwo and imageThree are dimmed or enabled from its hasNext and
 * hasPrevious observable booleans. A new presenter, or a change in either boolean, sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings takes and clears the bits and updates only
 * the matching views. Listeners are attached on the full-bind pass, which the constructor queues
 * first.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.info.AnnotationInfoDialog;
import pu.pdf.doc.viewer.listener.IndexedClickListener;

public class AnnotationDialogBindingImpl extends ListBaseBinding implements IndexedClickListener.ClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1 hasNext, 0x2 hasPrevious, 0x4 presenter, 0x8 initial full bind
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout annotationDialogRoot;

    @NonNull
    private final View.OnClickListener mCallbackClose;

    @NonNull
    private final View.OnClickListener mCallbackShowBg;

    @NonNull
    private final View.OnClickListener mCallbackEdit;

    @NonNull
    private final View.OnClickListener mCallbackDelete;

    static {
        sIncludes = null;
        // Views found by id land in slots 5 to 8; the root and the four image buttons fill slots 0
        // to 4, as the private constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.annotation_dialog_title_bg, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.annotation_dialog_content_bg, 7);
        sViewsWithIds.put(R.id.rv_info_list, 8);
    }

    public AnnotationDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AnnotationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: registration slot 0 holds hasNext and slot 1 holds hasPrevious.
        super(bindingComponent, root, 2
                , (FrameLayout) bindings[7]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (View) bindings[6]
                , (RecyclerView) bindings[8]
        );

        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        this.annotationDialogRoot = (LinearLayout) bindings[0];
        this.annotationDialogRoot.setTag(null);
        // The index is what onViewClick switches on: 1 showPrevious, 2 deleteAnnotation, 3
        // showNext, 4 openAnnotationList.
        this.mCallbackClose = new IndexedClickListener(this, 4);
        this.mCallbackShowBg = new IndexedClickListener(this, 1);
        this.mCallbackEdit = new IndexedClickListener(this, 2);
        this.mCallbackDelete = new IndexedClickListener(this, 3);

        setRootTag(root);
        // Replaces the -1 from the field initializer with the full-bind bit 8 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone is inside both 0xd and 0xe, so a full pass
            // still re-reads both booleans.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes
        // ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitleBg((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelContentBg((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitleBg(ObservableBoolean viewModelTitleBg, int fieldId) {
        // ObservableBoolean reports a changed value with BR._all, so such a change marks bit 1,
        // which only the 0xd checks react to.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContentBg(ObservableBoolean viewModelContentBg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable AnnotationInfoDialog presenter) {
        // Stored before the bit is set, so the rebind reads the new presenter; with null, imageTwo
        // and imageThree both get false.
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int index, View view) {
        switch (index) {
            // From mCallbackShowBg on imageThree. Every case reads the presenter into a local once
            // and ignores the click when it is null.
            case 1: {
                // localize variable for thread safety
                AnnotationInfoDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.showPrevious();
                }
                break;
            }
            // From mCallbackEdit on imageOne.
            case 2: {
                // localize variable for thread safety
                AnnotationInfoDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.deleteAnnotation();
                }
                break;
            }
            // From mCallbackDelete on imageTwo, the button hasNext enables.
            case 3: {
                // localize variable for thread safety
                AnnotationInfoDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.showNext();
                }
                break;
            }
            // From mCallbackClose on imageFour.
            case 4: {
                // localize variable for thread safety
                AnnotationInfoDialog presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.openAnnotationList();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and zeroed under the lock, so a change during this pass sets fresh bits
        // for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelTitleBg = null;
        ObservableBoolean viewModelContentBg = null;
        boolean viewModelTitleBgGet = false;
        boolean viewModelContentBgGet = false;

        // With a null presenter, passing null to updateRegistration below drops the old observers
        // and both booleans stay false.
        AnnotationInfoDialog viewModel = presenter;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is bits 8, 4 and 1. Example: a hasNext change alone gives flags 1; 1 & 0xd is 1,
            // so hasNext is re-read, while 1 & 0xe and 1 & 0x8 are 0, so hasPrevious and the
            // listeners are skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasNext
                    viewModelTitleBg = viewModel.hasNext;
                }
                // Re-registering moves the observer to the current presenter's hasNext, so changes
                // on a newly set presenter reach onFieldChange.
                updateRegistration(0, viewModelTitleBg);

                if (viewModelTitleBg != null) {
                    // read viewModel.hasNext.get()
                    viewModelTitleBgGet = viewModelTitleBg.get();
                }
            }
            // 0xe is bits 8, 4 and 2: full bind, new presenter or a hasPrevious change.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasPrevious
                    viewModelContentBg = viewModel.hasPrevious;
                }
                updateRegistration(1, viewModelContentBg);

                if (viewModelContentBg != null) {
                    // read viewModel.hasPrevious.get()
                    viewModelContentBgGet = viewModelContentBg.get();
                }
            }
        }
        // A new presenter needs no re-attach, because onViewClick reads the presenter when a click
        // arrives.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.imageOne, this.mCallbackEdit);
            ViewAdapters.setOnSafeClickListener(this.imageTwo, this.mCallbackDelete);
            ViewAdapters.setOnSafeClickListener(this.imageThree, this.mCallbackShowBg);
            ViewAdapters.setOnSafeClickListener(this.imageFour, this.mCallbackClose);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // imageThree (previous) follows hasPrevious; imageTwo (next) below follows hasNext.
            ViewAdapters.setAlphaAndEnabled(this.imageThree, (viewModelContentBgGet));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewAdapters.setAlphaAndEnabled(this.imageTwo, (viewModelTitleBgGet));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.presenter is accepted; other ids return false, telling the caller this layout
        // lacks that variable.
        if (pu.pdf.doc.viewer.BR.presenter == variableId) {
            setPresenter((AnnotationInfoDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
