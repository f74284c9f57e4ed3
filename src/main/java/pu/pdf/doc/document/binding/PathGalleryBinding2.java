/*
 * Maps a path gallery layout to its views and binds no data. The root view, a PathGallery, goes to
 * slot 0, and five id-mapped children fill slots 1 to 5. The constructor hands these views to
 * PathGalleryBinding in that class's own argument order. With no variables and no observable
 * fields, a rebind only clears the dirty flag.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.common.view.BouncyHorizontalScrollView;
import pu.pdf.doc.document.common.view.PathGallery;

public class PathGalleryBinding2 extends PathGalleryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    static{
        sIncludes = null;
        // Each id is stored at the slot number given here, and mapBindings fills the six-slot
        // array from these entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.path_scroll_view, 1);
        sViewsWithIds.put(R.id.scroll_container, 2);
        sViewsWithIds.put(R.id.first_path, 3);
        sViewsWithIds.put(R.id.first_path_text, 4);
        sViewsWithIds.put(R.id.path_image, 5);
    }

    public PathGalleryBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private PathGalleryBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are reordered from their slots: the first path row is 3, its text 4, the
        // gallery root 0, the image 5, the scroll view 1 and the container 2. Any change to the id
        // map must update these indexes too.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (PathGallery) bindings[0]
                , (ImageView) bindings[5]
                , (BouncyHorizontalScrollView) bindings[1]
                , (LinearLayout) bindings[2]
                );
        // gallery is the root view, so its tag is cleared and then replaced by the root binding
        // tag.
        this.gallery.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
