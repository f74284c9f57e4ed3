/*
 * Abstract binding base for a progress dialog with a cancel text, a ProgressBar, a title and a
 * progress text, all fixed at construction. progressData holds an ExternalDocumentViewModel that
 * subclasses set and read; ProgressDialogBinding drives the bar from its progress field.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.fileBrowse.externalDocument.viewmodel.ExternalDocumentViewModel;

public abstract class ProgressDialogBaseBinding extends ViewDataBinding {
	public final TextView cancelButton;
	public final ProgressBar progressBar;
	public final TextView titleText;
	public final TextView progressText;
	protected ExternalDocumentViewModel progressData;

	protected ProgressDialogBaseBinding(Object component, View root, int fieldCount,
			TextView cancelButton, ProgressBar progressBar, TextView titleText,
			TextView progressText) {
		super(component, root, fieldCount);
		this.cancelButton = cancelButton;
		this.progressBar = progressBar;
		this.titleText = titleText;
		this.progressText = progressText;
	}
}
