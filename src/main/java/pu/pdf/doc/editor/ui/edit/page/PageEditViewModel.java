package pu.pdf.doc.editor.ui.edit.page;

import androidx.lifecycle.ViewModel;

/**
 * Model of the page-edit screen, the variable that PageEditBaseBinding keeps for its subclasses.
 */
public class PageEditViewModel extends ViewModel {
}
