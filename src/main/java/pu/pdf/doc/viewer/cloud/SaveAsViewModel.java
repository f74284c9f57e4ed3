/*
 * Backs the save-as screen: it holds three mutually exclusive output-format flags and the
 * destination SaveParam, and runs the save itself. The destination is persisted through
 * CloudFileUtils and falls back to a local default when it is invalid or when the chosen cloud
 * account is no longer authorised. saveFile either copies the source directly or has
 * SaveController write it with a SaveProgressListener registered. The SaveCallback methods publish
 * start, progress, file name, saved state and errors through LiveData, and for cloud types
 * onFinished starts an upload service. The isRunning flag gates everything: saveFile does nothing
 * until setSaving(true), and the cancel and error paths clear it. Background work goes through
 * RxJava on the IO pool with results on the main thread, and releaseResources must be called to
 * dispose that work and close any document opened here.
 */
package pu.pdf.doc.viewer.cloud;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.threads.ThreadPools;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import saf.SafLauncher;
import saf.SafResultListener;
import pu.pdf.doc.document.convert2.ConvertLauncher;
import pu.pdf.doc.document.intent.StreamFileUtils;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.threading.MainThread;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.ResultCallback;
import app.pdf.doc.share.util.ToastUtil;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.common.progress.ProgressHelper;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.core.save.SaveController;
import pu.pdf.doc.viewer.save.SaveCallback;
import pu.pdf.doc.viewer.save.SaveProgressListener;
import pu.pdf.doc.viewer.stamp.SignPagesTask;
import pu.pdf.doc.viewer.stamp.WatermarkTask;
import pu.pdf.doc.viewer.task.flag.BooleanTask;
import pu.pdf.doc.viewer.task.text.TextTask;

public class SaveAsViewModel extends AndroidViewModel implements SaveCallback {

	private static final String TAG = "e";

	public ObservableBoolean isLoading = new ObservableBoolean(true);

	// region save format

	public ObservableBoolean optionPdf = new ObservableBoolean(false); // default false
	public ObservableBoolean optionImage = new ObservableBoolean(false);
	public ObservableBoolean optionText = new ObservableBoolean(false);

	/**
	 * Each option click sets its flag and clears the other two, so at most one format is true at a
	 * time; clicking the already-selected option changes nothing.
	 */
	public void onOptionImageClick(View v) {
		if (!optionImage.get()) {
			optionPdf.set(false);
			optionImage.set(true);
			optionText.set(false);
		}
	}

	public void onOptionTextClick(View v) {
		if (!optionText.get()) {
			optionPdf.set(false);
			optionImage.set(false);
			optionText.set(true);
		}
	}

	public void onOptionPdfClick(View v) {
		if (!optionPdf.get()) {
			optionPdf.set(true);
			optionImage.set(false);
			optionText.set(false);
		}
	}

	/**
	 * False only until the first option click, since all three flags start false and no handler
	 * clears all of them.
	 */
	public boolean hasAnyOptionSelected() {
		return optionPdf.get() || optionImage.get() || optionText.get();
	}

	// endregion

	// region flag, saving

	public ObservableBoolean isPremium = new ObservableBoolean(ConvertLauncher.isAllowed());

	public ObservableBoolean isSaving;

	public ObservableBoolean isReady;

	/**
	 * This is the gate checked by saveFile and onFinished. It is set through setSaving and cleared
	 * by cancelSave, errorHandler, the SAF cancel callback and the progress dialog's dismiss.
	 */
	private AtomicBoolean isRunning;

	/**
	 * When true, saveFile copies the source file instead of rewriting it through SaveController,
	 * and generateFileName returns the first candidate without checking for existing files.
	 */
	boolean saveDirect = false;
	/**
	 * Only after markDocumentLoaded does saveFile open a PDFDocument, and only then does
	 * releaseResources close it.
	 */
	boolean isDocumentLoaded = false;

	public boolean isRunning() {
		return isRunning.get();
	}

	public void setSaving(boolean isSaving) {
		isRunning.set(isSaving);
	}

	public void markDocumentLoaded() {
		isDocumentLoaded = true;
	}

	// endregion

	// region private fields

	private String referSource;

	/**
	 * Created lazily by getSaveParam; saveFile and checkAndSave dereference it directly, so
	 * getSaveParam or setSaveParam must have run first.
	 */
	private SaveParam saveParam;

	private File tempFile;

	private PDFDocument document;

	private io.reactivex.disposables.CompositeDisposable disposables;

	private List<Future> futures;

	public BooleanTask.Builder createTaskFactory() {
		return new BooleanTask.Builder();
	}

	private TextTask cache;

	/**
	 * Creates one TextTask on first use and returns the same instance afterwards.
	 */
	public TextTask getCache() {
		if (cache == null) {
			cache = new TextTask();
		}
		return cache;
	}

	private final int defaultCount;

	/**
	 * Wraps this model; saveFile registers it with SaveController and onCleared removes it and
	 * drops the reference.
	 */
	private SaveProgressListener progressListener = new SaveProgressListener(this);

	public ObservableField<String> fileName;

	private MutableLiveData<String> fileNameLiveData;

	private MutableLiveData<Integer> progressLiveData;

	private MutableLiveData<Boolean> savingLiveData;

	private MutableLiveData<Boolean> savedLiveData;

    private boolean isNameDialogShown = false;

	// endregion

	public SaveAsViewModel(Application application) {
		super(application);

		defaultCount = 5;

		initFields();

	}

	private void initFields() {
		isSaving = new ObservableBoolean(false);
		isReady = new ObservableBoolean(true);

		fileName = new ObservableField<>();
		fileNameLiveData = new MutableLiveData<>();
		progressLiveData = new MutableLiveData<>();
		savingLiveData = new MutableLiveData<>();
		savedLiveData = new MutableLiveData<>();

        // Shared by every execute* method and always called on the main thread, where setValue is
        // allowed. A TimeoutException from the 30 s limits adds a warning toast, and every error
        // clears the running flag, publishes false on savingLiveData and dismisses the shared
        // progress.
        errorHandler = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (throwable instanceof TimeoutException) {
                    ToastUtil.showWarning(getApplication(), R.string.pdf_save_as_timeout);
                }
                setSaving(false);
                savingLiveData.setValue(false);
                throwable.printStackTrace();
				ProgressHelper.dismiss();
            }
        };

		isRunning = new AtomicBoolean(false);

		disposables = new io.reactivex.disposables.CompositeDisposable();

		futures = new LinkedList<>();
	}

	// region save param

	private boolean isSaveParamInvalid() {
		// A param is unusable when it is missing or either of its directories is null or empty.
		return saveParam == null || TextUtils.isEmpty(saveParam.rootDir) || TextUtils.isEmpty(saveParam.dstPath);
	}

	public SaveParam getSaveParam() {
		// Falls back first to the persisted default and then to a fresh local default.
		// originalPath is transient and is never restored, so it is refilled from DocumentManager
		// whenever the param is rebuilt here.
		if (isSaveParamInvalid()) {
			saveParam = CloudFileUtils.getSavedDefaultPath();
			if (isSaveParamInvalid()) {
				resetSaveParam();
			}
			saveParam.originalPath = DocumentManager.getInstance().getSourcePath();
		}
		return saveParam;
	}

	private void resetSaveParam() {
		// The fallback targets the default save directory with type 5004, which saveFile writes
		// straight to dstPath, and persists it so the next lookup finds a valid param.
		saveParam = new SaveParam();
		saveParam.rootDir = CloudCacheConfig.DEFAULT_SAVE_DIR;
		saveParam.dstPath = saveParam.rootDir;
		saveParam.type = 5004;
		CloudFileUtils.saveDefaultPath(saveParam);
	}

	public void setSaveParam(SaveParam param) {
		this.saveParam = param;
		// Persisted at once, so later getSaveParam calls on a fresh model start from this
		// destination.
		CloudFileUtils.saveDefaultPath(saveParam);
	}

	public void setSaveDirect(boolean saveDirect) {
		this.saveDirect = saveDirect;
	}

	private void resetSaveParamWithPath(String originalPath) {
		// Drops the cloud destination but keeps the source path that saveFile needs.
		resetSaveParam();
		saveParam.originalPath = originalPath;
	}

	// endregion

	private void createTempFile() {
		// Creates missing parent directories and an empty file. An IOException is only printed,
		// and saving then continues.
		if (!tempFile.exists()) {
			try {
				FileStore.createParentDirs(tempFile.getAbsolutePath());
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    private void clearProgressValue () {
        // A null value clears the published progress; onFinished schedules this 2 s after starting
        // an upload.
        progressLiveData.postValue(null);
    }

	private void postFileName(String fileName) {
		// The name reaches observers after a 1 s delay; an empty string is what the failure paths
		// post.
		MainThread.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fileNameLiveData.postValue(fileName);
			}
		}, 1000L);
	}

	private void reportSaveEvent(String item) {
		Bundle bundle = new Bundle();
		// referSource is whatever setReferSource last stored and may be null.
		bundle.putString("refer", referSource);
		bundle.putString("action", "click");
		bundle.putString("item", item);
		Analytics.logEventWithParams("new_save", bundle);
	}

	// save file to target dir
	private void copyOrMoveFile(String srcPath, String dstPath, boolean isRemoteFile) {
		final File src = new File(srcPath);
		final File dst = new File(dstPath);

		// A missing source returns without publishing anything, so observers get no result for
		// this save.
		if (!src.exists()) {
			return;
		}

		// For permitted users saving as image or text, the destination is chosen through the
		// system document picker instead of dstPath. On a pick, the original document is copied to
		// the returned path, savedLiveData becomes true and the name is posted; on cancel only the
		// running flag is cleared.
		if (isExternalSaveAllowed()) {
			final Activity activity = AppContext.getCurrentActivity();

			SafResultListener saf = new SafResultListener() {
				@Override
				public void onResult(Intent intent, List<Uri> uris) {
					// Only the first returned Uri is used; a null or empty result does nothing and
					// leaves the running flag set.
					if (uris != null && uris.size() > 0 && uris.get(0) != null) {
						ConvertLauncher.handlePickedIntent(activity, intent, "", new ResultCallback<String>() {
							@Override
							public void onResult(String s) {
								FileStore.copyPath(saveParam.originalPath, s);
                                StreamFileUtils.touchAndWriteBack(s);
								savedLiveData.setValue(true);
								postFileName(s);
							}
						});
					}
				}

				@Override
				public void onCancel() {
					isRunning.set(false);
				}
			};

			// isExternalSaveAllowed already requires the text or image flag, so one of these two
			// launches always happens.
			if (optionText.get()) {
				SafLauncher.createDocument(activity, dst.getName(), saf);
			} else if (optionImage.get()) {
				SafLauncher.createDocument(activity, dst.getName(), saf);
			}

		} else {
			// External-storage targets are written through a document Uri. Other targets are
			// copied unless source and destination are the same path, in which case the file is
			// already in place.
			if (ExternalStorage.isExternalFile(dst)) {
				ExternalStorage.copyFileToUri(ExternalStorage.createDocumentDefault(dstPath), src);
			} else if (!srcPath.equals(dstPath)) {
				FileStore.copyFile(src, dst);
			}
			// A destination still missing after the copy is reported as an empty file name.
			if (!dst.exists()) {
				postFileName("");
				return;
			}
			// Cloud saves go on to onFinished to upload the copied temp file; local saves only
			// report the path.
			if (isRemoteFile) {
				onFinished(dstPath);
			} else {
				postFileName(dstPath);
			}
		}

	}

	public boolean isExternalSaveAllowed() {
		// PDF output never takes the picker path, even for permitted users.
		return ConvertLauncher.isAllowed() && (optionImage.get() || optionText.get());
	}

    public void checkStorageAvailable () {
		// Each cloud type is checked for its own credential, and a missing one resets the
		// destination to the local default while keeping the source path; 5004 and unknown types
		// pass through unchanged.
		final SaveParam param = getSaveParam();
		switch (param.type) {
            case 5000: {
                if (!CloudFileUtils.hasAccessToken()) {
                    resetSaveParamWithPath(param.originalPath);
                }
            } break;
			case 5001: {
				if (!CloudPrefs.getInstance().hasDropBoxToken()) {
					// Not auth, reset cloud params
					resetSaveParamWithPath(param.originalPath);
				}
			} break;
			case 5002:
				if (!CloudPrefs.getInstance().isOneDriveEnabled()) {
					resetSaveParamWithPath(param.originalPath);
				}
				break;
			case 5003:
				if (!CloudPrefs.getInstance().hasGoogleAccount()) {
					resetSaveParamWithPath(param.originalPath);
				}
				break;
		}
    }

    /**
     * Runs the callable on the IO pool and delivers the result on the main thread. Errors,
     * including a null return, which RxJava 2 reports as an error, go to errorHandler instead of
     * the consumer, and the subscription is tracked so releaseResources can cancel it.
     */
    public <T> io.reactivex.disposables.Disposable executeTask(Callable<T> callable, Consumer<T> consumer) {
        Single<T> observable = Single.fromCallable(callable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.disposables.Disposable disposable = observable.subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

	private Consumer<Throwable> errorHandler;

    public <T> io.reactivex.disposables.Disposable executeListTask(Callable<List<T>> callable, Function<List<T>, String> function, Consumer<String> consumer) {
        // The 30 s limit covers only the callable, not the mapping that follows it; on expiry
        // errorHandler receives a TimeoutException.
        Single<String> observable = Single
                .fromCallable(callable)
                .timeout(30, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
				.map(function)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.disposables.Disposable disposable = observable.subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

	public <T> io.reactivex.disposables.Disposable executeTimedTask(Callable<T> callable, Consumer<T> consumer) {
		// Same as executeTask but fails with a TimeoutException after 30 s.
		Single<T> observable = Single.fromCallable(callable)
				.timeout(30, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
				.subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getIoPool()))
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
		io.reactivex.disposables.Disposable disposable = observable.subscribe(consumer, errorHandler);
		disposables.add(disposable);
		return disposable;
	}

	// Leaves edit mode when an editor is active.
	public void releaseEditor() {
		// Does nothing unless a reader host exists, a document is open and an annotation view is
		// present.
		if (ReaderHostManager.getInstance() == null || DocumentManager.getInstance().getDocument() == null
				|| !ReaderHostManager.getInstance().hasAnnotationView())
			return;
		ReaderHostManager.getInstance().getHost().getAnnotationView().clearSelection();
	}

	public void onCancelClick() {
        // The cancel event is logged only after the name dialog was marked shown, but the entered
        // name is cleared in every case.
        if (isNameDialogShown) {
            reportSaveEvent("save_page_docname_cancel_btn");
        }
		fileName.set("");
	}

	public void checkAndSave(final String path) {
		// Only type 5003 with a non-empty path deletes the remote file first, off the main thread,
		// and saves when the delete returns. If the delete fails, errorHandler runs and no save
		// happens.
		if (path.isEmpty() || saveParam.type != 5003) {
			saveFile();
		} else {
            executeTask(new Callable<Object>() {
                @Override
                public Object call() {
                    return CloudFileUtils.deleteRemoteFile(path);
                }
            }, new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    saveFile();
                }
            });
		}
	}

	@Override
	public void onCancelled() {
		// setValue must run on the main thread, so the cancelled marker -1 is posted through the
		// main handler.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				progressLiveData.setValue(-1);
			}
		};
		MainThreadHandler.getInstance().post(runnable);
		Logger2.debug(TAG, "onInterrupt =========== postValue(-1)");
	}

	@Override
	public void onStarted() {
		Logger2.debug(TAG, "onCloudFileSuccess: ========== onBegin register");
		// 0 marks the start of a save.
		progressLiveData.postValue(0);
	}

	@Override
	public void onFinished(String path) {
		// Local type 5004 builds no intent, so its progress is just cleared. For cloud types, a
		// save cancelled in the meantime publishes -1 instead of uploading; otherwise the upload
		// service starts under the name dstName plus .pdf, not under the temp file's numbered
		// name.
		SaveParam param = this.saveParam;
		final String fileName = param.dstName + ".pdf";
		Intent intent = null;
		switch (param.type) {
			case 5000:
				intent = CloudFileUtils.buildWpsUploadIntent(getApplication(), path, fileName, param.groupId, param.parentId);
				break;
			case 5001:
				intent = CloudFileUtils.buildDropboxUploadIntent(getApplication(), path, fileName, param.fieldId);
				break;
			case 5002:
				intent = CloudFileUtils.buildDriveUploadIntent(getApplication(), path, fileName, param.fieldId);
				break;
			case 5003:
				intent = CloudFileUtils.buildOneDriveUploadIntent(getApplication(), path, fileName, param.fieldId);
				break;
		}
		if (intent == null) {
            progressLiveData.postValue(null);
		} else {
            if (!isRunning()) {
                progressLiveData.postValue(-1);
            } else {
                getApplication().startService(intent);
                // Type 5002 keeps its progress value; the others clear it 2 s after the upload
                // starts.
                if (param.type != 5002) {
                    MainThreadHandler.getInstance().postDelayed(() -> clearProgressValue(), 2000);
                }
            }
		}
	}

	@Override
	public void onSuccess(String path) {
		postFileName(path);
	}

	@Override
	public void onError(int errorCode) {
		// Error code 5 adds an out-of-space toast; every error clears the progress.
		if (errorCode == 5) {
			ToastUtil.showError(getApplication(), R.string.public_pdf_no_space_error);
		}
		MainThreadHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				progressLiveData.postValue(null);
			}
		});
	}

	@Override
	public void setProgress(int progress) {
		progressLiveData.postValue(progress);
	}

	public void cancelSave() {
		// The flag is cleared before the interrupt, so an onFinished arriving afterwards publishes
		// -1 instead of uploading.
		setSaving(false);
		SaveController.getInstance().interruptSave();
	}

	public void setNameDialogShown(boolean nameDialogShown) {
		isNameDialogShown = nameDialogShown;
	}

	public void setReferSource(String referSource) {
		this.referSource = referSource;
	}

	public void showTrialDialog() {
		// The sign-pages and watermark tasks run in order through UploadTask, and saveFile follows
		// whether they succeed or fail, so a failed cover or link never blocks the save.
		SignPagesTask signPagesTask = new SignPagesTask(getApplication().getResources().getString(R.string.pdf_save_as_by_editor),
				getApplication().getResources().getString(R.string.public_google_play_editor_url),
				5);
		WatermarkTask watermarkTask = new WatermarkTask("editor_trial_cover.webp",
				getApplication().getResources().getString(R.string.public_google_play_editor_url),
				getApplication().getResources().getString(R.string.public_action_pay_member_url));
		UploadTask uploadTask = new UploadTask();
		uploadTask.setListener(new UploadTask.UploadListener() {
			@Override
			public void onSuccess() {
				saveFile();
			}

			@Override
			public void onFailure() {
				Logger2.error(TAG, "==============Add cover or link error===============");
				saveFile();
			}
		});
		uploadTask.execute(signPagesTask, watermarkTask);
	}

	public void saveFile() {
		// Requires setSaving(true) and a source path; either missing makes the call a no-op.
		if (!isRunning() || TextUtils.isEmpty(saveParam.originalPath)) {
			return;
		}

		final SaveParam param = this.saveParam;
		final String originalPath = param.originalPath;
		final String fileName = param.dstName + ".pdf";
		// setFailed receives true for every type except 5004.
		progressListener.setFailed(5004 != saveParam.type);
		progressListener.setFilePath(originalPath);

		try {
			// The document is opened once per model and only after markDocumentLoaded, then shared
			// with SaveController. If opening fails, an empty name is posted and nothing is
			// written.
			if (document == null && isDocumentLoaded) {
				document = PDFDocument.open(saveParam.originalPath);
				SaveController.getInstance().setDocument(document);
			}
		} catch (Exception e) {
			fileNameLiveData.postValue("");
			return;
		}

		switch (param.type) {
            case 5000:
			case 5001:
			case 5002:
			case 5003: {
                // Cloud types write to a numbered temp file inside dstPath and upload it
                // afterwards. The call returns without saving when futures holds more than one
                // entry.
                if (futures.size() > 1) {
                    return;
                }
				final String suffixFileName = generateFileName(param.dstName + ".pdf", param.dstPath, true);
				tempFile = new File(param.dstPath, suffixFileName);
				createTempFile();
				if (saveDirect) {
					// isRemoteFile true routes a successful copy on to onFinished for the upload.
					copyOrMoveFile(param.originalPath, tempFile.getAbsolutePath(), true);
				} else {
					SaveController.getInstance().addListener(progressListener);
                    SaveController.getInstance().saveFileTo(tempFile.getAbsolutePath(), !saveParam.mutable);
				}
			} break;

			case 5004: {
				// For example, dstPath "/x/Docs" and dstName "a" give "/x/Docs/a.pdf".
				final String targetPath = param.dstPath + File.separator + fileName;
				if (saveDirect) {
					copyOrMoveFile(param.originalPath, targetPath, false);
				} else {
					SaveController.getInstance().addListener(progressListener);
					SaveController.getInstance().saveFileTo(targetPath, !saveParam.mutable);
				}
			} break;
			
			default:
                break;
        }

		// Recorded only when no guard above returned, including for types that saved nothing.
		EventTracker.getInstance().recordSaveType(param.type);
	}

	// file name generate: with saveDirect the name is returned as is, otherwise the first free numbered name

	String generateFileName(String candidate, String path, boolean appendPdf) {
		// Without saveDirect, indexes 1, 2, 3 and so on are tried until no file of that name
		// exists in path; if the names for 1 and 2 exist, the name for 3 is returned. With
		// saveDirect, the name built with Integer.MIN_VALUE is returned at once.
		int order = 1;
		while (true) {
			String name;
			if (saveDirect) {
				name = CloudFileUtils.appendIndex(candidate, Integer.MIN_VALUE);
			} else {
				name = CloudFileUtils.appendIndex(candidate, order);
			}
			if (appendPdf) {
				name += ".pdf";
			}
			if (saveDirect) {
				return name;
			}
			if (!new File(path, name).exists()) {
				return name;
			}
			order++;
		}
	}

	/**
	 * The LiveData getters are package-private and hand observers a read-only view.
	 */
	LiveData<String> getFileNameLiveData() {
		return fileNameLiveData;
	}

	LiveData<Integer> getProgressLiveData() {
		return progressLiveData;
	}

	LiveData<Boolean> getSavingLiveData() {
		return savingLiveData;
	}

	LiveData<Boolean> getSavedLiveData() {
		return savedLiveData;
	}

	@Override
	protected void onCleared() {
        // Only the dialog and the listener are released here; disposables and the document are
        // left to releaseResources.
        ProgressHelper.dismiss();
        SaveController.getInstance().removeListener(progressListener);
		progressListener = null;
		Logger2.debug(TAG, "SaveAsViewModel onCleared:  ======================== ");
	}

	public void releaseResources() {
		// Once disposed, the composite also disposes anything added later, so tasks started after
		// this never deliver.
		if (!disposables.isDisposed()) {
			disposables.dispose();
		}
		if (document != null && isDocumentLoaded) { // loaded
			document.close();
		}
		SaveController.getInstance().setDocument(null);
	}
}
