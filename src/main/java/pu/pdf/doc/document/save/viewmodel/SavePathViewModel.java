/*
 * Holds the save-destination list and the refresh signal for the save screens. buildSaveItems
 * fills one reused list in a fixed order: a type-4 entry, phone storage, the first external
 * storage path if any, the default folder, a -1 entry, Google Drive, then the cloud, Dropbox and
 * OneDrive entries that CloudPrefs allows. onSaveClick, bound as the layout presenter, posts the
 * refresh signal that the fragments turn into postBack.
 */
package pu.pdf.doc.document.save.viewmodel;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.save.path.PathItem;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.storage.PathManager;
import app.pdf.doc.share.util.AppBrandUtils;

public class SavePathViewModel extends androidx.lifecycle.AndroidViewModel {

    private MutableLiveData<Void> refreshSignal;
    private MutableLiveData<Void> saveSignal;

    /**
     * The same list instance is returned by every buildSaveItems call, so a caller still holding
     * an earlier result sees its contents replaced.
     */
    private List<PathItem> items =  new ArrayList<>(9);
    private int selectedIndex = 1;



    public SavePathViewModel(Application app) {
        super(app);
        initSignals();

    }

    private void initSignals() {
        refreshSignal = new MutableLiveData<>();
        saveSignal = new MutableLiveData<>();
    }

    public LiveData<Void> getRefreshSignal() {
        return refreshSignal;
    }


    public void onSaveClick(View v){
        // postValue hands the value to the main thread, and several posts before it runs reach
        // observers as one change.
        refreshSignal.postValue(null);
    }

    public List<PathItem> buildSaveItems() {
        items.clear();
        // One-argument items carry only a view type, with no icon or title; the -1 entry is the
        // one SaveDirFragment turns into opening SavePathFragment.
        items.add(new PathItem(4));

        String phonePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        items.add(new PathItem(R.drawable.pdf_folder_phone_icon,
                R.string.pdf_save_as_local_file_mobile,
                phonePath,
                5));


        List<String> sdList = PathManager.getInstance().getStoragePaths();
        // Only the first storage path is used; a null or empty list leaves out the type-6 external
        // entry.
        if (sdList != null && !sdList.isEmpty()) {
            String defaultSdcard = sdList.get(0);
            items.add(new PathItem(R.drawable.pdf_folder_external_icon,
                    R.string.pdf_save_as_local_file_external,
                    defaultSdcard,
                    6));
        }

        items.add(new PathItem(R.drawable.pdf_folder_phone_icon,
                R.string.public_pdf_save_as_local_file_default,
                7));
        items.add(new PathItem(-1));
        items.add(new PathItem(R.drawable.google_drive,
                R.string.pdf_save_as_wps_cloud_google,
                2));

        if (CloudPrefs.getInstance().isSupportedDevice() &&
                AppBrandUtils.isPdfReader(AppContext.getContext())) {
            items.add(new PathItem(R.drawable.wps_cloud_uplod_logo,
                    R.string.pdf_save_as_wps_cloud_file,
                    0));
        }

        if (CloudPrefs.getInstance().hasDropBoxToken()) {
            items.add(new PathItem(R.drawable.dropbox, R.string.pdf_save_as_wps_cloud_drop,
                    1));
        }

        if (CloudPrefs.getInstance().isOneDriveEnabled()) {
            items.add(new PathItem(R.drawable.one_drive, R.string.pdf_save_as_wps_cloud_one,
                    3));
        }
        return items;


    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
