/*
 * Binds cloud file entries into list rows and turns row clicks into folder or file callbacks. For
 * each bound position, bindItem builds a fresh CloudFileItemViewModel from the activity held in
 * the SoftReference and the item, hands it to the row binding, and registers the adapter as its
 * click listener. onItemClick then forwards to the CloudItemListener given to setListener,
 * choosing onFolderClick or onFileClick by the item's folder flag.
 */
package pu.pdf.doc.cloud.adapter;

import android.view.View;

import java.lang.ref.SoftReference;

import pu.pdf.doc.cloud.R;
import pu.pdf.doc.cloud.browser.CloudFileItemViewModel;
import pu.pdf.doc.cloud.databinding.FileItemBindingBase;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class CloudFileAdapter extends BindingAdapter<CloudFile, FileItemBindingBase> implements CloudFileItemViewModel.OnItemClickListener {
    private SoftReference<BaseActivity> activityRef;
    private CloudItemListener itemListener;

    public CloudFileAdapter(BaseActivity baseActivity) {
        super(baseActivity, R.layout.cloud_document_file_item_layout);
        this.activityRef = new SoftReference<>(baseActivity);
    }

    @Override
    public void bindItem(FileItemBindingBase binding, CloudFile item, int position) {
        if (activityRef != null) {
            CloudFileItemViewModel filemodel = new CloudFileItemViewModel(this.activityRef.get(), item);
            binding.setViewModel(filemodel);
            // Each new row view model reports its clicks back here, so onItemClick is the one
            // routing point for every row.
            filemodel.setListener(this);
        }
    }

    public void setListener(CloudItemListener cloudItemlistener) {
        this.itemListener = cloudItemlistener;
    }

    @Override
    public void onItemClick(CloudFile item, View view) {
        if (this.itemListener != null) {
            if (item.isFolder()) {
                this.itemListener.onFolderClick(item, view);
            } else {
                this.itemListener.onFileClick(item, view);
            }
        }
    }

    public interface CloudItemListener {

        void onFileClick(CloudFile cloudFile, View view);

        void onFolderClick(CloudFile cloudFile, View view);
    }
}
