/*
 * Concrete binding for the share-file layout, which has no variables. The public constructor asks
 * mapBindings for 21 slots, and the private one casts each slot to its typed base field. The only
 * state is a dirty flag that the empty binding pass clears, so the views are filled from outside
 * this class.
 */
package pu.pdf.doc.share.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.R;

public class ShareFileBindingImpl extends ShareFileBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// Slots 1 to 3 hold the file info views. Each share row k then uses 4+3k for its layout,
		// 5+3k for its icon and 6+3k for its text, so row 3 gets 13, 14 and 15. share_mid_line and
		// share_list_layout take 19 and 20, and slot 0 is the root, which makes 21 slots in all.
		viewIdMap.put(R.id.file_info, 1);
		viewIdMap.put(R.id.file_name, 2);
		viewIdMap.put(R.id.file_size, 3);
		viewIdMap.put(R.id.layout0, 4);
		viewIdMap.put(R.id.icon0, 5);
		viewIdMap.put(R.id.share0, 6);
		viewIdMap.put(R.id.layout1, 7);
		viewIdMap.put(R.id.icon1, 8);
		viewIdMap.put(R.id.share1, 9);
		viewIdMap.put(R.id.layout2, 10);
		viewIdMap.put(R.id.icon2, 11);
		viewIdMap.put(R.id.share2, 12);
		viewIdMap.put(R.id.layout3, 13);
		viewIdMap.put(R.id.icon3, 14);
		viewIdMap.put(R.id.share3, 15);
		viewIdMap.put(R.id.layout4, 16);
		viewIdMap.put(R.id.icon4, 17);
		viewIdMap.put(R.id.share4, 18);
		viewIdMap.put(R.id.share_mid_line, 19);
		viewIdMap.put(R.id.share_list_layout, 20);
	}

	/**
	 * -1L means a pass is pending until the first executeBindings sets the flag to 0.
	 */
	private long dirtyFlags = -1L;

	public ShareFileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewIdMap));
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

	private ShareFileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		// The icons come from slots 5, 8, 11, 14 and 17 and the row layouts from slots 4, 7, 10,
		// 13 and 16, following the base constructor's grouping by type rather than slot order.
		// Slot 20 comes before slot 19 because shareListLayout precedes shareMidLine in that
		// constructor.
		super(bindingComponent, root, 0, 
				(android.widget.LinearLayout) bindings[0], 
				(android.widget.LinearLayout) bindings[1], 
				(android.widget.TextView) bindings[2], 
				(android.widget.TextView) bindings[3], 
				(android.widget.ImageView) bindings[5], 
				(android.widget.ImageView) bindings[8], 
				(android.widget.ImageView) bindings[11], 
				(android.widget.ImageView) bindings[14], 
				(android.widget.ImageView) bindings[17], 
				(android.widget.LinearLayout) bindings[4], 
				(android.widget.LinearLayout) bindings[7], 
				(android.widget.LinearLayout) bindings[10], 
				(android.widget.LinearLayout) bindings[13], 
				(android.widget.LinearLayout) bindings[16], 
				(android.widget.TextView) bindings[6],
				(android.widget.TextView) bindings[9],
				(android.widget.TextView) bindings[12], 
				(android.widget.TextView) bindings[15], 
				(android.widget.TextView) bindings[18], 
				(android.widget.LinearLayout) bindings[20],
				(android.view.View) bindings[19]);
		// rootLayout is the base field filled from slot 0 by the super call, since this class
		// keeps no root field of its own. Its tag is cleared, the binding is tied to root, and the
		// first pass is scheduled.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
