/*
 * Abstract binding base that keeps two views fixed at construction: the included content binding,
 * a RefreshRecyclerBinding, and the KSToolbar. Subclasses supply both from their mapped view
 * arrays.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class HomeToolbarBaseBinding extends ViewDataBinding {
	public final RefreshRecyclerBinding homeContent;
	public final KSToolbar toolbar;

	protected HomeToolbarBaseBinding(Object component, View root, int fieldCount,
			RefreshRecyclerBinding homeContent, KSToolbar toolbar) {
		super(component, root, fieldCount);
		this.homeContent = homeContent;
		this.toolbar = toolbar;
	}
}
