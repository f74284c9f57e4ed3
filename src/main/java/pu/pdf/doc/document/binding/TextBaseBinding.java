/*
 * Abstract binding base holding four TextViews (title, subtitle, detail and date), fixed at
 * construction in that parameter order. It declares no variables or setters of its own, so
 * subclasses own all of the binding logic.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView detailText;
	public final TextView dateText;

	protected TextBaseBinding(Object component, View root, int fieldCount, TextView titleText,
			TextView subtitleText, TextView detailText, TextView dateText) {
		super(component, root, fieldCount);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.dateText = dateText;
	}
}
