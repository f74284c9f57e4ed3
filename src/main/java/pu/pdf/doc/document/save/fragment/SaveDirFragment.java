/*
 * Shows the save-destination list built by SavePathViewModel (local folders, a "more" entry and
 * connected cloud drives) and sends each tap to a folder picker, a permission screen, a login or a
 * cloud drive screen. SavePathViewModel is taken from the activity scope, and its refresh signal
 * is forwarded as postBack on the shared SaveAsViewModel. Changes to the save type redraw the list
 * while the fragment is resumed. The adapter and its items are rebuilt on every onResume, so
 * returning from another screen shows current storage and login state. Observers registered in
 * onViewCreated are removed in onDestroyView.
 */
package pu.pdf.doc.document.save.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.base.color.Logger2;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseSaveBinding;
import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.document.save.StorageUtils2;
import pu.pdf.doc.document.save.activity.ActDirDocument;
import pu.pdf.doc.document.save.path.PathAdapter;
import pu.pdf.doc.document.save.path.PathItem;
import pu.pdf.doc.document.save.viewmodel.SavePathViewModel;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.external.ExternalStorage;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;

public class SaveDirFragment extends BaseSaveFragment<BaseSaveBinding>
        implements PathAdapter.OnItemClickListener {


    private SavePathViewModel viewModel;
    private PathAdapter adapter;

    private static final String TAG = SaveDirFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViewModel();
    }


    private void bindViewModel() {
        // Activity scope: this instance is shared with anything else in the same activity that
        // asks for SavePathViewModel, unlike the fragment-scoped one in SavePathFragment.
        viewModel = ViewModelProviders.of(requireActivity()).get(SavePathViewModel.class);
        getBinding().setPresenter(viewModel);

        // Fires when the layout's presenter calls onSaveClick, which makes the save flow go back.
        viewModel.getRefreshSignal().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                getSaveViewModel().postBack();
            }
        });

        // Events that arrive while the fragment is not resumed are ignored, including the 10003
        // follow-up, so the redraw and the cloud navigation run only while this screen is in
        // front.
        getSaveViewModel().getSaveTypeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (isResumed()) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // 10003 is the request code of the cloud login started from onItemClick
                    if (integer != null && integer == 10003) {
                        navigateToCloud(
                                "/cloud/document/CloudDriveActivity",
                                false,
                                5000,
                                R.string.pdf_save_as_wps_cloud_file,
                                0);
                    }
                }
            }
        });
        Logger2.info(TAG, "initParam: " + getActivity().toString());
    }


    /**
     * Builds a new adapter with a freshly built item list each call, so no item state survives
     * from one resume to the next.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = getBinding().recyclerView;

        adapter = new PathAdapter(getContext());
        adapter.setItems(viewModel.buildSaveItems());
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(PathItem item) {
        // Dispatches on the entry type set in SavePathViewModel.buildSaveItems; type 4 and any
        // unlisted type fall through to default and do nothing.
        switch (item.viewType) {
            case -1:
                // The -1 entry asks the save flow to show SavePathFragment, which lists cloud
                // drives not yet connected.
                if (getActivity() != null) {
                    getSaveViewModel().postFragment(SavePathFragment.class);
                }
                break;

            case 0:
                // When cloud is not enabled, login starts with code 10003; the save-type observer
                // above opens the cloud drive when that value arrives.
                if (!StorageUtils2.isCloudEnabled()) {
                    LoginNavigator.startLogin(getActivity(),
                            10003);
                } else {
                    navigateToCloud(
                            "/cloud/document/CloudDriveActivity",
                            false,
                            5000,
                            item.titleRes,
                            0);
                }
                break;

            // Types 1, 2 and 3 carry the Dropbox, Google Drive and OneDrive icons in the view
            // model; each maps to its own request code (5001 to 5003) and cloud type (3, 1, 2) and
            // requires a network.
            case 1:
                navigateToCloud(
                        "/cloud/document/CloudDriveActivity",
                        true,
                        5001,
                        item.titleRes,
                        3);
                break;

            case 2:
                navigateToCloud(
                        "/cloud/document/CloudDriveActivity",
                        true,
                        5002,
                        item.titleRes,
                        1);
                break;

            case 3:
                navigateToCloud(
                        "/cloud/document/CloudDriveActivity",
                        true,
                        5003,
                        item.titleRes,
                        2);
                break;

            case 5:
                ActDirDocument.start(
                        getActivity(),
                        "Phone",
                        Environment.getExternalStorageDirectory().getAbsolutePath(),
                        getString(R.string.pdf_save_as_local_file_mobile)
                );
                break;

            case 6:
                // Below Lollipop the permission screen is never shown and the picker opens
                // directly, with a null path.
                if (ExternalStorage.getPersistedRoot(getContext()) == null &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActExternalPermission.launch(getContext());
                } else {
                    ActDirDocument.start(
                            getActivity(),
                            getString(R.string.home_sdcard),
                            null,
                            getString(R.string.pdf_save_as_local_file_external)
                    );
                }
                break;

            case 7:
                ActDirDocument.start(
                        getActivity(),
                        getString(R.string.public_pdf_save_as_local_file_default),
                        CloudCacheConfig.DEFAULT_SAVE_DIR,
                        getString(R.string.public_pdf_save_as_local_file_default)
                );
                break;
            default:
        }
    }


    /**
     * Starts the routed screen for a result, so the outcome returns to the activity under reqCode.
     * With check true, nothing opens when checkNetworkAvailable reports no network. The
     * "file_full_path" extra carries this class's name, not a path, and file_only_dir is always
     * true here.
     */
    private void navigateToCloud(String path, boolean check, int reqCode,
                                 int titleRes, int cloudType) {
        if (check) {
            if (!NetworkUtil.checkNetworkAvailable(getContext(), true)) {
                return;
            }
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(path)
                .withString("file_full_path",
                        SaveDirFragment.class.getName())
                .withString("save_as_dir_name",
                        getString(titleRes))
                .withBoolean("file_only_dir", true)
                .withInt("cloud_type", cloudType)
                .navigation(getActivity(), reqCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here rather than in onViewCreated so entries added after a login or storage change
        // appear on return.
        setupRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observers use the fragment as owner rather than its view lifecycle, so they outlive the
        // view; without removal, a recreated view would register a second copy of each.
        getSaveViewModel().getSaveTypeLiveData().removeObservers(this);
        viewModel.getRefreshSignal().removeObservers(this);
    }
}
