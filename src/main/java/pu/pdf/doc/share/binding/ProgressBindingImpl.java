/*
 * Concrete binding for the progress layout, which has no variables. The tree is mapped into a
 * two-slot array, with slot 0 cast to the FrameLayout root and slot 1 to the progress view. The
 * only state is a dirty flag that the empty binding pass clears.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class ProgressBindingImpl extends ProgressBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.progress, 1);
	}

	@NonNull
	private final android.widget.FrameLayout rootLayout;
	/**
	 * All bits are set at creation, so a binding pass counts as pending until executeBindings
	 * resets the flag to zero.
	 */
	private long dirtyFlags = -1L;

	public ProgressBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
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

	private ProgressBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, 
				(pu.pdf.doc.share.ui.widgets.view.PDFLoadProgress) bindings[1]);
		this.rootLayout = (FrameLayout) bindings[0];
		// The mapping tag on the root is cleared once the view has been found, and setRootTag then
		// ties this binding to root. invalidateAll comes last so that the first pass is scheduled
		// only after every field is set.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
