/*
 * Binds a send-document screen: a linear layout root with a toolbar and frame layouts. It fills
 * the ToolbarFrameBinding fields and keeps the root and one frame privately. There are no
 * variables, so the dirty flag only marks whether the first bind has run.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class SendDocumentBinding extends ToolbarFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are looked up by id; slot 0 is the root, and slot 1 is a frame with
        // no entry here.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.send_document_frame_layout, 3);
    }
    private final LinearLayout content;
    private final FrameLayout sendDocumentFrame;
    private long mDirtyFlags;

    public SendDocumentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SendDocumentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The inherited container is the frame in slot 3, not the one in slot 1, which is kept
        // below as sendDocumentFrame.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (KSToolbar) bindings[2]);
        this.mDirtyFlags = -1L;

        this.content = (LinearLayout) bindings[0];
        this.content.setTag(null);

        this.sendDocumentFrame = (FrameLayout) bindings[1];
        // Clears the plain tag on the slot 1 frame, in the same way as for the root above.
        this.sendDocumentFrame.setTag(null);

        setRootTag(root);

        this.invalidateAll();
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
