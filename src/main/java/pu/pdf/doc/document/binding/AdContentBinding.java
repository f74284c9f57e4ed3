package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R$id;

/**
 * Declares no variables. It only exposes the ad_content container in slot 1, known by id, under a
 * RelativeLayout root in slot 0.
 */
public class AdContentBinding extends FrameBinding {

    private static final ViewDataBinding.j_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    static{
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R$id.ad_content, 1);
    }
    private final RelativeLayout mRoot;

    public AdContentBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.G(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean C() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void D() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        M();
    }

    /**
     * Nothing is bound, so a pass only clears the bits that D() set.
     */
    @Override
    protected void o() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private AdContentBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1] );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.R(root);
        D();
    }

    /**
     * There are no local fields, so every field change is ignored.
     */
    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
