/*
 * Relays the results of a background PDF open to an OpenCallback on the main thread. Each send
 * method posts a message with a fixed "what" code to the main looper. handleMessage maps that code
 * back to the matching callback method, so the callback always runs on the UI thread, whichever
 * thread posted. The callback is held weakly, and once it has been collected every message is
 * dropped. Only the success message carries a payload: a SparseArray holding the document and the
 * password that was used.
 */
package pu.pdf.doc.converter.library.password;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import java.lang.ref.WeakReference;

public final class OpenHandler extends Handler {
    /**
     * Keys inside the SparseArray payload of the success message, not message codes; they only
     * need to differ from each other.
     */
    private static final int OPEN_DOC = 11;
    private static final int OPEN_PWD = 12;
    /**
     * Held weakly so that queued messages do not keep the callback and whatever it references
     * alive.
     */
    private WeakReference<OpenCallback> owner;

    public OpenHandler(OpenCallback owner) {
        // Binding to the main looper is what moves callbacks onto the UI thread, even when send
        // methods are called from a pool thread.
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    void sendPasswordError() {
        sendEmptyMessage(3);
    }

    void sendFileDamaged() {
        sendEmptyMessage(4);
    }

    void sendPasswordRequired() {
        sendEmptyMessage(2);
    }

    void sendHideLoading() {
        sendEmptyMessage(10);
    }

    void sendOpenSuccess(PDFDocument doc, String password) {
        // A Message has a single obj slot, so the document and password travel together; the
        // password is null when none was needed.
        SparseArray values = new SparseArray(2);
        values.put(OPEN_DOC, doc);
        values.put(OPEN_PWD, password);
        Message.obtain(this, 1, values).sendToTarget();
    }

    void sendShowLoading() {
        sendEmptyMessage(9);
    }

    void sendFormatError() {
        sendEmptyMessage(5);
    }

    void sendUnknownError() {
        sendEmptyMessage(8);
    }

    void sendSecurityError() {
        sendEmptyMessage(7);
    }

    @Override
    public void handleMessage(Message msg) {
        WeakReference<OpenCallback> ownerRef = this.owner;
        // Messages that arrive after the callback has been collected fall through with no effect.
        if (ownerRef != null && ownerRef.get() != null) {
            switch (msg.what) {
                case 1:
                    SparseArray values = (SparseArray) msg.obj;
                    PDFDocument doc = (PDFDocument) values.get(OPEN_DOC);
                    String passwrod = (String) values.get(OPEN_PWD);
                    this.owner.get().onOpenSuccess(doc, passwrod);
                    return;
                case 2:
                    this.owner.get().onPasswordRequired();
                    return;
                case 3:
                    this.owner.get().onPasswordError();
                    return;
                case 4:
                    this.owner.get().onFileDamaged();
                    return;
                case 5:
                    this.owner.get().onFormatError();
                    return;
                case 6:
                    this.owner.get().onCertificateRequired();
                    // falls through: a certificate request is also reported as a security error
                case 7:
                    this.owner.get().onSecurityError();
                    return;
                case 8:
                    this.owner.get().onUnknownError();
                    return;
                case 9:
                    this.owner.get().onShowLoading();
                    return;
                case 10:
                    this.owner.get().onHideLoading();
                    return;
                // Codes not listed here are ignored.
                default:
                    return;
            }
        }
    }
}
