/*
 * Binds a ShareTarget to the item's icon and label. setShareItem, or setVariable with the
 * shareItem id, stores the target and marks bit 0 dirty, while invalidateAll marks bit 1.
 * executeBindings takes and clears the flags under the lock, reads the icon and label from the
 * target, and pushes them into the two views. There is no id map, so mapBindings finds the three
 * views through the layout's binding tags.
 */
package pu.pdf.doc.share.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pu.pdf.doc.share.ui.widgets.image.ImageViews;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareItemBindingImpl extends ShareItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray viewIdMap = null;

	/**
	 * Bit 0 (1L) means shareItem changed and bit 1 (2L) means a full rebind; -1L sets both, so the
	 * first pass always updates the views.
	 */
	private long dirtyFlags = -1L;

	public ShareItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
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
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setShareItem(@Nullable ShareTarget shareItem) {
		this.shareItem = shareItem;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(pu.pdf.doc.share.BR.shareItem);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only the shareItem id is accepted and any other id returns false; a value of another
		// type makes the cast throw ClassCastException.
		if (pu.pdf.doc.share.BR.shareItem == variableId) {
			setShareItem((pu.pdf.doc.share.ui.widgets.target.ShareTarget) variable);
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The flags are read and cleared together under the lock. A setShareItem call made
			// while the views are being updated therefore sets a fresh bit and triggers another
			// pass.
			dirtyFlags = this.dirtyFlags;

			this.dirtyFlags = 0;
		}
		ShareTarget shareItem = this.shareItem;
		Drawable shareItemIcon = null;
		String shareItemLabel = null;

		// The mask 0x3 covers both bits, so 1L from setShareItem and 2L from invalidateAll each
		// pass this test. With a null shareItem, both values stay null and are still applied.
		if ((dirtyFlags & 0x3L) != 0) {

			if (shareItem != null) {
				// read shareItem.icon
				shareItemIcon = shareItem.getIcon();
				// read shareItem.label
				shareItemLabel = shareItem.getLabel();
			}
		}
		// batch finished
		if ((dirtyFlags & 0x3L) != 0) {

			ImageViews.setDrawable(this.icon, shareItemIcon);
			TextViewBindingAdapter.setText(this.label, shareItemLabel);
		}
	}

	private ShareItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
			Object[] bindings) {
		super(bindingComponent, root, 0, 
				(android.widget.LinearLayout) bindings[0], 
				(android.widget.ImageView) bindings[1], 
				(android.widget.TextView) bindings[2]);
		// The tags were needed only to map the views, so they are cleared on the root, icon and
		// label before setRootTag ties this binding to root.
		this.rootLayout.setTag(null);
		this.icon.setTag(null);
		this.label.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

}
