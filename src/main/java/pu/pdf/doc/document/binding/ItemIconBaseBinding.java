/*
 * Abstract binding base for an icon row, holding a ConstraintLayout container, an ImageView and
 * two TextViews, all fixed at construction. Subclasses must pass the browse text before the title
 * text to match the constructor's parameter order.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemIconBaseBinding extends ViewDataBinding {
	public final ConstraintLayout itemLayout;
	public final ImageView iconView;
	public final TextView browseText;
	public final TextView titleText;

	protected ItemIconBaseBinding(Object component, View root, int fieldCount,
			ConstraintLayout itemLayout, ImageView iconView, TextView browseText,
			TextView titleText) {
		super(component, root, fieldCount);
		this.itemLayout = itemLayout;
		this.iconView = iconView;
		this.browseText = browseText;
		this.titleText = titleText;
	}
}
