/*
 * Binds a home screen made of a toolbar and a FrameLayout holding an included content layout, and
 * passes the binding lifecycle on to that include. The constructor registers homeContent as a
 * contained binding. invalidateAll, hasPendingBindings and executeBindings act on this binding's
 * own flags and then on homeContent. A whole-object change reported for local field 0 sets bit 0,
 * and invalidateAll sets bit 1.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.BindingIds;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class HomeBinding extends HomeToolbarBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(4);
		// The include sits inside the FrameLayout at slot 1 and its binding lands in slot 2; the
		// toolbar takes slot 3.
		sIncludes.setIncludes(1, new String[]{"fragment_home"}, new int[]{2}, new int[]{R.layout.fragment_home});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 3);
	}

	private final LinearLayout mRootLayout;
	private final FrameLayout mContainer;
	private long mDirtyFlags = -1L;

	public HomeBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
	}

	private HomeBinding(DataBindingComponent component, View root, Object[] objects) {
		// Field count 1 reserves local field id 0 for the included content binding.
		super(component, root, 1
				, (RefreshRecyclerBinding) objects[2]
				, (KSToolbar) objects[3]
		);
		setContainedBinding(this.homeContent);
		mRootLayout = (LinearLayout) objects[0];
		mRootLayout.setTag(null);
		mContainer = (FrameLayout) objects[1];
		mContainer.setTag(null);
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
		// Pending work in the include counts too, even when this binding's own flags are clear.
		if (homeContent.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 2;
		}
		this.homeContent.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onHomeFragmentChanged((RefreshRecyclerBinding) object, fieldId);
		}
		return false;
	}
	private boolean onHomeFragmentChanged(RefreshRecyclerBinding HomeFragment, int fieldId) {
		// Other field ids return false and leave the flags unchanged; with flags at 0, an
		// all-change sets them to 1.
		if (fieldId == BindingIds.all) {
			synchronized(this) {
				mDirtyFlags |= (1L << 0);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// Runs the include's pending bindings after this binding's flags have been cleared.
		ViewDataBinding.executeBindingsOn(this.homeContent);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
