/*
 * Binds a FilterViewModel to a panel layout whose top and bottom image buttons forward clicks to
 * the model. The constructor maps the layout's views once. Two IndexedClickListener instances
 * route clicks back through onViewClick by source id: 1 calls clearBackStack and 2 calls
 * showFilterPopup. No observable fields are tracked, so the only dirty bits are 0x1 for the view
 * model and 0x2 for a full invalidate, and executeBindings attaches the click listeners only when
 * 0x2 is set.
 */
package pu.pdf.doc.viewer.binding;

import android.view.View;

import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.annotation.panel.FilterViewModel;

public class AnnotationListBindingImpl extends PanelBindingBase implements pu.pdf.doc.viewer.listener.IndexedClickListener.ClickCallback {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id land in slots 4 to 7 of the bindings array; slots 0 to 3 are the
     * tagged root, the two images and the content frame.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(pu.pdf.doc.viewer.R.id.rl_title, 4);
        sViewsWithIds.put(pu.pdf.doc.viewer.R.id.tv_title, 5);
        sViewsWithIds.put(pu.pdf.doc.viewer.R.id.rv_list, 6);
        sViewsWithIds.put(pu.pdf.doc.viewer.R.id.tv_empty_tips, 7);
    }
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mOnClickListener;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mOnClickListener2;

    /**
     * mapBindings fills an 8-slot array covering every bound or id-only view in the layout.
     */
    public AnnotationListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AnnotationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observables are registered, which is why onFieldChange has
        // no cases and always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags that mapBindings matched on, now that the views are captured in
        // fields.
        this.topImage.setTag(null);
        this.bottomImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame.setTag(null);
        // After the root is tagged, two click listeners are built: source id 2 is later put on
        // bottomImage and leads to showFilterPopup, and id 1 on topImage leads to clearBackStack.
        // invalidateAll then schedules the first bind that attaches them.
        setRootTag(root);
        // listeners
        mOnClickListener = new pu.pdf.doc.viewer.listener.IndexedClickListener(this, 2);
        mOnClickListener2 = new pu.pdf.doc.viewer.listener.IndexedClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work remains; right after construction that is 0x2 until the first
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing it in also drops a pending 0x1, which changes
                // nothing because executeBindings acts on 0x2 alone.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable FilterViewModel ViewModel) {
        // Stores the model and sets 0x1. Since executeBindings only acts on 0x2, the new model
        // takes effect through onViewClick, which reads mViewModel when each click arrives.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filterViewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackView) {
        boolean viewModelJavaLangObjectNull = false;
        // Reading the model at click time means one set after binding is used, and a null model
        // makes either click do nothing.
        pu.pdf.doc.viewer.annotation.panel.FilterViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull1 = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearBackStack();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.showFilterPopup(callbackView);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so bits set during this pass cause another
        // pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.topImage, mOnClickListener2);
            pu.pdf.doc.share.binding.ViewAdapters.setOnSafeClickListener(this.bottomImage, mOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false to report that nothing was
        // set.
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((FilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
