/*
 * Abstract binding base for a label-choosing screen. It holds the screen's RecyclerView and
 * KSToolbar, fixed at construction. It also holds a LabelChooseViewModel that subclasses store
 * through the abstract setLabelChooseViewModel; DocumentListBinding's setVariable calls that
 * setter.
 */
package pu.pdf.doc.document.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pu.pdf.doc.document.label.labelChoose.LabelChooseViewModel;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public abstract class LabelChooseBaseBinding extends ViewDataBinding {

	public final RecyclerView recyclerView;
	public final KSToolbar toolbar;
	protected LabelChooseViewModel labelChooseViewModel;

	protected LabelChooseBaseBinding(Object component, View root, int fieldCount,
			RecyclerView recyclerView, KSToolbar toolbar) {
		super(component, root, fieldCount);
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	public abstract void setLabelChooseViewModel(
			LabelChooseViewModel labelChooseViewModel);
}
