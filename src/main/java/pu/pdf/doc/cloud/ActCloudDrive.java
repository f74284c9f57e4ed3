/*
 * Browses one cloud drive chosen by the "cloud_type" extra (0 app cloud, 1 Google Drive, 2
 * OneDrive, 3 Dropbox, per the case labels). Depending on the extras, it uploads the file in
 * "file_full_path", returns a chosen folder path when "file_only_dir" is set, or downloads a
 * tapped file. initData reads the extras and wires the binding, view models and adapter, then
 * openCloudType signs in if needed and loads the root. CloudBrowserViewModel keeps the folder
 * stack and reports back through onFilesLoaded and onRootReset. pathLayout holds one breadcrumb
 * view per opened folder, tagged with its CloudFile, and refreshBreadcrumb and popDirectory keep
 * it in step with that stack.
 */
package pu.pdf.doc.cloud;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.List;

import pu.pdf.doc.cloud.adapter.CloudFileAdapter;
import pu.pdf.doc.cloud.browser.CloudBrowserViewModel;
import pu.pdf.doc.cloud.databinding.CloudListBindingBase;
import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.login.core.LoginError;
import pu.pdf.doc.login.view.viewmodel.ThirdPartyLoginViewModel;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.auth.OneDriveAuth;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ReaderLauncher;
import app.pdf.doc.share.util.ToastUtil;

@Route(path = "/cloud/document/CloudDriveActivity")
public class ActCloudDrive extends BaseActivity implements CloudBrowserViewModel.Callback,
		CloudFileAdapter.CloudItemListener {
	private int cloudType;
	/**
	 * Local file to upload; when non-empty, taps on files are ignored.
	 */
	private String fullPath;
	private boolean onlyDir;
	private CloudFileAdapter fileAdapter;
	private CloudBrowserViewModel viewModel;
	private ThirdPartyLoginViewModel loginViewModel;
	private CloudListBindingBase binding;

	/**
	 * Reuses a OneDrive client already held; otherwise raises the loading flag, signs in, and
	 * loads "root" only after success. Both callbacks clear the flag, and failure first runs
	 * ErrorDialogCallback's own handling.
	 */
	private void loginAndOpenRoot() {
		if (OneDriveSessionHolder.getInstance().getClient() != null) {
			viewModel.loadFolder("root");
			return;
		}

		viewModel.isLoading.set(true);
		OneDriveAuth auth = new OneDriveAuth();
		auth.signIn(this, new ErrorDialogCallback<Void>(this) {
			@Override
			public void failure(com.onedrive.sdk.core.ClientException ex) {
				super.failure(ex);
				viewModel.isLoading.set(false);
			}

			@Override
			public void success(Void res) {
				viewModel.isLoading.set(false);
				viewModel.loadFolder("root");
			}
		});
	}

	/**
	 * Sets the toolbar title and starts loading for the given type; a value outside 0 to 3 matches
	 * no case, so nothing loads.
	 */
	private void openCloudType(int clouds) {
		String cloudTitle;
		switch (clouds) {
			case 0: // the app's own cloud
				viewModel.setCloudType(0);
				cloudTitle = getString(R.string.public_wps_cloud_title);
				binding.toolbar.setTitle(cloudTitle);
				// App cloud groups come back directly as a list; an empty list leaves the
				// adapter's items unchanged.
				List<CloudFile> fileGroups = viewModel.loadCloudGroups();
				if (fileGroups.size() > 0) {
					fileAdapter.getItems().clear();
					fileAdapter.getItems().addAll(fileGroups);
				}
				break;
			case 2: // OneDrive
				viewModel.setCloudType(2);
				cloudTitle = getString(R.string.public_documents_one_drive_title);
				binding.toolbar.setTitle(cloudTitle);
				loginAndOpenRoot();
				break;
			case 1: // Google Drive
				cloudTitle = getString(R.string.public_documents_google_drive_title);
				binding.toolbar.setTitle(cloudTitle);
				// Google Drive sets its cloud type only in openGoogleDriveRoot, after a silent
				// sign-in succeeds; otherwise the interactive login runs and the loginResult
				// observer retries.
				boolean successfully = GoogleDriveHelper.getInstance().trySignInSilently();
				if (!successfully) {
					loginViewModel.startGoogleDriveLogin(this);
				} else {
					openGoogleDriveRoot();
				}
				break;
			case 3: // Dropbox
				viewModel.setCloudType(3);
				cloudTitle = getString(R.string.public_documents_drop_box_title);
				binding.toolbar.setTitle(cloudTitle);
				viewModel.loadFolder("");
				break;
		}
	}

	private void openGoogleDriveRoot() {
		viewModel.setCloudType(1);
		viewModel.loadFolder("ROOT");
	}

	private void observeLiveData() {
		loginViewModel.loadingState.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean loading) {
				// Shows the dialog while loading and hides it otherwise.
				if (Boolean.TRUE.equals(loading)) {
					showProgressDialog(false);
				} else {
					hideProgressDialog();
				}
			}
		});

		loginViewModel.loginResult.observe(this, new Observer<Pair<String, String>>() {
			@Override
			public void onChanged(Pair<String, String> ids) {
				hideProgressDialog();

				// After an interactive login the silent sign-in is tried again, and the root opens
				// only if it now succeeds; the ids in the pair are not read.
				boolean successfully = GoogleDriveHelper.getInstance().trySignInSilently();
				if (successfully) {
					openGoogleDriveRoot();
				}
			}
		});

		loginViewModel.failure.observe(this, error -> showLoginError(error));
	}

	/**
	 * Shows the error's message, or the no-network text when there is no error or message, then
	 * closes the screen.
	 */
	private void showLoginError(LoginError error) {
		hideProgressDialog();
		String errorMessage = null;
		if (error != null) {
			errorMessage = error.getResourceMessage();
		}
		if (!TextUtils.isEmpty(errorMessage)) {
			ToastUtil.show(this, errorMessage);
		} else {
			ToastUtil.show(this, getResources().getString(pu.pdf.doc.login.R.string.public_upload_no_net));
		}
		finish();
	}

	private void onNavBack(View v) {
		goBack();
	}

	private void setUploadButtonEnabled(boolean enabled) {
		binding.loadingView.setEnabled(enabled);
	}

	/**
	 * Each breadcrumb's tag is the CloudFile of its folder, so tapping one reopens that folder and
	 * trims the crumbs after it.
	 */
	private ClickThrottleListener clickListener = new ClickThrottleListener() {

		@Override
		protected void onViewClicked(View v) {
			CloudFile thisCloud = (CloudFile) v.getTag();
			viewModel.onFileClick(thisCloud);
			refreshBreadcrumb(binding.pathLayout, thisCloud);

		}
	};

	@Override
	public void onFilesLoaded(List<CloudFile> cloudFiles) {
		if (fileAdapter.getItems().size() > 0) {
			fileAdapter.getItems().clear();
		}
		fileAdapter.getItems().addAll(cloudFiles);
	}

	@Override
	protected void initViews() {
		// Needs viewModel from initData; the flag is true exactly when a file path to upload was
		// passed.
		viewModel.isEmpty.set(!TextUtils.isEmpty(fullPath));
	}

	@Override
	protected void initData() {
		// Defaults to 1, Google Drive, when the extra is missing.
		cloudType = getIntent().getIntExtra("cloud_type", 1);
		fullPath = getIntent().getStringExtra("file_full_path");
		onlyDir = getIntent().getBooleanExtra("file_only_dir", false);
		binding = (CloudListBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_cloud_drive_document_layout);
		viewModel = ViewModelProviders.of(this).get(CloudBrowserViewModel.class);
		loginViewModel = ViewModelProviders.of(this).get(ThirdPartyLoginViewModel.class);
		// Observers are attached before openCloudType runs, so a login it starts reports to them.
		observeLiveData();
		binding.setViewModel(viewModel);
		if (fileAdapter == null) {
			fileAdapter = new CloudFileAdapter(this);
		}
		binding.contentRecycler.setLayoutManager(new LinearLayoutManager(this));
		binding.contentRecycler.setAdapter(fileAdapter);
		binding.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.search_background));
		viewModel.setCallback(this);
		fileAdapter.setListener(this);
		binding.toolbar.setOnLeftButtonClickListener(v -> onNavBack(v));
		// At the root the action button is off only for the app cloud, whose root lists groups.
		setUploadButtonEnabled(cloudType != 0);
		binding.loadingView.setText(onlyDir ? R.string.public_ok : R.string.cloud_upload_document_to_cloud);
		openCloudType(cloudType);
	}


	@Override
	public void onRootReset() {
		binding.pathLayout.removeAllViews();
		setUploadButtonEnabled(cloudType != 0);
	}

	@Override
	public void onError() {

	}

	@Override
	public void onFileClick(CloudFile file, View target) {
		// File taps need a network and are ignored in upload mode; otherwise the view model starts
		// the download.
		if (!NetworkUtil.checkNetworkAvailable(this, true)) return;
		if(!TextUtils.isEmpty(fullPath)) {
			return;
		}
		viewModel.onDownloadClick(target, file);
	}


	/**
	 * Keeps the crumb count at path stack size minus one. With a stack of 2 and 3 crumbs, the
	 * target is 1 and crumbs 1 and 2 are removed. With a stack of 3 and 1 crumb, one crumb for
	 * thisFile is appended. At most one crumb is added per call, and a null thisFile adds none.
	 */
	public void refreshBreadcrumb(LinearLayout layout, CloudFile thisFile) {
		if (viewModel == null || viewModel.getPathStack() == null) {
			return;
		}
		int targetCount = viewModel.getPathStack().size() - 1;
		int crumbCount = layout.getChildCount();
		if (targetCount < crumbCount && targetCount >= 0) {
			layout.removeViews(targetCount, crumbCount - targetCount);
		} else if (targetCount > crumbCount && thisFile != null) {
			layout.addView(viewModel.createPathView(this, thisFile, thisFile.getFileName(), clickListener));
		}
	}

	/**
	 * Steps up one folder. With two or more crumbs it reopens the folder tagged on the
	 * second-to-last crumb. With one, it clears the stack, reloads the root and removes the crumb.
	 * With none, the screen closes.
	 */
	public void popDirectory(LinearLayout layout) {
		int viewCount = layout.getChildCount();
		if (viewCount > 1) {
			CloudFile nextFile = (CloudFile) layout.getChildAt(viewCount - 2).getTag();
			viewModel.onFileClick(nextFile);
			refreshBreadcrumb(layout, nextFile);
		} else if (viewCount == 1) {
			viewModel.getPathStack().clear();
			viewModel.loadFolder(viewModel.getRootId());
			setUploadButtonEnabled(cloudType != 0);
			layout.removeAllViews();
		} else {
			finish();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(loginViewModel != null && loginViewModel.canHandleResult(requestCode)) {
			loginViewModel.onActivityResult(requestCode, resultCode, data);
		} else {
			hideProgressDialog();
		}

		// Result code 100 with "_converter_path" is what DgDownload.openFile returns in converter
		// builds; that path is passed to the converter.
		if (requestCode == 1024 && resultCode == 100) {
			ReaderLauncher.startCloudConverter(this, data.getStringExtra("_converter_path"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewModel != null) {
			viewModel.onDestroy();
		}
		if (loginViewModel != null) {
			loginViewModel.cancelPendingLogin();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Trims the crumbs to the current stack first, so popDirectory reads the right parent
			// crumb.
			refreshBreadcrumb(binding.pathLayout, null);
			popDirectory(binding.pathLayout);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Joins the text of each TextView child with the file separator and skips other views;
	 * children "Docs" and "Work" give "/Docs/Work". Any empty text yields "", as does a null
	 * layout.
	 */
	protected String buildDirectoryPath(LinearLayout layout) {
		if(layout == null ) {
			return "";
		}
		int viewCount = layout.getChildCount();
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < viewCount; i++) {
			View view = layout.getChildAt(i);
			if(view instanceof TextView) {
				String text = ((TextView)view).getText().toString();
				if(TextUtils.isEmpty(text)) {
					return "";
				}
				builder.append(File.separator).append(text);
			}
		}
		return builder.toString();
	}

	public void goBack() {
		popDirectory(binding.pathLayout);
	}

	@Override
	public void uploadFile(View view) {
		// Folder-pick mode returns the "save_as_dir_name" extra followed by the path built from
		// the directory_name layout, with no network check; upload mode needs a network.
		if(onlyDir) {
			String saveAsDirName = getIntent().getStringExtra( "save_as_dir_name");
			LinearLayout directoryNameLayout = findViewById(R.id.directory_name);
			String directoryPath = buildDirectoryPath(directoryNameLayout);
			viewModel.finishWithResult(this, saveAsDirName + directoryPath, cloudType);
		} else {
			if(!NetworkUtil.checkNetworkAvailable(getApplication(), true)) {
				return;
			}
			viewModel.upload(this, fullPath, cloudType);
		}
	}

	@Override
	public void onFolderClick(CloudFile file, View target) {
		if (!NetworkUtil.checkNetworkAvailable(this, true)) return;
		// Inside any folder the action button is enabled, even for the app cloud.
		setUploadButtonEnabled(true);
		viewModel.onFileClick(file);
		refreshBreadcrumb(binding.pathLayout, file);
	}

}
