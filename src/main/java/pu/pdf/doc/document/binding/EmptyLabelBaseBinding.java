/*
 * Abstract binding base holding one empty-state TextView, fixed at construction. It also holds a
 * LabelEmptyViewModel field that subclasses fill through setLabelEmptyViewModel and can replace
 * later.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.label.labelEmpty.LabelEmptyViewModel;

public abstract class EmptyLabelBaseBinding extends ViewDataBinding {

	public final TextView emptyText;
	protected LabelEmptyViewModel labelEmptyViewModel;

	protected EmptyLabelBaseBinding(Object component, View root, int fieldCount,
			TextView emptyText) {
		super(component, root, fieldCount);
		this.emptyText = emptyText;
	}

	public abstract void setLabelEmptyViewModel(
			LabelEmptyViewModel labelEmptyViewModel);
}
