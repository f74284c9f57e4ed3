/*
 * Binds a list item layout made of a ConstraintLayout root, an icon and two texts, and binds no
 * data. mapBindings fills a four-slot array with the root at 0 and the three ids below at 1 to 3.
 * The constructor hands those views to ItemIconBaseBinding and calls invalidateAll.
 * executeBindings only clears the dirty flag, so hasPendingBindings turns false after the first
 * rebind.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class CategoryItemBinding extends ItemIconBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers index the array mapBindings returns; slot 0 holds the root, so the ids
		// start at 1.
		sViewsWithIds.put(R.id.iv_icon, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.tv_browse, 3);
	}

	private long mDirtyFlags = -1L;

	public CategoryItemBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
	}

	private CategoryItemBinding(DataBindingComponent component, View root, Object[] objects) {
		// tv_browse sits in slot 3 and tv_title in slot 2, so the views go in the base
		// constructor's parameter order, not in slot order.
		super(component, root, 0
				, (ConstraintLayout) objects[0]
				, (ImageView) objects[1]
				, (TextView) objects[3]
				, (TextView) objects[2]
		);
		// Clears the tag that mapBindings used to find this root view.
		this.itemLayout.setTag(null);
		setRootTag(root);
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
			// Bit 0 is the only flag this layout uses; any nonzero value counts as pending.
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
