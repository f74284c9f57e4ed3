/*
 * Static helpers that read and write cloud storage for four backends: OneDrive, Dropbox, Google
 * Drive, and a group-file service reached through CloudRequests with a stored session id. The
 * listing methods catch their service exceptions and return an empty list. The name lookups fall
 * back to the id they were given, so callers get a value rather than an exception. The contains…
 * checks and uniqueFileName compare a candidate PDF name against such listings. The
 * build…UploadIntent methods package a local path, a file name and a per-service destination into
 * an Intent for SvUploadFile. saveDefaultPath and getSavedDefaultPath store and restore a
 * SaveParam as JSON under one preference key.
 */
package pu.pdf.doc.viewer.cloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.DbxException;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import pu.pdf.doc.cloud.upload.SvUploadFile;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.auth.CloudClientHolder;
import pu.pdf.doc.share.cloud.auth.GoogleDriveHelper;
import pu.pdf.doc.share.cloud.auth.OneDriveSessionHolder;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.network.netUtils.CloudHttpResult;
import pu.pdf.doc.share.network.netUtils.CloudRequests;
import pu.pdf.doc.share.prefs.DefaultPrefs;

/**
 * The methods keep no state of their own; each service client comes from its holder singleton
 * (OneDriveSessionHolder, CloudClientHolder, GoogleDriveHelper), and the group service's session
 * id comes from CloudPrefs.
 */
public class CloudFileUtils {

    /**
     * Remove a resource from OneDrive.
     *
     * @param id   target itemId
     * @return true if no errors occur
     */
    public static boolean deleteRemoteFile(final String id) {
        // With no OneDrive client the method returns false without sending any request. A
        // ClientException from the delete is printed and also reported as false.
        OneDriveSessionHolder params = OneDriveSessionHolder.getInstance();
        final IOneDriveClient client = params.getClient();
        if (client != null) {
            try {
                client.getDrive().getItems(id).buildRequest().delete();
                return true;
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Get a list of files or directories if dropBox path is a folder
     *
     * @param path the path to to examine
     * @return the list of directory entries that reside at the given path
     */
    public static List<Metadata> listFolderEntries(final String path) {
        // Starts as an empty list, so a DbxException leaves callers with no entries instead of
        // null. Only the entries of this single listFolder call are used; no continuation is
        // requested.
        List<Metadata> entries = new LinkedList<>();

        try {
            entries = CloudClientHolder.getClient()
                    .files()
                    .listFolder(path)
                    .getEntries();
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * @param fileId                    the id of the target file
     * @return                          the Dropbox item name, or the id itself on failure
     */
    public static String getItemName(final String fileId) {
        String fileName = null;

        // An empty id returns an empty name without contacting Dropbox; a null id throws here
        // because isEmpty is called on it.
        if (fileId.isEmpty()) {
            return "";
        }
        try {
            fileName = CloudClientHolder.getClient().files().getMetadata(fileId).getName();
        } catch (DbxException e) {
            e.printStackTrace();
            fileName = fileId;
        }
        return fileName;
    }

    /**
     * Get the fields expansion string according to the account type in use.
     *
     * @param client client who issues queries
     * @return fields expansion string
     */
    private static String buildExpandFields(final IOneDriveClient client) {
        // Microsoft accounts get thumbnails expanded on every child as well as on the item itself.
        // Every other account type asks for children and thumbnails without the nested expansion.
        switch (client.getAuthenticator().getAccountInfo().getAccountType()) {
            case MicrosoftAccount:
                return "children(expand=thumbnails),thumbnails";

            default:
                return "children,thumbnails";
        }
    }

    /**
     * @param parentId the id of the parent folder
     * @return the Google Drive files inside the given folder
     */
    public static List<File> listDriveFiles(final String parentId) {
        FileList result;
        // Stays empty unless the query succeeds, so an IOException yields no files.
        List<File> fileList = new LinkedList<>();

        try {
            // The query wraps parentId in single quotes to select files whose parents include that
            // folder. Fields "*" asks Drive for every file field, which includes the MIME type
            // that containsPdfInDrive compares.
            result = GoogleDriveHelper.getInstance()
                    .getDrive()
                    .files()
                    .list()
                    .setFields("*")
                    .setQ("'" + parentId + "' in parents")
                    .execute();
            fileList = result.getFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileList;
    }

    public static String getDriveFileName(String parentId) {
        List<File> fileList = new LinkedList<>();
        File file = null;
        String pdfName = null;
        try {
            // Fetches a single file by id. If the call throws or returns no file, the id itself is
            // returned as the name.
            file = GoogleDriveHelper.getInstance()
                    .getDrive()
                    .files()
                    .get(parentId)
                    .execute();
        } catch (IOException e) {
            e.printStackTrace();
            pdfName = parentId;
        }
        if (file != null)
            pdfName = file.getName();
        else
            pdfName = parentId;

        return pdfName;
    }

    public static List<Item> listOneDriveFolder(String fileId) {
        IOneDriveClient client = OneDriveSessionHolder.getInstance().getClient();
        List<Item> fileList = new LinkedList<>();
        if (client != null) {
            try {
                // Requests the item with the expansion from buildExpandFields and keeps only the
                // current page of its children. A folder whose listing spans several pages
                // therefore returns just the first page.
                fileList = client.getDrive().getItems(fileId).buildRequest().expand(buildExpandFields(client)).get().children.getCurrentPage();
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return fileList;
    }

    public static String getOneDriveItemName(String fileId) {
        final IOneDriveClient client = OneDriveSessionHolder.getInstance().getClient();
        // Defaults to the id, which is returned unchanged when there is no client or the request
        // fails.
        String name = fileId;
        if (client != null) {
            try {
                name = client.getDrive().getItems(fileId).buildRequest().expand(buildExpandFields(client)).get().name;
            } catch (ClientException e) {
                e.printStackTrace();
                name = fileId;
            }
        }
        return name;
    }

    public static SaveParam getSavedDefaultPath() {
        // Reads the JSON written by saveDefaultPath under the same key. An absent or empty value
        // means no default was saved and yields null.
        String jsonString = DefaultPrefs.getPref("default_path_key", "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new Gson().fromJson(jsonString, SaveParam.class);
    }

    public static boolean hasAccessToken() {
        // Returns true whenever a non-empty session id is stored; the id is not checked against
        // the server.
        String sid = CloudPrefs.getInstance().getWpsSid();
        if (TextUtils.isEmpty(sid)) {
            return false;
        }
        return true;
    }

    public static List<CloudFileItem> listGroupFiles(long groupId, long parentId) {
        List<CloudFileItem> statInfoList = new LinkedList<>();
        String sid = CloudPrefs.getInstance().getWpsSid();
        getCloudFileName(parentId);
        try {
            // Any exception from the request or from parsing leaves the list empty, because addAll
            // only runs after parsing has succeeded.
            String result =
                    CloudRequests.listGroupFiles(String.valueOf(groupId), parentId, sid);
            // prepare file model..
            statInfoList.addAll(CloudFileItem.getGroupFilesFromJson(result).mFileItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statInfoList;
    }

    public static String getCloudFileName(long parentId) {
        // Id 0 returns an empty name without any request.
        if (parentId == 0) {
            return "";
        }
        String sid = CloudPrefs.getInstance().getWpsSid();
        String fileName = null;
        try {
            // Parses the metadata response, takes its fileinfo member and maps it to a
            // CloudFileItem whose fname is the name. Any failure along this chain returns the id
            // as decimal text, e.g. 42 → "42".
            CloudHttpResult mCloudHttpResult = new CloudHttpResult(CloudRequests.getFileMetadata(String.valueOf(parentId), sid));
            String result_new = new JsonParser().parse(mCloudHttpResult.getResult()).getAsJsonObject().get("fileinfo").toString();
            CloudFileItem fileItem = CloudFileItem.getCloudFileFromJson(result_new);
            fileName = fileItem.fname;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(parentId);
        }

        return fileName;
    }

    public static boolean containsPdfInDropbox(String parentPath, String fileName) {
        List<Metadata> list = listFolderEntries(parentPath);
        // A match needs a name ending in .pdf in any case that also equals fileName ignoring case,
        // so fileName must carry the extension. For example, "Report.PDF" matches "report.pdf" but
        // not "report".
        for (Metadata file : list) {
            if (file.getName().toLowerCase().endsWith(".pdf")
                    && fileName.equalsIgnoreCase(file.getName()))
                return true;
        }
        return false;
    }

    public static boolean containsPdfInDrive(String parentPath, String fileName) {
        List<File> list = listDriveFiles(parentPath);
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            // Drive entries count as PDFs by their MIME type, not by the .pdf suffix used in the
            // Dropbox and group checks; the name must still equal fileName ignoring case.
            if (file.getMimeType().equals("application/pdf") && fileName.equalsIgnoreCase(file.getName())) {
                return true;
            }
        }
        return false;
    }

    public static String findOneDriveItem(String parentId, String fileName) {
        String fileId = "";
        IOneDriveClient client = OneDriveSessionHolder.getInstance().getClient();
        if (client != null) {
            List<Item> fileList = listOneDriveFolder(parentId);

            for (Item file : fileList) {
                if (file.file != null) {
                    throw null;
                }
            }
        }
        return fileId;
    }

    public static boolean containsPdfInWps(long groupId, long parentId, String fileName) {

        try {
            // listGroupFiles already catches its own errors; this catch also covers a failure
            // while comparing the returned names.
            List<CloudFileItem> list = listGroupFiles(groupId, parentId);
            for (CloudFileItem file : list) {
                if (file.fname.toLowerCase().endsWith(".pdf") && fileName.equalsIgnoreCase(file.fname)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    static Intent buildDropboxUploadIntent(Context context, String path, String fileName, String dropboxSavePath) {
        // An empty or null Dropbox destination is replaced by "0" before it is stored in the
        // extra.
        if (TextUtils.isEmpty(dropboxSavePath)) {
            dropboxSavePath = "0";
        }
        // Every upload intent carries pdf_file_name, pdf_file_path and file_save_as_extra=true;
        // only the destination extra differs between the four builders.
        Intent intent = new Intent(context, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("dropbox_upload", dropboxSavePath);
        intent.putExtra("pdf_file_path", path);
        intent.putExtra("file_save_as_extra", true);
        return intent;
    }

    static Intent buildDriveUploadIntent(Context context, final String path, String fileName, String saveTo) {
        Intent intent = new Intent(context, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        // set upload to google drive..
        intent.putExtra("google_drive_id", saveTo);
        intent.putExtra("pdf_file_path", path);
        intent.putExtra("file_save_as_extra", true);
        return intent;
    }

    static Intent buildOneDriveUploadIntent(Context context, final String path, String fileName, String savePath) {
        Intent intent = new Intent(context, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        intent.putExtra("one_drive_id", savePath);
        intent.putExtra("pdf_file_path", path);
        intent.putExtra("file_save_as_extra", true);
        return intent;
    }

    public static Intent buildWpsUploadIntent(Context context, final String path, String fileName, long groupId, long parentId) {
        Intent intent = new Intent(context, SvUploadFile.class);
        intent.putExtra("pdf_file_name", fileName);
        // The group id and parent id travel as long extras, unlike the string destinations of the
        // other builders.
        intent.putExtra("wps_group_id", groupId);
        intent.putExtra("wps_parent_id", parentId);
        intent.putExtra("pdf_file_path", path);
        intent.putExtra("file_save_as_extra", true);
        return intent;
    }

    public static <T> String uniqueFileName(List<T> targetFileList, String path, boolean makeUnique) {
        // Only the last path segment is used as the base name, e.g. "/docs/report.pdf" gives
        // "report.pdf".
        java.io.File target = new java.io.File(path);

        FileMatcher<T> matcher = new FileMatcher<>();
        // The first element's exact runtime class name selects how every element is compared. With
        // an empty list no type is set, and the first candidate, e.g. "report(1)", is returned at
        // once.
        if (!targetFileList.isEmpty()) {
            matcher.setTypeName(targetFileList.get(0).getClass().getName());
        }
        if (!makeUnique) {
            // Without uniqueness the extension is only stripped, because a negative index appends
            // nothing: "report.pdf" → "report".
            return appendIndex(target.getName(), Integer.MIN_VALUE);
        }
        // Tries report(1), report(2), and so on, adding ".pdf" to each candidate and checking it
        // against every element. A match raises the index and restarts the scan; reaching i ==
        // size means nothing matched, so that candidate is returned. For example, a listing
        // holding report(1).pdf and report(2).pdf yields "report(3)".
        int index = 1;
        while (true) {
            String newName = appendIndex(target.getName(), index);

            String fileName = newName + ".pdf";
            for (int i = 0; i <= targetFileList.size(); i++) {
                if (i == targetFileList.size()) {
                    return newName;
                }
                T next = targetFileList.get(i);
                if (matcher.matchesPdfName(next, fileName)) {
                    index++;
                    break;
                }
            }
        }
    }

    /**
     * Picks one comparison per service by checking the stored class name against the four model
     * class names. An unset or unrecognised type name leaves status false for every element.
     */
    private static class FileMatcher<T> {
        private String typeName;
        private final String wpsFileClassName = CloudFileItem.class.getName();
        private final String dropboxFileClassName = Metadata.class.getName();
        private final String driveFileClassName = File.class.getName();
        private final String oneDriveFileClassName = Item.class.getName();
        private boolean matchesPdfName(T object, final String fileNameWithExt) {
            boolean status = false;
            if (wpsFileClassName.equals(typeName)) {
                CloudFileItem next = (CloudFileItem) object;
                if (next.fname.toLowerCase().endsWith(".pdf") && fileNameWithExt.equalsIgnoreCase(next.fname)) {
                    status = true;
                }
            } else if (dropboxFileClassName.equals(typeName)) {
                Metadata next = (Metadata) object;
                if (next.getName().toLowerCase().endsWith(".pdf")
                        && fileNameWithExt.equalsIgnoreCase(next.getName()))
                    status = true;
            } else if (driveFileClassName.equals(typeName)) {
                File next = (File) object;
                if (next.getMimeType().equals("application/pdf") && fileNameWithExt.equalsIgnoreCase(next.getName())) {
                    status = true;
                }
            } else if (oneDriveFileClassName.equals(typeName)) {
                Item next = (Item) object;
                if (next.file != null) {
                    throw null;
                }
            }
            return status;
        }
        private void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public static String appendIndex(String name, int index) {
        // Any negative index means no suffix; 0 and above are appended in parentheses.
        boolean indexed = index >= 0;
        int dotIndex = name.lastIndexOf(".");

        // Examples: "notes",3 → "notes(3)"; "notes",-1 → "notes"; "report.pdf",2 → "report(2)";
        // "report.pdf",-1 → "report". When a dot is present, the text from the last dot onward is
        // always dropped.
        if (dotIndex == -1) {
            if (indexed) {
                name = name + "(" + index + ")";
            }
        } else if (indexed) {
            name = name.substring(0, dotIndex) + "(" + index + ")";
        } else {
            name = name.substring(0, dotIndex);
        }
        return name;
    }

    /**
     * Stored as JSON under the key that getSavedDefaultPath reads, replacing any earlier default.
     */
    public static void saveDefaultPath(final SaveParam saveParam) {
        // save current selected save to path..
        DefaultPrefs.putPref("default_path_key", new Gson().toJson(saveParam));
    }
}
