package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class HomeFragmentBinding extends ToolbarBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Four slots in all. The view in slot 1, the FrameLayout, includes fragment_home, and that
        // binding is placed in slot 2; the toolbar is found by id into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                1
                , new String[]{"fragment_home"}
                , new int[]{2}
                , new int[]{R.layout.fragment_home});
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout container;
    // runtime
    private long dirtyFlags = -1L;
    public HomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // initBindings
        super(bindingComponent, root, 1 , ((RefreshRecyclerBinding) bindings[2]) , ((KSToolbar) bindings[3]));

        // This binding is registered as the nested binding's container before invalidateAll runs,
        // so the nested binding's rebind requests are routed through this one.
        setContainedBinding(this.homeContent);
        // views
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.container = ((FrameLayout) bindings[1]);
        this.container.setTag(null);

        // root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding's own flags or the nested binding still need a pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (homeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 2L;
        }

        // Invalidating the nested binding too makes the next pass rebind its content, not only
        // this layout.
        this.homeContent.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

            case 0: {
                return onViewModelChanged((RefreshRecyclerBinding) object, fieldId
                );
            }
        }
        return false;
    }

    @MainThread
    private boolean onViewModelChanged(RefreshRecyclerBinding TheFragmentHome, int fieldId) {
        // Only a change reported as BindingIds._all sets bit 0x1 and returns true to ask for a
        // rebind; any other field id is ignored.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the nested binding's pending work inside this pass, so one executePendingBindings
        // call here updates both layouts.
        ViewDataBinding.executeBindingsOn(this.homeContent);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
