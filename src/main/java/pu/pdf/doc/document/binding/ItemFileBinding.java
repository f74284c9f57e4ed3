/*
 * Binds a checkable file row rooted in a RelativeLayout, with a checkbox, icon, title, date and
 * divider, and binds no data. mapBindings fills six slots, the root at 0 and the five ids at 1 to
 * 5. The constructor passes the five views to CheckableItemBaseBinding and calls invalidateAll,
 * and executeBindings only clears the flag.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class ItemFileBinding extends CheckableItemBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.checked, 1);
		sViewsWithIds.put(R.id.iv_item_icon, 2);
		sViewsWithIds.put(R.id.tv_item_tittle, 3);
		sViewsWithIds.put(R.id.tv_item_detail_date, 4);
		sViewsWithIds.put(R.id.fileradar_layout_divide, 5);
	}

	private final RelativeLayout mRootLayout;
	private long mDirtyFlags = -1L;

	public ItemFileBinding(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
	}

	private ItemFileBinding(DataBindingComponent component, View root, Object[] objects) {
		// The views follow the base constructor's order: the divider from slot 5 comes second, and
		// the date from slot 4 comes before the title from slot 3.
		super(component, root, 0
				, (CheckBox) objects[1]
				, (View) objects[5]
				, (ImageView) objects[2]
				, (TextView) objects[4]
				, (TextView) objects[3]
		);
		mRootLayout = (RelativeLayout) objects[0];
		mRootLayout.setTag(null);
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
			// Any nonzero value keeps hasPendingBindings true until executeBindings resets the
			// flag to 0.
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
