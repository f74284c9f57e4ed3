/*
 * Binds search results for the document list and shows the right empty state. While the adapter's
 * selection mode is active, a tap on a PDF row toggles that file in the shared
 * SelectedFilesManager instead of opening it. It then redraws the row from what the manager holds.
 * The empty view shows a search prompt when the query is blank and a no-results message otherwise.
 * The query comes from the view model's queryText.
 */
package pu.pdf.doc.document.fileBrowse.searchDocument;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.GridItemBaseBinding;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.item.SelectableFavorite;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.fileBrowse.allDocument.SelectedFilesManager;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.permission2.PermissionUtils;
import pu.pdf.doc.share.ui.activity.BaseFragmentActivity;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

public final class SearchResultAdapter extends BaseDocumentAdapter implements EmptyRecyclerView.OnShowListener {

    private final SearchViewModel viewModel;
    private final String convertMethod;

    public SearchResultAdapter(BaseFragmentActivity mActivity, boolean display, SearchViewModel viewModel) {
        super(mActivity, display);
        this.viewModel = viewModel;
        // The conversion method comes from the launching intent's extra and may be null; it
        // decides which formats the selection manager accepts.
        convertMethod = mActivity.getIntent().getStringExtra("_converter_method");
    }

    @Override
    protected void bindPdfFileItem(final ItemViewHolder itemHolder, GridItemBaseBinding itemBinding, FileEntry item, List<Object> payLoads) {
        super.bindPdfFileItem(itemHolder, itemBinding, item, payLoads);
        // The listener is replaced only while selection is active. Otherwise the base class's
        // click handling stays.
        if (getSelection().isActive()) {
            itemBinding.getRoot().setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View v) {
                    if (item == null) {
                        return;
                    }
                    // Each item bound here is assumed to be a SelectableFavorite; the cast throws
                    // if it is not.
                    final SelectableFavorite selectableFavorite = (SelectableFavorite) item;
                    final String path = item.getPath();
                    if (!selectableFavorite.isSelected()) {
                        final boolean permission = PermissionUtils.isSupportedFormat(convertMethod);
                        // The permission flag from the conversion method is passed to addPath,
                        // which may refuse the path.
                        SelectedFilesManager.getInstance().addPath(v.getContext(), path, permission);
                    } else {
                        SelectedFilesManager.getInstance().removePath(v.getContext(), path);
                    }
                    // The selected flag is read back from the manager, not simply flipped, so a
                    // refused add leaves the row unselected.
                    selectableFavorite.setSelected(SelectedFilesManager.getInstance().containsPath(path));
                    // The row's index is looked up at click time, because its position may have
                    // changed since binding.
                    int pos = getSection(99).indexOf(item);
                    changeItem(99, pos, null);
                }
            });
        }
    }

    @Override
    public void onShow(View emptyView) {
        // Blank or null query text means no search has been typed yet, so a prompt is shown
        // instead of a no-results message.
        if (TextUtils.isEmpty(viewModel.queryText.get())) {
            ImageView iv = emptyView.findViewById(R.id.empty_image);
            iv.setImageResource(R.drawable.searching);
            TextView tv = emptyView.findViewById(R.id.empty_text);
            tv.setText(R.string.home_file_filter_search_all_pdf);
        } else {
            ImageView iv = emptyView.findViewById(R.id.empty_image);
            iv.setImageResource(R.drawable.no_result_data);
            TextView tv = emptyView.findViewById(R.id.empty_text);
            tv.setText(R.string.home_file_filter_no_data);
        }
    }

}
