/*
 * Binds a grid item layout rooted in a RelativeLayout, and binds no data. mapBindings fills eleven
 * slots, the root at 0 and ten views with ids at 1 to 10. The constructor passes those ten to
 * GridItemBaseBinding, keeps the root and calls invalidateAll. executeBindings only clears the
 * dirty flag, so after the first rebind hasPendingBindings stays false until invalidateAll runs
 * again.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class ItemCloudFileBinding extends GridItemBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_item_icon, 1);
		sViewsWithIds.put(R.id.right, 2);
		sViewsWithIds.put(R.id.checked, 3);
		sViewsWithIds.put(R.id.iv_loading, 4);
		sViewsWithIds.put(R.id.more, 5);
		sViewsWithIds.put(R.id.title_layout, 6);
		sViewsWithIds.put(R.id.tv_item_tittle, 7);
		sViewsWithIds.put(R.id.cb_favorite, 8);
		sViewsWithIds.put(R.id.iv_logo, 9);
		sViewsWithIds.put(R.id.tv_item_detail_date, 10);
	}

	private final RelativeLayout mRootLayout;
	private long mDirtyFlags = -1L;

	public ItemCloudFileBinding(DataBindingComponent component, View root) {
		// Eleven is the root plus the ten ids registered above; a new id needs a new slot and a
		// larger count.
		this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
	}

	private ItemCloudFileBinding(DataBindingComponent component, View root, Object[] objects) {
		// The views go in the order the base constructor takes them, not in slot order:
		// cb_favorite from slot 8 comes first and tv_item_tittle from slot 7 comes last.
		super(component, root, 0
				, (CheckBox) objects[8]
				, (CheckBox) objects[3]
				, (AppCompatImageView) objects[1]
				, (ImageView) objects[4]
				, (ImageView) objects[9]
				, (AppCompatImageView) objects[5]
				, (FrameLayout) objects[2]
				, (RelativeLayout) objects[6]
				, (TextView) objects[10]
				, (TextView) objects[7]
		);
		mRootLayout = (RelativeLayout) objects[0];
		// Clears the tag that mapBindings used to find the root.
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
			// Bit 0 is the only flag; the initial -1 is replaced here during construction.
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
