/*
 * Abstract binding base holding an included RefreshRecyclerBinding as homeContent and a KSToolbar,
 * both fixed at construction; its fields and constructor have the same shape as
 * HomeToolbarBaseBinding's.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
	public final RefreshRecyclerBinding homeContent;
	public final KSToolbar toolbar;

	protected ToolbarBaseBinding(Object component, View root, int fieldCount,
			RefreshRecyclerBinding homeContent, KSToolbar toolbar) {
		super(component, root, fieldCount);
		this.homeContent = homeContent;
		this.toolbar = toolbar;
	}
}
