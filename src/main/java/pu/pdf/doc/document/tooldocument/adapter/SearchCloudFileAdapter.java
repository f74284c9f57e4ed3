/*
 * Reuses the cloud file list adapter and also fills the empty view of an EmptyRecyclerView. It
 * picks the empty view's picture and message from the current text of the shared search view
 * model.
 */
package pu.pdf.doc.document.tooldocument.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.tooldocument.viewmodel.ToolbarSearchViewModel;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;

public class SearchCloudFileAdapter extends CloudFileAdapter implements EmptyRecyclerView.OnShowListener {

    private ToolbarSearchViewModel searchViewModel;

    public SearchCloudFileAdapter(ToolbarSearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public void onShow(View emptyView) {
        // Non-empty search text means a search found nothing, so the no-result art is shown;
        // otherwise the prompt to search all PDFs is shown.
        if (!TextUtils.isEmpty(searchViewModel.searchText.get())) {
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_result_data);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.home_file_filter_no_data);
        } else {
            ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(R.drawable.searching);
            ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.tool_document_cloud_search_all_pdf);
        }
    }
}
