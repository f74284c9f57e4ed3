package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.click.ToolbarPositionListener;
import pu.pdf.doc.document.save.viewmodel.SavePathViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class SaveBinding extends BaseSaveBinding
        implements ToolbarPositionListener.ToolbarActionListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler is found by id, into slot 3; the root, toolbar and FrameLayout are
        // tagged views in slots 0, 1 and 2.
        sViewsWithIds.put(R.id.recycler, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout container;
    // listeners
    private final KSToolbar.OnLeftButtonClickListener leftButtonListener ;
    // runtime
    private long dirtyFlags = -1L;

    public SaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 0 , ((RecyclerView) bindings[3]) , ((KSToolbar) bindings[1]) );

        // views
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.container = ((FrameLayout) bindings[2]);
        this.container.setTag(null);
        // The toolbar is a tagged view here, so its tag is cleared along with those of the root
        // and the container.
        this.toolbar.setTag(null);

        // root
        setRootTag(root);
        // listeners
        leftButtonListener = new ToolbarPositionListener(this, 1);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // This overwrites any pending 0x1 bit, which executeBindings never checks.
            dirtyFlags = 0x2l;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPresenter(@Nullable SavePathViewModel ViewModel) {
        this.presenter = ViewModel;


        synchronized (this) {
            // Bit 0x1 has no effect in executeBindings, so this rebind changes no view.
            dirtyFlags |= 0x1l;
        }
        // The property id announced is BindingIds.viewModel, the same id that setVariable accepts.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();


    }

    @Override
    public final void onToolbarItemClick(int position, View v) {
        // A local copy means the null check and the call see the same presenter; with no presenter
        // set, a click does nothing.
        final SavePathViewModel savePathViewModel = this.presenter;

        final boolean javaNullBoolean = (savePathViewModel != null);
        if (javaNullBoolean) {

            savePathViewModel.onSaveClick(v);

        }


    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // listeners
        if ((dirtyFlags & 2L) != 0) {
            // The same listener object is passed on every full invalidation.
            this.toolbar.setOnLeftButtonClickListener(this.leftButtonListener);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a SavePathViewModel makes the cast throw ClassCastException.
        if (BindingIds.viewModel == variableId) {
            setPresenter((SavePathViewModel) variable);
            return true;
        }
        return false;
    }
}
