package pu.pdf.doc.editor.ui.edit.page.list;

import androidx.lifecycle.ViewModel;

/**
 * Model of the page list on the page-edit screen, the second variable of PageEditBaseBinding.
 */
public class PageListViewModel extends ViewModel {
}
