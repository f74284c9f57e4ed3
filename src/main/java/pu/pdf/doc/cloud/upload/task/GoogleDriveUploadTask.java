/*
 * Uploads a local PDF to Google Drive in resumable chunks, with progress going to the callback
 * through the media uploader. It then fetches the created file's full metadata, moves the local
 * file into a per-id cache directory, and hands PropertyDatabase a query task. That task records
 * the cached path and metadata JSON in the label table and broadcasts success. An exception before
 * the query task is handed over calls the callback's fail and sends the failure broadcast.
 */
package pu.pdf.doc.cloud.upload.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.api.services.drive.Drive;
import com.dallanor.pdf.database.LabelFileItemDao;

import com.google.api.client.http.InputStreamContent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.NullableChain;

import pu.pdf.doc.cloud.item.CloudFile;
import pu.pdf.doc.cloud.item.CloudFileMapper;
import pu.pdf.doc.cloud.upload.progress.GoogleDriveUploadCallback;
import pu.pdf.doc.share.arouter.service.IEditConfigService;
import pu.pdf.doc.share.config.CloudCacheConfig;
import pu.pdf.doc.share.database.DatabaseQueryTask;
import pu.pdf.doc.share.database.PropertyDatabase;
import pu.pdf.doc.share.database.items.labelItems.LabelFileItem;
import pu.pdf.doc.share.router.ServiceRouter;
import app.pdf.doc.share.util.BroadcastUtils;
import app.pdf.doc.share.util.JsonUtils;

public class GoogleDriveUploadTask implements Runnable {

    private File file;
    private Drive drive;
    private String parentId;
    private GoogleDriveUploadCallback listener;
    private String fileName;

    public GoogleDriveUploadTask(File file, Drive drive, String parentId,
                                 String fileName, GoogleDriveUploadCallback listener) {
        this.file = file;
        this.drive = drive;
        this.parentId = parentId;
        this.listener = listener;
        this.fileName = fileName;
    }

    private void uploadFile(Drive drive, String fileName, String folderId, String mimeType,
                            String path, GoogleDriveUploadCallback listener) {
        try {
            com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
            file.setName(fileName);
            file.setMimeType(mimeType);
            // With an empty folder id no parent is set, so Drive places the file in the root. The
            // literal "ROOT" is lowercased to "root"; any other id is used unchanged.
            if (!TextUtils.isEmpty(folderId)) {
                file.setParents(Arrays.asList("ROOT".equals(folderId) ? folderId.toLowerCase() : folderId));
            }

            File mediaPath = new File(path);
            InputStreamContent mediaContents = new InputStreamContent(mimeType,
                    new BufferedInputStream(new FileInputStream(mediaPath)));
            // The explicit length gives the uploader the total size that its progress is measured
            // against.
            mediaContents.setLength(mediaPath.length());

            Drive.Files.Create request = drive.files().create(file, mediaContents);

            // With direct upload off, the media uploader uses the resumable protocol in chunks of
            // 262,144 bytes (256 KiB), reporting to the listener as chunks go out.
            request.getMediaHttpUploader()
                    .setProgressListener(listener)
                    .setDirectUploadEnabled(false)
                    .setChunkSize(256 * 1024);

            // The new file's metadata comes from a get request for the new id, matched by id. If
            // the id is missing there, newCloudFile stays null and building fullPath throws, which
            // ends in the failure path below.
            String fileId = request.execute().getId();
            CloudFile newCloudFile = null;
            // Fields "*" asks for every metadata field, so CloudFileMapper gets the full record to
            // build the CloudFile.
            com.google.api.services.drive.model.File uploadedFile = drive.files().get(fileId).setFields("*").execute();
            List<CloudFile> cloudFileList = CloudFileMapper.fromDriveFiles(Arrays.asList(uploadedFile));

            for (CloudFile fileItem : cloudFileList) {
                if (fileItem.getCloudItemId().equals(fileId)) {
                    newCloudFile = fileItem;
                    break;
                }
            }

            String fullPath = CloudCacheConfig.Paths.getItemDir(fileId) + File.separator + newCloudFile.getFileName();

            // An older cached copy at this path is deleted first, or a missing parent directory is
            // created, so the copy below always writes a fresh file.
            File destFile = new File(fullPath);
            if (destFile.exists()) {
                FileStore.delete(fullPath);
            } else if (destFile.getParentFile() != null
                    && !destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            // The source is copied into the cache and then deleted from its original place, so
            // after this step the uploaded PDF lives only at fullPath.
            FileStore.copy(path, fullPath);
            FileStore.delete(path);
            // Effectively final copy, so the lambda below can capture it.
            CloudFile finalNewCloudFile = newCloudFile;
            PropertyDatabase.getInstance().attachListener(new DatabaseQueryTask(false) {
                @Override
                public Object queryInBackground(PropertyDatabase propertyDatabase) {
                    NullableChain.of(propertyDatabase)
                            .map(PropertyDatabase::getLabelFileItemDao)
                            .map(labelFileItemDao -> labelFileItemDao.queryBuilder())
                            .ifPresent(builder -> {
                                try {
                                    QueryBuilder<LabelFileItem> queryBuilder = (QueryBuilder<LabelFileItem>) builder;
                                    AbstractDao<LabelFileItem, Long> dao = propertyDatabase.getLabelFileItemDao();
                                    // Rows are keyed by fullPath. With no row yet, one is inserted
                                    // with the id, path, metadata JSON and, when the config
                                    // service is available, its edit mode. An existing row only
                                    // gets its id and JSON refreshed.
                                    LabelFileItem labelFileItem = queryBuilder.where(LabelFileItemDao.Properties.FullPath.eq(fullPath)).unique();

                                    if (labelFileItem == null) {
                                        labelFileItem = new LabelFileItem();
                                        labelFileItem.setCloudFileId(fileId);
                                        labelFileItem.setFullPath(fullPath);
                                        IEditConfigService service = ServiceRouter.getInstance().getEditConfigService();
                                        if (service != null) {
                                            labelFileItem.setCloudFileType(service.getEditMode());
                                        }
                                        labelFileItem.setCloudJson(JsonUtils.toJson(finalNewCloudFile));
                                        if (dao != null) dao.insert(labelFileItem);
                                    } else {
                                        labelFileItem.setCloudFileId(fileId);
                                        labelFileItem.setCloudJson(JsonUtils.toJson(finalNewCloudFile));
                                        if (dao != null) dao.update(labelFileItem);
                                    }
                                    // The success broadcast carries fullPath and is sent only
                                    // after the insert or update. Any exception in this try block
                                    // skips it and is swallowed, so it reaches neither fail nor
                                    // the failure broadcast.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("broadcast_action_google_drive_upload_file", fullPath);
                                    BroadcastUtils.sendActionWithExtras(AppContext.getContext(), "broadcast_action_google_drive_upload_success", bundle);
                                } catch (Exception ignored) {
                                }
                            });
                    return null;
                }
            });
        } catch (Exception e) {
            // Covers errors from the upload, the metadata fetch, the cache copy and the
            // null-metadata case; errors inside the query task are handled there instead.
            listener.fail();
            BroadcastUtils.sendAction(AppContext.getContext(), "broadcast_action_google_drive_upload_failed");
            e.printStackTrace();
        }
    }


    private void startUpload(String fileName, GoogleDriveUploadCallback listener) {
        // Every upload is sent as application/pdf, whatever the file is named.
        String mineType = "application/pdf";
        uploadFile(drive, fileName, parentId, mineType, file.getPath(), listener);
    }

    @Override
    public void run() {
        startUpload(fileName, listener);
    }
}
