/*
 * Binding for a folder header row that holds a text view and an image view, with no data
 * variables. The constructor maps both views by id, hands them to ImageTextBinding and keeps the
 * root layout. invalidateAll and executeBindings only set and clear dirtyFlags, because no view
 * reads data.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class RadarFolderHeaderBinding extends ImageTextBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Both views are found by id: the text view goes to slot 1 and the image view to slot 2. The
     * constructor passes them to the base in image-then-text order.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.tv_radar_folder_header_more, 1);
        viewIds.put(R.id.iv_folder_refresh_more, 2);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private long dirtyFlags = -1L;
    public RadarFolderHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private RadarFolderHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to identify the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable is registered, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
