/*
 * Concrete binding for the settings layout, which has no variables. mapBindings fills nine slots
 * from the id map, and the private constructor casts each slot into the matching base field. The
 * only state is the dirty flag, which invalidateAll sets and the empty executeBindings clears.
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

public class SettingsLoginBindingImpl extends SettingsLoginBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// Each value is the view's slot in the mapped array; eight ids plus the root in slot 0
		// give the size 9 passed to mapBindings.
		viewIdMap.put(R.id.close, 1);
		viewIdMap.put(R.id.btn_facebook, 2);
		viewIdMap.put(R.id.facebook_switch, 3);
		viewIdMap.put(R.id.btn_google, 4);
		viewIdMap.put(R.id.google_switch, 5);
		viewIdMap.put(R.id.other_partners_des, 6);
		viewIdMap.put(R.id.other_partners_btn, 7);
		viewIdMap.put(R.id.learn_more, 8);
	}

	@NonNull
	private final android.widget.LinearLayout rootLayout;
	/**
	 * -1L leaves a pass pending from creation until executeBindings clears it.
	 */
	private long dirtyFlags = -1L;

	public SettingsLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIdMap));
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

	private SettingsLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		// Arguments follow the base parameter order, not slot order. For example, learnMoreText
		// takes slot 8 from learn_more, otherPartnersSwitch takes slot 7 from other_partners_btn,
		// and otherPartnersText takes slot 6 from other_partners_des, so any reordering of either
		// list must keep these pairs.
		super(bindingComponent, root, 0, 
				(android.widget.TextView) bindings[2], 
				(android.widget.TextView) bindings[4], 
				(android.widget.ImageView) bindings[1], 
				(androidx.appcompat.widget.SwitchCompat) bindings[3], 
				(androidx.appcompat.widget.SwitchCompat) bindings[5], 
				(android.widget.TextView) bindings[8], 
				(androidx.appcompat.widget.SwitchCompat) bindings[7],
				(android.widget.TextView) bindings[6]);
		this.rootLayout = (LinearLayout) bindings[0];
		// Once the views are mapped the root's tag is cleared, setRootTag ties this binding to
		// root, and invalidateAll schedules the first pass.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
