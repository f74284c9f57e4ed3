/*
 * Reports a cloud action's outcome: an id and name on success, or a message on error.
 */
package pu.pdf.doc.cloud.drive;

/**
 * 云端操作回调。
 */
public interface ActionCallback {
    void onSuccess(String id, String name);
    void onError(String message);
}
