/*
 * Wraps the native save calls for a document handle. The expected order is newNative, then
 * startSave, then continueSaving repeatedly, then resetDocument if needed, and finally
 * deleteNative. Each wrapper except newNative catches exceptions from the native call and logs
 * them. The wrappers that return a value then return a failure value: -1 from closeParser and
 * continueSaving, and false from startSave.
 */
package cn.norvavio.moffice.pdf.core.io;

import cn.norvavio.base.color.Logger2;

final class PDFNativeSaver {

    private final String tag = PDFNativeSaver.class.getSimpleName();

    public int closeParser(long nativeDocument) {
        try {
            return native_closeParser(nativeDocument);
        } catch (Exception e) {
            Logger2.logError(tag, "Error", e);
            return -1;
        }
    }

    public int continueSaving(long saverHandle, int maxTime) {
        try {
            return native_continue(saverHandle, maxTime);
        } catch (Exception e) {
            Logger2.logError(tag, "Error", e);
            return -1;
        }
    }

    public void deleteNative(long saverHandle) {
        try {
            native_delete(saverHandle);
        } catch (Exception e) {
            Logger2.logError(tag, "Error", e);
        }
    }

    /**
     * Not wrapped in a try block, so an exception from native_new reaches the caller.
     */
    public long newNative(long document, boolean isReset) {
        return native_new(document, isReset);
    }

    public void resetDocument(long saverHandle) {
        try {
            native_ResetDocument(saverHandle);
        } catch (Exception e) {
            Logger2.logError(tag, "Error", e);
        }
    }

    public boolean startSave(long saverHandle, String destPath) {
        try {
            return native_start(saverHandle, destPath);
        } catch (Exception e) {
            Logger2.logError(tag, "Error", e);
            return false;
        }
    }

    private native void native_ResetDocument(long saverHandle);

    private native int native_closeParser(long nativeDocument);

    private native int native_continue(long saverHandle, int maxTime);

    private native void native_delete(long saverHandle);

    private native long native_new(long document, boolean isReset);

    private native boolean native_start(long saverHandle, String destPath);
}
