/*
 * Binds a radar row layout whose root RelativeLayout also serves as itemLayout, and binds no data.
 * mapBindings fills seven slots, the root at 0 and the six ids at 1 to 6. The constructor reorders
 * them into RadarItemBaseBinding's parameter order and calls invalidateAll. executeBindings only
 * clears the flag, so hasPendingBindings is false after the first rebind until invalidateAll runs
 * again.
 */
package pu.pdf.doc.document.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;

public class RadarItemBinding2 extends RadarItemBaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.linear_radar_icon, 1);
		sViewsWithIds.put(R.id.iv_item_radar_icon, 2);
		sViewsWithIds.put(R.id.receive_new_icon, 3);
		sViewsWithIds.put(R.id.home_radar_item_name, 4);
		sViewsWithIds.put(R.id.newest_file_from, 5);
		sViewsWithIds.put(R.id.line, 6);
	}

	private long mDirtyFlags = -1L;

	public RadarItemBinding2(DataBindingComponent component, View root) {
		this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
	}

	private RadarItemBinding2(DataBindingComponent component, View root, Object[] objects) {
		// The name from slot 4 comes first and the root from slot 0 comes last, as the base
		// constructor takes them.
		super(component, root, 0
				, (TextView) objects[4]
				, (ImageView) objects[2]
				, (View) objects[6]
				, (RelativeLayout) objects[1]
				, (TextView) objects[5]
				, (View) objects[3]
				, (RelativeLayout) objects[0]
		);
		// itemLayout is the root here, so this clears the root's tag that mapBindings read.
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
			// Bit 0 is the only flag this layout uses.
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
