/*
 * Concrete binding for the PIN layout, which has no variables. The public constructor maps the
 * inflated tree into a four-slot array, and the private constructor casts the slots into the base
 * fields. The dirty-flag methods only track whether the first, empty binding pass has run.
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

public class PinCodeBindingImpl extends PinCodeBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		// Each value is a slot in the array that mapBindings returns, and slot 0 is the root, so
		// the size 4 passed below is three ids plus the root.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.pinCode, 1);
		viewIdMap.put(R.id.cancel, 2);
		viewIdMap.put(R.id.confirm, 3);
	}

	@NonNull
	private final android.widget.LinearLayout rootLayout;
	/**
	 * Starts at -1L, with all bits set, so hasPendingBindings reports true until executeBindings
	 * first clears it.
	 */
	private long dirtyFlags = -1L;

	public PinCodeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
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

	private PinCodeBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		// Slots are passed by id, not by order: cancel is slot 2 and confirm is slot 3, and
		// pinCode in slot 1 goes last to match the base parameter order.
		super(bindingComponent, root, 0, 
				(android.widget.TextView) bindings[2], 
				(android.widget.TextView) bindings[3], 
				(pu.pdf.doc.share.ui.widgets.PinCodeView) bindings[1]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
