/*
 * Binds a layout with one text view to a RefreshViewModel. setPresenter stores the model and marks
 * bit 0x1, and invalidateAll marks 0x2. When executeBindings sees either bit, it sets a click
 * listener on the text view that forwards taps to the model's onPermissionClick. The listener
 * object is created once and reused, with only its target model swapped on each pass.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel;
import pu.pdf.doc.share.binding.ViewAdapters;

public class ToolBinding extends TextBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, both views are found through binding tags: slot 0 is the root and slot 1 the
     * text view.
     */
    private static final android.util.SparseIntArray viewIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    // variables
    private pu.pdf.doc.document.binding.ToolBinding.ActionClickListener listener;
    private long dirtyFlags = -1L;
    public ToolBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }
    private ToolBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(RefreshViewModel Presenter) {
        // Marking 0x1 and requesting a rebind makes the next pass point the listener at the new
        // model. A null model leads to a null listener being passed.
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setPresenter call made during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        pu.pdf.doc.document.binding.ToolBinding.ActionClickListener presenterUpdatePermissionAndroidViewViewOnClickListener = null;
        pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel presenter = this.presenter;

        // Mask 0x3 joins the presenter bit 0x1 and the invalidateAll bit 0x2. Right after
        // construction dirtyFlags is 0x2, so the first pass already runs and passes a null
        // listener if no presenter is set yet.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // read presenter::onPermissionClick
                    presenterUpdatePermissionAndroidViewViewOnClickListener = (((listener == null) ? (listener = new pu.pdf.doc.document.binding.ToolBinding.ActionClickListener()) : listener).setValue(presenter));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapters.setOnSafeClickListener(this.textView, presenterUpdatePermissionAndroidViewViewOnClickListener);
        }
    }

    public static class ActionClickListener implements android.view.View.OnClickListener{
        private pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel value;
        public ActionClickListener setValue(pu.pdf.doc.document.tooldocument.viewmodel.RefreshViewModel value) {
            this.value = value;
            // Returns null for a null model, so the text view never gets a listener whose onClick
            // would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPermissionClick(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter id is accepted. Any other id returns false.
        if (BindingIds.presenter == variableId) {
            setPresenter((RefreshViewModel) variable);
            return true;
        }
        return false;
    }
}
