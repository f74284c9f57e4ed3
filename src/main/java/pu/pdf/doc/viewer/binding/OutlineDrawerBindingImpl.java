/*
 * Binds the outline drawer layout to an OutlineViewModel through clicks only. Four views get
 * listeners on the first pass, and each click calls collapse, expand or clickFirstChild on the
 * view model read at that moment. Nothing is observed, so the dirty bits only record a full bind
 * or a new view model. Each pass also runs any pending bindings of the two stub layouts once they
 * have been inflated.
 */
package pu.pdf.doc.viewer.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import pu.pdf.doc.share.binding.ViewAdapters;
import pu.pdf.doc.viewer.BR;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.listener.IndexedClickListener;
import pu.pdf.doc.viewer.shell.outline.OutlineViewModel;

public class OutlineDrawerBindingImpl extends OutlineBinding implements IndexedClickListener.ClickCallback {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1 viewModel, 0x2 initial full bind
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout sideLayoutFrame;

    @NonNull
    private final FrameLayout topLayoutFrame;

    @NonNull
    private final View.OnClickListener mCallbackCatalog;

    @NonNull
    private final View.OnClickListener mCallbackBookmark;

    @NonNull
    private final View.OnClickListener mCallbackSide;

    @NonNull
    private final View.OnClickListener mCallbackTop;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views are found by id into slots 5 to 10, including the two ViewStubs; slots 0 to 4
        // are the DrawerLayout root, the two frames and the two images.
        sViewsWithIds.put(R.id.sideLayout, 5);
        sViewsWithIds.put(R.id.top_layout, 6);
        sViewsWithIds.put(R.id.tab_line, 7);
        sViewsWithIds.put(R.id.tab_move_line, 8);
        sViewsWithIds.put(R.id.catalog_stub, 9);
        sViewsWithIds.put(R.id.bookmark_stub, 10);
    }

    public OutlineDrawerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private OutlineDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , new ViewStubProxy((ViewStub) bindings[10])
                , new ViewStubProxy((ViewStub) bindings[9])
                , (DrawerLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[6]
        );

        this.sideImage.setTag(null);
        // Gives each proxy this binding, which it uses when the stub is inflated to create the
        // stub's own binding.
        this.catalogStub.setContainingBinding(this);
        this.bookmarkStub.setContainingBinding(this);
        this.drawerLayout.setTag(null);
        this.sideLayoutFrame = (FrameLayout) bindings[1];
        this.sideLayoutFrame.setTag(null);
        this.topLayoutFrame = (FrameLayout) bindings[3];
        this.topLayoutFrame.setTag(null);
        this.topImage.setTag(null);
        // Indices match onViewClick: 1 and 3 collapse, 2 expands, 4 calls clickFirstChild.
        this.mCallbackCatalog = new IndexedClickListener(this, 3);
        this.mCallbackBookmark = new IndexedClickListener(this, 4);
        this.mCallbackSide = new IndexedClickListener(this, 1);
        this.mCallbackTop = new IndexedClickListener(this, 2);

        setRootTag(root);
        // Bit 2 is the full-bind bit tested in executeBindings; the -1 from the field initializer
        // is replaced here.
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
            // Only bit 2 is set, the one that attaches the listeners.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable OutlineViewModel viewModel) {
        // Bit 1 is set, but no branch of executeBindings tests it. The rebind it requests still
        // runs the stub bindings, and clicks pick up the new view model because onViewClick reads
        // the field when fired.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.outlineViewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int index, View view) {
        switch (index) {
            // From sideLayoutFrame via mCallbackSide; the view argument is passed on. A null view
            // model ignores the click here and in every other case.
            case 1: {
                // localize variable for thread safety
                OutlineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.collapse(view);
                }
                break;
            }
            // From topImage via mCallbackTop.
            case 2: {
                // localize variable for thread safety
                OutlineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.expand(view);
                }
                break;
            }
            // From topLayoutFrame via mCallbackCatalog; the same call as index 1.
            case 3: {
                // localize variable for thread safety
                OutlineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.collapse(view);
                }
                break;
            }
            // From sideImage via mCallbackBookmark.
            case 4: {
                // localize variable for thread safety
                OutlineViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.clickFirstChild(view);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; bits set later start a new pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: the constructor leaves flags at 2, so 2 & 0x2 attaches all four listeners; a
        // later setViewModel gives 1, and 1 & 0x2 is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapters.setOnSafeClickListener(this.sideImage, this.mCallbackBookmark);
            ViewAdapters.setOnSafeClickListener(this.sideLayoutFrame, this.mCallbackSide);
            ViewAdapters.setOnSafeClickListener(this.topLayoutFrame, this.mCallbackCatalog);
            ViewAdapters.setOnSafeClickListener(this.topImage, this.mCallbackTop);
        }
        // bindings of the inflated stubs are run along with this one
        if (this.catalogStub.getBinding() != null) {
            // getBinding stays null until the stub is inflated, so these calls are skipped before
            // then; executeBindingsOn runs the inner binding's pending work in this same pass.
            executeBindingsOn(this.catalogStub.getBinding());
        }
        if (this.bookmarkStub.getBinding() != null) {
            executeBindingsOn(this.bookmarkStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (pu.pdf.doc.viewer.BR.viewModel == variableId) {
            setViewModel((OutlineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
