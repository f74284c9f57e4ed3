/*
 * Runs Google Drive requests: the two listings are wrapped in Tasks on one shared background
 * thread, while rename, update and delete run synchronously on the caller's thread and log
 * failures instead of throwing them. A failed rename or update returns null.
 */
package pu.pdf.doc.cloud.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import cn.norvavio.base.color.Logger2;
import com.google.android.gms.tasks.Task;
import com.google.api.client.http.FileContent;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveHelper {
    /**
     * A single thread runs listing tasks one at a time, in the order they were submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static void deleteFile(Drive drive, String id) {
        try {
            drive.files()
                    .delete(id)
                    .execute();
        } catch (IOException e) {
            Logger2.e("GoogleDriveHelper", "google drive deleteFile fail!", e);
        }
    }

    public static Task<FileList> listAllFiles(Drive drive) {
        // setFields("*") asks for every file field, and no query filter is set, only the "drive"
        // space.
        return com.google.android.gms.tasks.Tasks.call(executor, () -> drive.files().list()
                .setFields("*")
                .setSpaces("drive")
                .execute());
    }

    public static Task<FileList> listFolderFiles(Drive drive,String folderId) {
        // Example: folderId "abc" gives the query 'abc' in parents, matching that folder's direct
        // children.
        return com.google.android.gms.tasks.Tasks.call(executor, () -> drive.files().list()
                .setFields("*")
                .setQ("'" + folderId + "' in parents")
                .execute());
    }

    public static File renameFile(Drive drive,String id,String name){
        try {
            File updateMetadata = new File();
            updateMetadata.setName(name);
            Drive.Files.Update updateRequest = drive.files().update(id, updateMetadata);
            // Only the name field comes back in the returned File.
            updateRequest.setFields("name");
            return updateRequest.execute();
        } catch (IOException e) {
            Logger2.e("GoogleDriveHelper", "google drive renameFile fail!", e);
        }
        return null;
    }

    public static File updateFile(Drive drive,String id,String mimetype,String filePath){
        try {
            File file = new File();
            java.io.File mFile = new java.io.File(filePath);
            FileContent mediaContent = new FileContent(mimetype,mFile);
            // A zero length, which File.length also reports for a missing file, updates the
            // metadata only and sends no content.
            if(mediaContent.getLength() == 0){
                return drive.files().update(id, file).execute();
            }
            return drive.files().update(id, file, mediaContent).execute();
        } catch (Exception e) {
            Logger2.e("GoogleDriveHelper", "google drive updateFile fail!", e);
        }
        return null;
    }

}
