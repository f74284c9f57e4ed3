/*
 * Search toolbar view model: as the toolbar's input changes, onTextChanged copies the current text
 * into searchText. styledText is never set in this class.
 */
package pu.pdf.doc.document.tooldocument.viewmodel;

import android.text.Spanned;

import androidx.databinding.ObservableField;

import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.toolbar.KSToolbar;

public class ToolbarSearchViewModel extends BaseViewModel implements KSToolbar.OnSearchInputEventListener {
    public ObservableField<Spanned> styledText = new ObservableField<>();
    public ObservableField<String> searchText = new ObservableField<>();

    public ToolbarSearchViewModel(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        searchText.set(charSequence.toString());
    }
}
