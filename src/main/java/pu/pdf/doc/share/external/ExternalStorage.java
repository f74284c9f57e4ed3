/*
 * Checks whether files under mounted storage volumes can be written through the Storage Access
 * Framework, and turns such file paths into document Uris. getPersistedRoot finds the persisted
 * tree grant from the external storage provider, and saveRoot stores its Uri and name as sp_base
 * and sp_root. buildDocumentUri, findDocumentByPath and createDocument read those values back. The
 * write checks pick the volume that holds a path, resolve the tree document, and then create,
 * write and delete a probe file in it. One preferences helper, held in a static field, is created
 * lazily and shared by all methods.
 */
package pu.pdf.doc.share.external;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;
import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.base.exception.NoSpaceLeftException;
import pu.pdf.doc.share.prefs.PreferenceHelper;
import pu.pdf.doc.share.storage.PathManager;
import app.pdf.doc.share.util.StorageVolumes;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExternalStorage {
    /**
     * Created by the first initPreferences call with the Context passed at that moment, then
     * reused by every later call regardless of the Context given.
     */
    private static PreferenceHelper preferences;

    /**
     * Persisted tree grants and DocumentFile.fromTreeUri need API 21. Below that level,
     * canWriteByUri and canWriteTo return false without probing.
     */
    private static boolean isSafSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 这个文件是否是外部存储路径中的文件，是的话在应用目录下建好 external 目录并记入 path
     */
    public static ExternalPathInfo getExternalPathInfo(File file) {
        // If file or the mounted path list is null, the default info is returned: external false
        // and path empty. info.path does not depend on which root matched; it is always the app
        // files dir plus external and a trailing separator, such as <filesDir>/external/.
        List<String> paths = PathManager.getInstance().getMountedPaths();
        ExternalPathInfo info = new ExternalPathInfo();
        if (null != paths && null != file)
            for (String path : paths) {
                if (file.getAbsolutePath().startsWith(path)) {
                    info.external = true;
                    info.path = FileStore.getAppFilesDir(AppContext.getContext()).getAbsolutePath()
                            + File.separator + "external" + File.separator;
                    mkdirs(info.path);
                }
            }
        return info;
    }

    /**
     * rootFolderPath only picks the volume. The document comes from uri and is kept only if the
     * volume path ends with its name.
     */
    private static boolean canWriteByUri(Context context, Uri uri, String rootFolderPath) {
        if (!isSafSupported()) {
            return false;
        }
        // The path is used only to pick the volume. A null context, or a path on no known volume,
        // gives false before any Uri is touched.
        File root = getExternalRoot(context, rootFolderPath);
        if (context != null && root != null) {
            try {
                DocumentFile df = findDocumentForFile(context, uri, root);
                // Any exception while resolving the tree or probing it is logged and counts as not
                // writable.
                return df != null && testWrite(context, df, root);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same flow as canWriteByUri, but the tree document comes from the saved sp_base
     * Uri through findDocumentByPath rather than from a caller Uri. The result is true only when
     * the probe in testWrite succeeds or fails for lack of space.
     */
    public static boolean canWriteTo(Context context, String filePath) {
        if (!isSafSupported()) {
            return false;
        }
        File root = getExternalRoot(context, filePath);
        if (context != null && root != null) {
            try {
                DocumentFile df = findDocumentByPath(context, filePath);
                return df != null && testWrite(context, df, root);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Compares a java.io.File with a DocumentFile by name, by file-or-directory kind and by
     * existence only; neither paths nor contents are compared. The result is false when either
     * argument is null or when both are missing.
     */
    private static boolean isSameFile(File file, DocumentFile df) {
        boolean sameFile = false;
        if (file != null && df != null) {
            if (!file.exists() && !df.exists()) {
                return false;
            } else {
                sameFile = file.getName().equals(df.getName()) && file.isFile() == df.isFile()
                        && file.exists() == df.exists();
                return sameFile;
            }
        } else {
            return false;
        }
    }

    private static void mkdirs(String path) {
        new File(path).mkdirs();
    }

    /**
     * Only the first mounted path is probed. With no mounted paths the method returns true without
     * any check.
     */
    public static boolean canWriteDefault(Context context, Uri uri) {
        List<String> paths = PathManager.getInstance().getMountedPaths();
        if (!paths.isEmpty()) {
            String path = paths.get(0);
            return canWriteByUri(context, uri, path);
        } else {
            return true;
        }
    }

    // 在目录下新建临时文件并写入内容，以此检测是否有写权限；空间不足时也视为可写
    private static boolean testWrite(Context context, DocumentFile df, File root) {
        File oldFile = new File(root, ".check.permission.writing.file.moffice.tmp");
        DocumentFile oldDf = findChild(df, ".check.permission.writing.file.moffice.tmp", true);
        // The check fails if a leftover probe exists and oldDf.delete() returns false on it.
        if (oldDf != null && oldDf.exists() && !oldDf.delete()) {
            return false;
        }
        // The name is read back from newDf rather than reused, so the java.io.File built next
        // follows whatever name the provider gave the new document.
        DocumentFile newDf = df.createFile("",
                ".check.permission.writing.file.moffice.tmp");
        if (newDf == null) {
            return false;
        }
        // Builds the file-system view of the new document at the volume root. isSameFile then
        // requires that this path and the SAF document agree on name, kind and existence, which
        // ties the tree df to the same volume as root.
        File newFile = new File(root, newDf.getName());
        if (!isSameFile(newFile, newDf)) {
            return false;
        }
        OutputStream os = null;

        try {
            // openOutputStream goes through the content resolver with the document Uri, so the
            // write uses the SAF grant rather than direct file access.
            os = context.getContentResolver().openOutputStream(newDf.getUri());
            os.write("test".getBytes("utf-8"));
            os.flush();
            // The result is the match check made after writing. The finally still closes the
            // stream and runs newDf.delete() on every path.
            boolean written = isSameFile(newFile, newDf);
            return written;
        } catch (Throwable t) {
            // Any failure with a null message, or with a message not containing No space, returns
            // false. A message containing No space leaves the catch without returning and reaches
            // the final return true.
            t.printStackTrace();
            String msg = t.getMessage();
            if (msg == null) {
                return false;
            }

            if (!msg.contains("No space")) {
                return false;
            }
        } finally {
            // Runs on every exit from try and catch, including the early returns. The stream is
            // closed first, and then the probe document is deleted.
            closeQuietly(os);
            newDf.delete();
        }

        return true;
    }

    /**
     * Closes a nullable stream and logs any Throwable it raises, so cleanup in a finally block
     * cannot replace the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * 根据保存的 sp_base 和 sp_root，把 filePath 转换成外部存储文档的 Uri 字符串，无法转换时返回空串
     */
    public static String buildDocumentUri(Context context, String filePath) {

        initPreferences(context);
        // Called only for its side effect: it refreshes sp_base and sp_root from the current
        // persisted grant before they are read below. Its return value is not used.
        getPersistedRoot(context);
        String encoded = "";
        String uriName = (String) preferences.getValue("sp_base", "");
        String root = (String) preferences.getValue("sp_root", "");
        try {
            if (!uriName.isEmpty() && !root.isEmpty()) {

                // Worked example: root ABCD and filePath /storage/ABCD/Docs/a b.pdf. indexOf gives
                // 9, plus the root length 4, plus 1 for the separator, gives 14. The child is
                // Docs/a b.pdf, encoded as Docs%2Fa%20b.pdf and appended to sp_base.
                int index = filePath.indexOf(root);
                if (-1 == index) {
                    return "";
                }
                index = index + root.length() + 1;
                // When filePath ends right at the root, for example /storage/ABCD, the index
                // passes the end and is clamped. The child is then empty, and the bare sp_base is
                // returned.
                if (index > filePath.length()) {
                    index = filePath.length();
                }
                String child = filePath.substring(index);
                // URLEncoder writes spaces as plus signs, and these are replaced with %20 for the
                // document Uri. Slashes become %2F.
                encoded = URLEncoder.encode(child, "utf-8")
                        .replaceAll("\\+", "%20");
                return uriName + encoded;
            } else {
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it does, it returns the bare base Uri.
            e.printStackTrace();
            return uriName;
        }
    }

    /**
     * 用应用的 Context 把文件路径转换成外部存储文档的 Uri 字符串
     */
    public static String getDocumentPath(String fileValuePath) {

        // Uses the application Context, so callers need none. An empty result means no root was
        // saved, or the path does not contain the saved root name.
        Context context = AppContext.getContext();
        String spFilePath;
        spFilePath = buildDocumentUri(context, fileValuePath);
        return spFilePath;
    }

    /**
     * 把 launcher 文件的内容写入 filePath 指向的 Uri，成功返回 true；空间不足时抛出 NoSpaceLeftException
     */
    public static boolean copyFileToUri(Uri filePath, File launcher) {
        Context context = AppContext.getContext();
        OutputStream fos = null;
        InputStream is = null;
        boolean isSuccess = true;
        try {
            // A null Uri returns false before any stream opens. The finally block still runs but
            // finds nothing to close.
            if (filePath == null) {
                return false;
            }

            fos = context.getContentResolver().openOutputStream(filePath);
            if (fos != null) {
                // The output stream is already open at this point. Returning here still goes
                // through finally, which closes it.
                if (launcher == null || !launcher.exists()) {
                    isSuccess = false;
                    return isSuccess;
                }
                is = new FileInputStream(launcher);
                // Copies with an 8 KiB buffer until read returns -1. An empty source file
                // therefore writes nothing and still reports success.
                byte[] buffer = new byte[8 * 1024];
                int c;
                long start = System.currentTimeMillis();
                Logger2.log("FileSaveImpl", "while: begin");
                while ((c = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, c);
                }
                fos.flush();
                Logger2.log("FileSaveImpl", "while: end " + (System.currentTimeMillis() - start));
            } else {
                isSuccess = false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (Exception exception) {
            // Running out of space is rethrown as NoSpaceLeftException, the only failure reported
            // by an exception rather than by false. The finally block closes both streams before
            // the exception leaves the method.
            if (NoSpaceLeftException.isNoSpaceLeftException(exception))
                throw new NoSpaceLeftException();
            exception.printStackTrace();
            isSuccess = false;
        } finally {
            Logger2.log("FileSaveImpl ", "finally: ");
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger2.log("FileSaveImpl ", "finally end : ");
        }
        return isSuccess;
    }

    /**
     * 在 filePath 的父目录下新建文档（已存在时先删除），返回新文档的 Uri，失败返回 null
     */
    public static Uri createDocument(String filePath, String mimeType) {

        Context context = AppContext.getContext();
        File newFile = new File(filePath);
        // Maps the parent folder to a document Uri through the saved sp_base and sp_root. An empty
        // result, when the path is outside the saved root, skips both the delete and the create,
        // and the method returns null.
        String newFileFolderUri = buildDocumentUri(context, newFile.getParent());
        if (!newFileFolderUri.isEmpty()) {
            Uri treeUri = Uri.parse(newFileFolderUri);

            // Existence is checked with java.io.File, but the old document is removed through the
            // provider. A FileNotFoundException from that delete is logged, and creation is still
            // attempted.
            if (newFile.exists()) {//已有文件，覆写了
                try {              //清除一些数据，
                    String oldFileUri = buildDocumentUri(context, newFile.getAbsolutePath());
                    DocumentsContract.deleteDocument(context.getContentResolver(),
                            Uri.parse(oldFileUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The parent must be visible through java.io.File as well. Otherwise null is returned,
            // even though the tree Uri was built.
            if (newFile.getParentFile() != null && newFile.getParentFile().exists())
                try {
                    return DocumentsContract.createDocument(context.getContentResolver(),
                            treeUri, mimeType, newFile.getName());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    public static Uri createDocumentDefault(String filePath) {

        // The MIME type comes from an empty extension, and whatever MimeTypeMap returns for it is
        // passed on unchanged to createDocument.
        return createDocument(filePath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(""));
    }

    /**
     * Returns the first child whose isDirectory() equals onlyFile and whose getName() equals name. A null df, an
     * empty name or no children give null.
     */
    private static DocumentFile findChild(DocumentFile df, String name, boolean onlyFile) {
        if (df != null && !TextUtils.isEmpty(name)) {
            DocumentFile[] files = df.listFiles();
            if (files != null && files.length > 0) {
                DocumentFile[] candidates = files;
                int count = files.length;

                // Linear scan in listFiles order; when several children match, the first one wins.
                for (int index = 0; index < count; ++index) {
                    DocumentFile temp = candidates[index];
                    if (onlyFile == temp.isDirectory() && name.equals(temp.getName())) {
                        return temp;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only Uris served by an installed documents provider are resolved. The result is kept only
     * when target's absolute path ends with df.getName().
     */
    private static DocumentFile findDocumentForFile(Context context, Uri treeUri, File target) {
        if (treeUri != null && context != null && target != null) {
            try {
                String authority = treeUri.getAuthority();
                // The authority must belong to a provider installed on the device before
                // fromTreeUri is tried. Any Throwable is logged and gives null.
                if (!isDocumentsProvider(context, authority)) {
                    return null;
                }

                DocumentFile df = DocumentFile.fromTreeUri(context, treeUri);
                // Example: a target of /storage/ABCD with a tree named ABCD keeps the tree. A tree
                // named Download fails the suffix test and gives null.
                return null == df ? null : (!target.getAbsolutePath().endsWith(df.getName()) ? null : df);
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Resolves the tree document for the volume that holds path, using the saved sp_base grant. It
     * returns null when the path is on no known volume, when the tree name does not match that
     * volume, or when any step throws.
     */
    private static DocumentFile findDocumentByPath(Context context, String path) {
        try {
            File dir = getExternalRoot(context, path);
            if (dir == null) {
                return null;
            }

            // Unlike buildDocumentUri, this method does not call getPersistedRoot first, so it
            // depends on a root that saveRoot stored earlier.
            initPreferences(context);
            String rootUri = (String) preferences.getValue("sp_base", "");
            return rootUri == null ? null : findDocumentForFile(context, Uri.parse(rootUri), dir);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // 在存储卷中找出 targetPath 所在的卷，多个匹配时取路径最短的
    private static File getExternalRoot(Context context, String targetPath) {
        if (TextUtils.isEmpty(targetPath)) {
            return null;
        }

        ArrayList<String> paths = StorageVolumes.getStorageVolumePaths(context);
        File vol = null;
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                if (targetPath.startsWith(path)) {
                    // Example: the volume paths /storage and /storage/emulated/0 both prefix
                    // /storage/emulated/0/a.pdf. Only a shorter path replaces vol, so the result
                    // is /storage.
                    if (vol == null || vol.getAbsolutePath().length() > path.length()) {
                        vol = new File(path);
                    }
                }
            }
        }

        return vol;
    }

    private static void initPreferences(Context context) {
        if (preferences == null) {
            preferences = new PreferenceHelper(context);
        }

    }

    /**
     * Returns true when any content provider that answers the documents provider intent has
     * exactly this authority. A null or empty authority gives false without querying.
     */
    private static boolean isDocumentsProvider(Context context, String authority) {
        if (TextUtils.isEmpty(authority)) {
            return false;
        }

        Intent intent = new Intent("android.content.action.DOCUMENTS_PROVIDER");
        List<ResolveInfo> infos = context.getPackageManager().queryIntentContentProviders(intent, 0);
        Iterator<ResolveInfo> iterator = infos.iterator();
        ResolveInfo info;
        // Walks the query results until an authority matches. Running out of entries returns
        // false, so an empty result list also gives false.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            info = iterator.next();
        } while (!authority.equals(info.providerInfo.authority));

        return true;

    }

    /**
     * 从已持久化的 Uri 授权中找到外部存储的根目录，保存它的 Uri 和名称，并返回该 Uri
     */
    public static Uri getPersistedRoot(Context context) {
        int version = Build.VERSION.SDK_INT;
        Uri uri = null;
        // Below API 21 no grants are read, and null is returned.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            List<UriPermission> uriPermissions =
                    context.getContentResolver().getPersistedUriPermissions();
            Iterator<UriPermission> iterator = uriPermissions.iterator();

            // Only the first grant from the external storage provider is used. Its Uri and
            // name are saved.
            while (iterator.hasNext()) {
                UriPermission permission = iterator.next();
                String authority = permission.getUri().getAuthority();

                try {
                    // Only grants from the external storage documents authority are considered;
                    // all other grants are skipped.
                    if ("com.android.externalstorage.documents".equals(authority)) {
                        uri = permission.getUri();
                        DocumentFile rootDf = DocumentFile.fromTreeUri(context, uri);
                        // If rootDf.getName() is null, nothing is saved, but the Uri is still returned.
                        if (rootDf.getName() != null) {
                            saveRoot(context, rootDf.getUri().toString(), rootDf.getName());
                        }
                        return uri;
                    }
                } catch (Exception exception) {
                    continue;
                }
            }
        }
        return uri;
    }


    /**
     * Uses the same prefix test against mounted paths as getExternalPathInfo, but creates no
     * directory. A null file or path list, or a SecurityException, gives false.
     */
    public static boolean isExternalFile(File file) {
        List<String> paths = PathManager.getInstance().getMountedPaths();
        if (paths != null && file != null) {
            try {
                for (String path : paths) {
                    if (file.getAbsolutePath().startsWith(path)) {
                        return true;
                    }
                }
                return false;
            } catch (SecurityException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the tree's display name as sp_root and its Uri string as sp_base. buildDocumentUri
     * requires both to be non-empty before it builds any Uri.
     */
    public static void saveRoot(Context context, String uri, String uriPath) {
        initPreferences(context);
        preferences.putValue("sp_root", uriPath);
        preferences.putValue("sp_base", uri);
    }
}
