/*
 * Keeps a list of stream file records in memory, loaded from SP-kind preferences when the instance
 * is built and written back whole after each change. Records are matched by StreamFileRecord
 * equality, so saving or updating moves a record to the end and the end holds the newest. saveFile
 * also caps the list length. Changes run under mLock, while lookups walk the list without it.
 */
package pu.pdf.doc.document.intent;

import android.text.TextUtils;

import cn.norvavio.base.color.Logger2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import pu.pdf.doc.document.prefs.PreferenceFactory;
import pu.pdf.doc.document.prefs.Preferences;
import app.pdf.doc.share.util.MainThreadHandler;

public class StreamFileDao {
    private static final String FILENAME = "stream1.file";
    private static final String TAG = "StreamFileDao";
    private static StreamFileDao instance;
    private ArrayList<StreamFileRecord> files;
    private Object mLock = new Object();
    private Preferences store = PreferenceFactory.getStore(PreferenceFactory.StoreKind.SP);

    private StreamFileDao() {
        files = loadFiles();
    }

    public static synchronized StreamFileDao getInstance() {
        if (null == instance) {
            instance = new StreamFileDao();
        }
        return instance;
    }

    private ArrayList<StreamFileRecord> loadFiles() {

        // Falls back to an empty list both when storage holds nothing and when reading throws, so
        // callers never get null.
        synchronized (mLock) {
            try {
                files = readStoredFiles();
                if (null == files) {
                    files = new ArrayList<>();
                }
            } catch (Exception e) {
                Logger2.e(TAG, "init data error.", e);
            } finally {
                if (null == files) {
                    files = new ArrayList<StreamFileRecord>();
                }
            }
        }
        return files;
    }

    private ArrayList<StreamFileRecord> readStoredFiles() {
        return store
                .getObject(FILENAME, "data", new TypeToken<ArrayList<StreamFileRecord>>() {
                }.getType());
    }

    /**
     * Posted through MainThreadHandler rather than written inline. The runnable stores whatever
     * the list holds when it runs, under the key data of FILENAME.
     */
    private void persistAsync() {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                store.putObject(FILENAME, "data", files);
            }
        });
    }

    /**
     * Drops the two oldest records once the list exceeds 300, so adding the 301st leaves 299.
     */
    private void trimFiles() {
        if (null != files && files.size() > 300) {
            files.remove(0);
            files.remove(0);
        }
    }

    public void saveFile(StreamFileRecord file) {

        if (null == file) {
            return;
        }

        synchronized (mLock) {
            readStoredFiles();
            // indexOf uses the uri-based equals, so an older record with the same uri is replaced
            // and the new one goes to the end.
            int index = files.indexOf(file);
            if (index >= 0) {
                files.remove(index);
            }
            files.add(file);

            trimFiles();
            persistAsync();
        }
    }

    public ArrayList<StreamFileRecord> getFiles() {
        // Reads storage only if no list is held yet; otherwise returns the in-memory list.
        if (null == files) {
            files = loadFiles();
        }
        return files;
    }

    public StreamFileRecord findByPath(String path) {
        ArrayList<StreamFileRecord> fs = getFiles();
        for (Iterator<StreamFileRecord> it = fs.iterator(); it.hasNext(); ) {
            StreamFileRecord f = it.next();
            // Matching ignores case. An empty or null path never matches, so the result is null.
            if (!TextUtils.isEmpty(path) && path.equalsIgnoreCase(f.getFilePath())) {
                return f;
            }
        }
        return null;
    }

    public StreamFileRecord findByUri(String uri) {
        ArrayList<StreamFileRecord> fs = getFiles();
        for (Iterator<StreamFileRecord> it = fs.iterator(); it.hasNext(); ) {
            StreamFileRecord f = it.next();
            if (!TextUtils.isEmpty(uri) && uri.equalsIgnoreCase(f.getUri())) {
                return f;
            }
        }
        return null;
    }

    /**
     * Removes the record whose uri is equal, if one exists, and persists.
     */
    public void removeFile(StreamFileRecord file) {
        if (null != file) {
            synchronized (mLock) {
                readStoredFiles();
                files.remove(file);
                persistAsync();
            }
        }
    }

    /**
     * Does the same move-to-end as saveFile but without the 300 cap.
     */
    public void updateFile(StreamFileRecord file) {
        if (null == file) {
            return;
        }
        synchronized (mLock) {
            int index = files.indexOf(file);
            if (index >= 0) {
                files.remove(index);
            }
            files.add(file);
            persistAsync();
        }
    }
}
