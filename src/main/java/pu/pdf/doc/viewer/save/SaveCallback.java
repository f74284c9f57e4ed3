package pu.pdf.doc.viewer.save;

/**
 * Callbacks that a save reports through: start, percent progress, cancellation, error code and the
 * final saved path.
 */
public interface SaveCallback {

    void setProgress(int value);

    void onCancelled();

    void onStarted();

    void onFinished(String filePath);

    void onSuccess(String filePath);

    void onError(int code);
}
