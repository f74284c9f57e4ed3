package pu.pdf.doc.document.fileBrowse.externalDocument;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.fileBrowse.phoneDocument.FileBrowseAdapter;
import pu.pdf.doc.document.item2.TextItem;

public class ExternalFileAdapter extends FileBrowseAdapter {

    public ExternalFileAdapter(FragmentActivity activity, boolean allowSelect) {
        super(activity, allowSelect);
    }

    @Override
    protected void bindDirectoryItem(RadarItemBindingBase viewDataBinding, TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(viewDataBinding, item, payloads);

        // Every directory gets the generic folder icon, replacing whatever the base set, and the
        // item's label as its title.
        viewDataBinding.radarIcon.setImageResource(R.drawable.pdf_folder_file_icon);

        if (item != null){
            viewDataBinding.itemTitle.setText(item.message);
        }
    }
}
