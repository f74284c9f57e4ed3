/*
 * Lists the cloud drives that are not yet connected and starts the matching sign-in when one is
 * tapped. Its item checks run against the same CloudPrefs calls as SavePathViewModel, inverted for
 * the Dropbox, OneDrive and device-support tests, so connecting a drive removes it from this list.
 * SavePathViewModel is scoped to this fragment here and only relays its refresh signal as postBack
 * on the activity-shared SaveAsViewModel. The list is rebuilt on resume, on save-type changes and
 * after a OneDrive sign-in succeeds, and once it is empty the fragment posts back to leave.
 */
package pu.pdf.doc.document.save.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.BaseSaveBinding;
import pu.pdf.doc.document.cloud.auth.DropboxLogin;
import pu.pdf.doc.document.cloud.auth.GoogleSignInHelper;
import pu.pdf.doc.document.save.path.PathAdapter;
import pu.pdf.doc.document.save.path.PathContentAdapter;
import pu.pdf.doc.document.save.path.PathItem;
import pu.pdf.doc.document.save.viewmodel.SavePathViewModel;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import pu.pdf.doc.share.cloud.auth.OneDriveAuth;
import app.pdf.doc.share.util.AppBrandUtils;

public class SavePathFragment extends BaseSaveFragment<BaseSaveBinding>
        implements PathAdapter.OnItemClickListener {
    private static final String TAG = SavePathFragment.class.getSimpleName();
    private SavePathViewModel viewModel;
    private PathContentAdapter adapter;


    private DropboxLogin authHelper;
    private GoogleSignInHelper cloudHelper;
    private OneDriveAuth syncManager;


    @Override
    protected int getLayoutId() {
        return R.layout.pdf_fragment_save_path_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViewModel();
        setupRecyclerView();
    }


    @Override
    public void onItemClick(PathItem item) {
        // Types 1, 2 and 3 start the Dropbox, Google and OneDrive flows; type 0 and any other type
        // do nothing.
        switch (item.viewType) {
            case 1:
                startAuthFlow();
                break;
            case 2:
                startCloudFlow();
                break;
            case 3:
                startSyncFlow();
                break;
            default:
                break;
        }
    }

    private void bindViewModel() {
        // Fragment scope, so this instance is separate from the activity-scoped one used by
        // SaveDirFragment.
        viewModel = ViewModelProviders.of(this).get(SavePathViewModel.class);
        getBinding().setPresenter(viewModel);

        viewModel.getRefreshSignal().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                getSaveViewModel().postBack();
            }
        });

        getSaveViewModel().getSaveTypeLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshItems();
            }
        });
    }

    /**
     * The cloud entry (type 0) needs an unsupported device plus the PDF reader brand; Dropbox
     * appears only without a token and OneDrive only while not enabled.
     */
    private List<PathItem> buildSaveItems() {
        List<PathItem> items = new ArrayList<>(3);

        if (!CloudPrefs.getInstance().isSupportedDevice() &&
                AppBrandUtils.isPdfReader(AppContext.getContext())) {
            items.add(new PathItem(R.drawable.wps_cloud_uplod_logo,
                    R.string.pdf_save_as_wps_cloud_file,
                    0));
        }

        if (!CloudPrefs.getInstance().hasDropBoxToken()) {
            items.add(new PathItem(R.drawable.dropbox, R.string.pdf_save_as_wps_cloud_drop,
                    1));
        }

        if (!CloudPrefs.getInstance().isOneDriveEnabled()) {
            items.add(new PathItem(R.drawable.one_drive, R.string.pdf_save_as_wps_cloud_one,
                    3));
        }
        return items;
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = getBinding().recyclerView;


        adapter = new PathContentAdapter(getContext());
        List<PathItem> items = buildSaveItems();
        adapter.setItems(items);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    private void startAuthFlow() {
        // Helpers are created on first tap and kept, so later taps reuse one instance for the
        // fragment's lifetime.
        if (authHelper == null) {
            authHelper = new DropboxLogin();
        }
        authHelper.signIn(getActivity());
    }

    private void startCloudFlow() {
        // Client setup and listener registration run once, when the helper is created; the
        // listener's callbacks are empty, so sign-in events cause no list change here.
        if (cloudHelper == null) {
            cloudHelper = new GoogleSignInHelper();
            cloudHelper.initClient(getActivity());
            cloudHelper.setListener(new GoogleSignInHelper.SignInListener() {
                @Override public void onSignInFailed() {}
                @Override public void onSignInCancelled() { }
                @Override public void onSignedIn() { }
                @Override public void onAccountReady() { }
            });
        }
        cloudHelper.startSignOut(getActivity());
    }


    private void startSyncFlow() {
        if (syncManager == null) {
            syncManager = new OneDriveAuth();
        }
        syncManager.signIn(getActivity(), new ErrorDialogCallback<Void>(getActivity()) {
            @Override
            public void success(Void data) {
                // Rebuilding drops the OneDrive entry once it is enabled, and an empty list then
                // sends the screen back.
                refreshItems();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume covers sign-ins that finish in another screen: for example, a Dropbox token
        // stored while away removes that entry.
        refreshItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getSaveViewModel().getSaveTypeLiveData().removeObservers(this);
        viewModel.getRefreshSignal().removeObservers(this);
    }

    private void refreshItems() {
        // The adapter is null until onViewCreated runs, so early calls from onResume or the
        // observers are skipped. With no drives left (for example, Dropbox connected, OneDrive
        // enabled, cloud entry hidden), the count is 0 and the flow goes back.
        if (adapter != null) {
            List<PathItem> items = buildSaveItems();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() == 0) {
                getSaveViewModel().postBack();
            }
        }
    }
}
