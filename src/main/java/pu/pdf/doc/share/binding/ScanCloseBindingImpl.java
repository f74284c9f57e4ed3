/*
 * Concrete binding for the close-button layout, which has no variables. mapBindings fills a
 * two-slot array, and the private constructor casts slot 1 to the close image and slot 0 to the
 * LinearLayout root. A dirty flag records whether the empty binding pass is still due.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class ScanCloseBindingImpl extends ScanCloseBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// scan_close is slot 1 and slot 0 is the root, which is why mapBindings below is asked for
		// 2 slots.
		viewIdMap.put(R.id.scan_close, 1);
	}

	@NonNull
	private final android.widget.LinearLayout rootLayout;
	/**
	 * -1L marks a pass as pending from construction, and executeBindings sets the flag to 0.
	 */
	private long dirtyFlags = -1L;

	public ScanCloseBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIdMap));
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

	private ScanCloseBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, 
				(android.widget.ImageView) bindings[1]);
		this.rootLayout = (LinearLayout) bindings[0];
		// The root's mapping tag is cleared before setRootTag links this binding to root;
		// invalidateAll then sets the flag to 1 and requests the first pass.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
