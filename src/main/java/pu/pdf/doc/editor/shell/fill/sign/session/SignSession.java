package pu.pdf.doc.editor.shell.fill.sign.session;

import android.database.Observable;

/**
 * Tells the sign drawers that a signature or initials picture was saved. The type is
 * "create_signature" or "create_initials". Registering the same listener twice, or unregistering
 * one that is not registered, throws IllegalStateException.
 */
public class SignSession extends Observable<SignSession.Listener> {

    public void notifySignatureChanged(String signType) {
        synchronized (mObservers) {
            // Backwards, so a listener may unregister itself while being notified.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSignatureChanged(signType);
            }
        }
    }

    public interface Listener {
        void onSignatureChanged(String signType);
    }
}
