/*
 * Lists files from several cloud back ends and hands them to a LoadCallback as CloudFile entries:
 * Dropbox folders through CloudFolderSource, Google Drive through DriveHelper tasks, OneDrive
 * items through the SDK's callbacks, and group folders through CloudListSource. Dropbox and Drive
 * listings are filtered down to PDFs, plus folders except in the whole-Drive listing, then every
 * load maps its entries with a CloudFileMapper method and skips the callback when it is null. The
 * two RxJava loads run on the io scheduler, deliver on the Android main thread and share one
 * CompositeDisposable. It also renames, replaces and deletes Drive files after a silent sign-in
 * succeeds.
 */
package pu.pdf.doc.cloud.drive;

import android.text.TextUtils;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.cloud.item.CloudFileMapper;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.model.CloudFileItem;

/**
 * 云端文件加载器（不涉及UI）
 * 负责从数据源加载数据并回调结果
 */
public class CloudFileLoader {
    /**
     * Created on the first Rx load and shared by later ones, so cancelLoading disposes every
     * subscription added to it.
     */
    private CompositeDisposable disposable;

    /**
     * A null or empty list becomes onFailure instead of an empty success; otherwise the items are
     * mapped with fromLocalFiles. Example: a listing of zero items calls onFailure, a listing of
     * three calls onSuccess.
     */
    private void deliverItems(List<CloudFileItem> datas,LoadCallback loadCallback){
        if(datas == null || datas.size() <= 0){
            if(loadCallback != null){
                loadCallback.onFailure();
            }
        }else {
            if(loadCallback != null){
                loadCallback.onSuccess(CloudFileMapper.fromLocalFiles(datas));
            }
        }


    }

    /**
     * The throwable is dropped: LoadCallback.onFailure carries no cause, so callers can't tell a
     * network error from an empty result.
     */
    private void notifyError(Throwable throwable,LoadCallback loadCallback){
        if(loadCallback != null){
            loadCallback.onFailure();
        }
    }

    /**
     * Picks the OneDrive expand clause: thumbnails are expanded inside each child only for
     * MicrosoftAccount sessions; any other account type keeps the plain "children,thumbnails"
     * default.
     */
    private String buildFieldsQuery(IOneDriveClient session) {
        String fields = "children,thumbnails";
        switch (session.getAuthenticator()
                .getAccountInfo()
                .getAccountType())
        {
            case MicrosoftAccount:
                fields = "children(expand=thumbnails),thumbnails";
                break;
        }
        return  fields;
    }

    private void onCloudList(LoadCallback callback, List list) {
        filterCloudItems(list, callback);
    }

    private void onCloudError(LoadCallback callback, Throwable throwable) {
        notifyError(throwable, callback);
    }

    /**
     * Keeps only files whose MIME type is exactly application/pdf and whose name contains "pdf"
     * in any case, e.g. "A.PDF".
     */
    private void onDrivePdfList(LoadCallback callback,FileList fileList){
        // Always reaches onSuccess, even with nothing left after filtering; e.g. a Drive holding
        // only a text file named "pdf-notes.txt" yields an empty list, not onFailure.
        List<File> files = fileList.getFiles();
        List<File> filters = new ArrayList<>(files.size());
        for(File file : files){
            if(TextUtils.equals("application/pdf",file.getMimeType()) && file.getName().toLowerCase().contains("pdf")){
                filters.add(file);
            }
        }
        Collections.sort(filters, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                int f1IsFolder = f1.getMimeType().contains("folder") ? 1 : 0;
                int f2IsFolder = f2.getMimeType().contains("folder") ? 1 : 0;
                return f2IsFolder - f1IsFolder; // 文件夹排在前面
            }
        });
        if(callback != null){
            callback.onSuccess(CloudFileMapper.fromDriveFiles(filters));
        }
    }

    /**
     * Used for a single Drive folder; unlike onDrivePdfList it keeps subfolders and does not check
     * the file name, and it always calls onSuccess, even for an empty list.
     */
    private void onDriveFolderList(LoadCallback callback,FileList fileList){
        List<File> files = fileList.getFiles();
        List<File> filters = new ArrayList<>(files.size());
        for(File file : files){
            // Example: a Google Docs file (application/vnd.google-apps.document) is skipped, while
            // a Drive folder (application/vnd.google-apps.folder) is kept.
            if(!TextUtils.equals("application/pdf",file.getMimeType()) && !file.getMimeType().contains("folder")){
                continue;
            }

            filters.add(file);
        }
        // Collections.sort is stable, so folders move ahead while files keep listing order: a
        // folder before a file compares as 0 - 1 = -1, and [a.pdf, Docs(folder), b.pdf] becomes
        // [Docs, a.pdf, b.pdf].
        Collections.sort(filters, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // 判断文件类型：1=文件夹，0=文件
                int f1IsFolder = f1.getMimeType().contains("folder") ? 1 : 0;
                int f2IsFolder = f2.getMimeType().contains("folder") ? 1 : 0;

                return f2IsFolder - f1IsFolder; // 文件夹排在前面
            }
        });
        if(callback != null){
            callback.onSuccess(CloudFileMapper.fromDriveFiles(filters));
        }
    }

    private void onItemsLoaded(LoadCallback callback, List items) {
        deliverItems(items, callback);
    }

    private void onItemsError(LoadCallback callback, Throwable throwable) {
        notifyError(throwable, callback);
    }

    /**
     * Keeps entries whose a() ends with ".pdf" in any case, e.g. "Report.PDF", plus every FolderMetadata
     * entry.
     */
    private void filterCloudItems(List<Metadata> list,LoadCallback callback){
        // Unlike deliverItems this always calls onSuccess, so an empty Dropbox folder arrives as
        // an empty list; a folder named "archive.pdf" is kept by either test.
        List<Metadata> filters = new ArrayList<>();
        for (Metadata item : list) {
            if(item.getName().toLowerCase().endsWith(".pdf") || item instanceof FolderMetadata){
                filters.add(item);
            }
        }
        if(callback != null){
            callback.onSuccess(CloudFileMapper.fromCloudItems(filters));
        }
    }

    /**
     * Does nothing when silent sign-in fails. DriveHelper runs the request synchronously, so this
     * blocks the calling thread, and Android forbids network I/O on the main thread; the returned
     * File is discarded and failures are only logged.
     */
    public void renameDriveFile(String id,String name){
        if(GoogleDriveHelper.getInstance().trySignInSilently()){
            DriveHelper.renameFile(GoogleDriveHelper.getInstance().getDrive(),id,name);
        }
    }

    /**
     * Same sign-in gate and blocking call as renameDriveFile; replaces the Drive file's content
     * with the local file at filePath, sent with the given MIME type.
     */
    public void updateDriveFile(String id,String mimetype,String filePath){
        if(GoogleDriveHelper.getInstance().trySignInSilently()){
            DriveHelper.updateFile(GoogleDriveHelper.getInstance().getDrive(),id,mimetype,filePath);
        }
    }

    public void updatePdfFile(String id,String filePath){
        updateDriveFile(id,"application/pdf",filePath);
    }

    /**
     * Same sign-in gate; a failed delete is only logged inside DriveHelper, so the caller gets no
     * signal.
     */
    public void deleteDriveFile(String id){
        if(GoogleDriveHelper.getInstance().trySignInSilently()){
            DriveHelper.deleteFile(GoogleDriveHelper.getInstance().getDrive(),id);
        }
    }

    /**
     * Returns without calling back when session is null.
     */
    public void createCloudItem(IOneDriveClient session, String parentId, String name, String type, ActionCallback callback){
        if(session == null) return;
        session.getDrive()
                .getItems(parentId)
                .buildRequest()
                .delete(new ErrorDialogCallback<Void>(AppContext.getContext()) {
                    @Override
                    public void failure(ClientException bxException)
                    {
                        if(callback != null){
                            callback.onError(bxException.getMessage());
                        }
                    }

                    @Override
                    public void success(Void paramT)
                    {
                        if(callback != null){
                            callback.onSuccess(name, type);
                        }
                    }
                });

    }

    /**
     * Disposing stops pending Rx loads from reaching their callbacks; Drive and OneDrive requests
     * are not tracked here and still call back.
     */
    public void cancelLoading() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Lists a Dropbox folder on the io scheduler and filters the entries on the main thread;
     * onTerminateDetach drops the references to the lambdas, and so to the callback, once the
     * stream ends or is disposed.
     */
    public void loadFolder(com.dropbox.core.v2.DbxClientV2 session,String folderId,LoadCallback callback){
        io.reactivex.disposables.Disposable sub = io.reactivex.Observable.create(new CloudFolderSource(session, folderId)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(list -> onCloudList(callback, list), throwable -> onCloudError(callback, throwable));
        if(disposable == null) disposable = new CompositeDisposable();
        disposable.add(sub);
    }

    /**
     * Lists the whole Drive and keeps PDFs only; Task listeners added without an executor run on
     * the main thread, and on failure the exception is discarded.
     */
    public void loadDriveFiles(Drive drive,LoadCallback callback){
        DriveHelper.listAllFiles(drive)
                .addOnSuccessListener(fileList -> onDrivePdfList(callback,fileList))
                .addOnFailureListener(e -> {
                    if(callback != null){
                        callback.onFailure();
                    }
                });
    }

    public void loadDriveFolder(Drive drive,String folderId,LoadCallback callback){
        DriveHelper.listFolderFiles(drive,folderId)
                .addOnSuccessListener(fileList -> onDriveFolderList(callback,fileList))
                .addOnFailureListener(e -> {
                    if(callback != null){
                        callback.onFailure();
                    }
                });
    }

    /**
     * Fetches one OneDrive item with children and thumbnails expanded and maps it with
     * fromRemoteResponse; returns without calling back when session is null.
     */
    public void loadFileInfo(IOneDriveClient session, String noteId, LoadCallback callback){
        if(session == null) return;
        session.getDrive().getItems(noteId).buildRequest().expand(buildFieldsQuery(session)).get(new ErrorDialogCallback<Item>(AppContext.getContext()) {
            @Override
            public void failure(ClientException bxException) {
                if(callback != null){
                    callback.onFailure();
                }
            }

            @Override
            public void success(Item bxItem) {
                if(callback != null){
                    callback.onSuccess(CloudFileMapper.fromRemoteResponse(bxItem));
                }
            }
        });
    }

    /**
     * Group listing through CloudListSource; parentId -1 lists the user's groups from stored
     * preferences instead of calling the server, and results go through deliverItems, so an empty
     * folder reports onFailure.
     */
    public void loadGroupFiles(String query, long groupId,long parentId, LoadCallback callback){
        io.reactivex.disposables.Disposable sub = io.reactivex.Observable.create(new CloudListSource(parentId, groupId, query))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(list -> onItemsLoaded(callback, list),
                        throwable -> onItemsError(callback, throwable));
        if(disposable == null) disposable = new CompositeDisposable();
        disposable.add(sub);
    }

    /**
     * Emits one onNext with the folder's entries and no onComplete; an exception from listFolder
     * leaves subscribe, and Observable.create routes it to onError, which reaches onCloudError.
     */
    public class CloudFolderSource implements ObservableOnSubscribe<List<Metadata>>{
        private com.dropbox.core.v2.DbxClientV2 session;
        private String folderId;

        public CloudFolderSource(com.dropbox.core.v2.DbxClientV2 session, String folderId) {
            this.session = session;
            this.folderId = folderId;
        }

        @Override
        public void subscribe(ObservableEmitter<List<Metadata>> emitter) throws Exception {
            emitter.onNext(session.files().listFolder(folderId).getEntries());
        }
    }
}
