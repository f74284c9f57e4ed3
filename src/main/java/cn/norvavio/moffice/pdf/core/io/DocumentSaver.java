/*
 * Defines how a document is saved to a path, with cancel, dispose and a running check, and a
 * listener for start, progress, saved, interrupted and error events; file handling is passed in as
 * a SaveFileManager.
 */
package cn.norvavio.moffice.pdf.core.io;

public interface DocumentSaver {

    interface SaveListener {

        void onSaved(String path);

        void onInterrupted();

        void onError(int errorCode, String message);

        void onProgress(float progress);

        void onStart();
    }

    void cancel();

    void dispose();

    boolean isRunning();

    boolean save(String path, SaveFileManager saveFileManager, boolean isResetDocument);

    boolean saveQuietly(String path, SaveFileManager saveFileManager);

    boolean saveWithLimit(String path, SaveFileManager saveFileManager, long sizeLimit, boolean isResetDocument);

    void setListener(SaveListener listener);
}
