/*
 * Binds folder rows in the file browser so that they show the folder's message text and a folder
 * icon. Clicking a row pushes the item's title as a child path onto the shared PathViewModel,
 * which drives the activity's breadcrumb rebuild and reload.
 */
package pu.pdf.doc.document.fileBrowse.phoneDocument;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.fileBrowse.phoneDocument.PathViewModel.PathNode;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public class FileBrowseAdapter extends BaseDocumentAdapter {

    private PathViewModel pathModel;

    public FileBrowseAdapter(FragmentActivity activity, boolean isChooseMode) {
        super(activity, isChooseMode);
    }

    /**
     * Must be called before any folder row is clicked, because the click handler reads this field
     * without a null check.
     */
    public void setPathModel(PathViewModel pathModel) {
        this.pathModel = pathModel;
    }


    @Override
    protected void bindDirectoryItem(RadarItemBindingBase radarBinding, TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(radarBinding, item, payloads);
        if (item != null) {
            radarBinding.itemTitle.setText(item.message);
            radarBinding.radarIcon.setImageResource(R.drawable.pdf_folder_file_icon);
            radarBinding.getRoot().setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onViewClicked(View v) {
                    // Push links the new node to the current one as its child, so Back and the
                    // breadcrumbs can walk up again.
                    pathModel.currentNode.set(PathNode.push(pathModel.currentNode.get(), item.title));
                }
            });
        }
    }

}
