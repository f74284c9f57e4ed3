/*
 * Presents one CloudFile as a list row. The folder flag is copied into an observable once in the
 * constructor, while name, date and icon are read from the file on demand. Throttled clicks are
 * forwarded, together with the file, to an optional OnItemClickListener.
 */
package pu.pdf.doc.cloud.browser;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import pu.pdf.doc.cloud.R;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.share.viewmodel.BaseViewModel;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.listener.MimeTypes;
import pu.pdf.doc.share.ui.activity.BaseActivity;

public class CloudFileItemViewModel extends BaseViewModel {
    public ObservableBoolean isFolder = new ObservableBoolean();
    /**
     * Clicks that arrive before setListener, or while the listener is null, are ignored.
     */
    public ClickThrottleListener clickListener = new ClickThrottleListener() {
        @Override
        protected void onViewClicked(View v) {
            if (listener != null) {
                listener.onItemClick(cloudFile, v);
            }
        }
    };
    private CloudFile cloudFile;
    private OnItemClickListener listener;

    public CloudFileItemViewModel(BaseActivity mBaseActivity, CloudFile cloudFile) {
        super(mBaseActivity);
        this.cloudFile = cloudFile;
        // Copied once, so a later change to the file's folder flag does not update the row.
        isFolder.set(cloudFile.isFolder());
    }

    public String getModifiedDate() {
        return cloudFile.getModifiedDate();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Folders are checked first, so they always get the folder icon whatever their name. Files are
     * matched by name through the three MimeTypes categories in order, and anything unmatched gets
     * the generic file icon.
     */
    public int getIconResId() {
        String lastName = MimeTypes.getFileName(cloudFile.getFileName());
        if (cloudFile.isFolder()) {
            return R.drawable.public_file_icon;
        } else if (MimeTypes.isCategoryOne(lastName)) {
            return R.drawable.cloud_pdf_icon_word;
        } else if (MimeTypes.isCategoryTwo(lastName)) {
            return R.drawable.cloud_pdf_icon_ppt;
        } else if (MimeTypes.isCategoryThree(lastName)) {
            return R.drawable.cloud_pdf_icon_excel;
        }
        return R.drawable.cloud_pdf_file_icon;
    }

    public String getFileName() {
        return cloudFile.getFileName();
    }


    public interface OnItemClickListener {
        void onItemClick(CloudFile cloudFile, View view);
    }
}
