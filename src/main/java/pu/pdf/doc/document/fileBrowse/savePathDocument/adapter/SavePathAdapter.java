/*
 * Binds the save-location list for ActFillSaveAs and turns a tap into an ActFillDirDocument launch
 * with a root suited to that location. Rows are told apart only by comparing the item's message
 * with localized string resources. Each launch passes the location's label as dir, which becomes
 * the start of the returned save_as_dir_name. For the SD card, when no persisted external-storage
 * root exists on Lollipop or later, ActExternalPermission opens first.
 */
package pu.pdf.doc.document.fileBrowse.savePathDocument.adapter;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.RadarItemBindingBase;
import pu.pdf.doc.document.binding.ThreeTextBinding;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.document.fileBrowse.savePathDocument.ActFillDirDocument;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.item2.FilterItem;
import pu.pdf.doc.document.item2.TextItem;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.ui.activity.BaseActivity;

/**
 * 选择存储路径
 */
public class SavePathAdapter extends BaseDocumentAdapter {


    public SavePathAdapter(Activity activity) {
        // The activity must be a BaseActivity; any other type fails this cast with a
        // ClassCastException.
        super((BaseActivity) activity);
    }

    /**
     * Each location has its own root. Phone storage uses Environment.getExternalStorageDirectory
     * with the phone head label. The default entry uses DEFAULT_SAVE_DIR. The SD card passes a
     * null root, which leaves ActFillDirDocument's confirm button depending on the storage path
     * list. A message matching none of the three labels is ignored.
     */
    private void onItemClick(TextItem item, View view) {
        if (item.message.equals(activity.getString(R.string.home_file_look_title))) {
            ActFillDirDocument.launch(activity, activity.getString(R.string.phone), Environment.getExternalStorageDirectory().getAbsolutePath(), activity.getString(R.string.home_file_look_title));
        } else if (item.message.equals(activity.getString(R.string.home_sdcard))) {
            // 无权限情况下，先申请
            if (ExternalStorage.getPersistedRoot(activity) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActExternalPermission.launch(activity);
            } else {
                ActFillDirDocument.launch(activity, activity.getString(R.string.home_sdcard), null, activity.getString(R.string.home_sdcard));
            }
        } else if (item.message.equals(activity.getString(R.string.pdf_save_as_local_file_default))) {
            ActFillDirDocument.launch(activity, activity.getString(R.string.pdf_save_as_local_file_default), CloudCacheConfig.DEFAULT_SAVE_DIR, activity.getString(R.string.pdf_save_as_local_file_default));
        }
    }


    @Override
    protected void bindDirectoryItem(RadarItemBindingBase binding, TextItem item, List<Object> payloads) {
        super.bindDirectoryItem(binding, item, payloads);
        if (item != null) {
            binding.itemTitle.setText(item.message);
        }
        // A new listener is made on each bind and captures the item bound now, so a recycled row
        // opens the location it currently shows.
        binding.rootLayout.setOnClickListener(v -> onItemClick(item, v));
    }

    @Override
    protected void bindPromptItem(ThreeTextBinding binding, FilterItem item, List<Object> payloads) {
        super.bindPromptItem(binding, item, payloads);
        // The header title is replaced only when the filter item has a non-empty name; otherwise
        // the text set by the base binding stays.
        if (item != null && !TextUtils.isEmpty(item.name)) {
            binding.titleText.setText(item.name);
        }
    }
}
