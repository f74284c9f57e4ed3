/*
 * Concrete binding for the share grid layout, which has no variables. mapBindings fills five
 * slots, and the private constructor casts them into the base fields; the root comes from the base
 * class rather than a field of its own. A dirty flag tracks whether the empty binding pass is due.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.ui.widgets.share.view.KSPageIndicatorView;

public class ShareGridBindingImpl extends ShareGridBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// The grid, indicator, line and cancel views take slots 1 to 4 in that order, and slot 0
		// holds the root, giving the size 5 passed to mapBindings.
		viewIdMap.put(R.id.gridView, 1);
		viewIdMap.put(R.id.indicator, 2);
		viewIdMap.put(R.id.line, 3);
		viewIdMap.put(R.id.cancel, 4);
	}

	/**
	 * Set to -1L so that a pass is pending until executeBindings zeroes the flag.
	 */
	private long dirtyFlags = -1L;

	public ShareGridBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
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

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}

	}

	private ShareGridBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, 
				(android.widget.TextView) bindings[4], 
				(android.widget.LinearLayout) bindings[0], 
				(androidx.recyclerview.widget.RecyclerView) bindings[1], 
				(KSPageIndicatorView) bindings[2], 
				(android.view.View) bindings[3]);
		// rootLayout here is the base field filled from slot 0. Clearing its tag, calling
		// setRootTag and then invalidateAll finishes setup with the first pass pending.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
