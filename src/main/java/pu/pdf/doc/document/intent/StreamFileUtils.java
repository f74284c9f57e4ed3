/*
 * Helpers for files received through an intent: finding the saved record for a local path,
 * recovering a real path from a content uri, and writing an edited local copy back to its source
 * uri. touchAndWriteBack ties these to StreamFileDao. It refreshes the record's modify time, then
 * copies the file to the record's uri according to its scheme.
 */
package pu.pdf.doc.document.intent;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.IoUtils;
import cn.norvavio.base.color.Logger2;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pu.pdf.doc.document.convert2.ConvertLauncher;

public class StreamFileUtils {

    /**
     * Returns null for an empty path without touching the DAO. Otherwise it does a lookup by path
     * that ignores case.
     */
    public static StreamFileRecord findRecord(String path) {
        StreamFileRecord record = null;
        if (TextUtils.isEmpty(path)) {
            return record;
        }
        StreamFileDao dao = StreamFileDao.getInstance();
        record = dao.findByPath(path);
        return record;
    }

    public static String resolveExternalPath(Intent intent) {
        try {
            // opening for write fails with a SecurityException whose message holds the external path
            ContentResolver resolver = AppContext.getApplication().getContentResolver();
            // Mode wa asks for write-append. If the open succeeds, the descriptor is closed and
            // null is returned.
            ParcelFileDescriptor descriptor = resolver.openFileDescriptor(intent.getData(), "wa");
            descriptor.close();
        } catch (SecurityException e) {
            Logger2.e("StreamFile", "parseExtVolumnsFile SecurityException", e);
            Logger2.e("StreamFile", "parseExtVolumnsFile SecurityException", e);
            // The greedy group takes everything up to the last colon that has text after it. For a
            // message ending External path:/storage/a.pdf:x it yields /storage/a.pdf, trimmed.
            Pattern p = Pattern.compile("External path:(.+):.+");
            Matcher m = p.matcher(e.getMessage());
            if (m.find()) {
                String extPath = m.group(1);
                if (!TextUtils.isEmpty(extPath)) {
                    return extPath.trim();
                } else {
                    return extPath;
                }
            }
        } catch (Exception e) {
            Logger2.e("StreamFile", "parseExtVolumnsFile error", e);
            Logger2.e("StreamFile", "parseExtVolumnsFile error", e);
        }
        return null;
    }

    /**
     * Returns true when no record exists or the uri scheme is neither file nor content, so only a
     * failed copy gives false. The modify time is saved before copying, so it changes even if the
     * copy fails.
     */
    public static boolean touchAndWriteBack(String filePath) {
        StreamFileRecord record = StreamFileDao.getInstance().findByPath(filePath);
        if (null != record) {
            Uri uri = Uri.parse(record.getUri());
            String scheme = uri.getScheme();
            //update modify time.
            record.setModifyTime(System.currentTimeMillis());
            StreamFileDao.getInstance().updateFile(record);
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                return copyToFilePath(filePath, uri);
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                return copyToContentUri(filePath, uri);
            }
        }
        return true;
    }

    private static boolean copyToContentUri(final String filePath, final Uri orig) {
        FileInputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(filePath);
            ParcelFileDescriptor descriptor = null;
            // Uses wt, write with truncate, when ConvertLauncher allows it, and plain w otherwise.
            if (ConvertLauncher.isAllowed()) {
                descriptor = AppContext.getApplication().getContentResolver()
                        .openFileDescriptor(orig, "wt");
            } else {
                descriptor = AppContext.getApplication().getContentResolver()
                        .openFileDescriptor(orig, "w");
            }
            out = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor);
            Logger2.d("StreamFile", "filePath length=" + in.available() + ", statSize=" + descriptor
                    .getStatSize());
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            Logger2.e("StreamFile", "write back to content uri error.", e);
            Logger2.e("StreamFile", "write back to content uri error.", e);
        } finally {
            // Closing out also closes the descriptor it wraps.
            IoUtils.close(in);
            IoUtils.close(out);
        }
        return false;
    }

    /**
     * Copies to the path part of the file uri and returns FileStore's result.
     */
    private static boolean copyToFilePath(String filePath, Uri uri) {
        return FileStore.copyFile(filePath, uri.getPath());
    }
}
