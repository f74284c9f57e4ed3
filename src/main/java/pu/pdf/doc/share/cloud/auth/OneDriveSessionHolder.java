/*
 * Keeps the signed-in OneDrive client in an application-wide singleton so other code can reach it
 * after OneDriveAuth.signIn stores it, and signs out through the client's authenticator.
 */
package pu.pdf.doc.share.cloud.auth;

import android.content.Context;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;

import java.util.concurrent.atomic.AtomicReference;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;

public class OneDriveSessionHolder {
    private static OneDriveSessionHolder instance;

    private Context context;

    private final AtomicReference<IOneDriveClient> clientRef = new AtomicReference<IOneDriveClient>();

    private OneDriveSessionHolder(Context context) {
        this.context = context;
    }

    public static final OneDriveSessionHolder getInstance() {
        if (instance == null) {
            synchronized(OneDriveSessionHolder.class) {
                if (instance == null) {
                    instance = new OneDriveSessionHolder(AppContext.getApplication());
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until setClient has stored a client.
     */
    public synchronized IOneDriveClient getClient() {
        return clientRef.get() != null ? clientRef.get() : null;
    }

    public synchronized void setClient(IOneDriveClient client) {
        clientRef.set(client);
    }

    public void signOut(final OneDriveAuth.SignOutCallback callback) {
        // With no client stored, sign-out returns at once and neither callback method is called.
        if (clientRef.get() == null) {
            return;
        }

        clientRef.get().getAuthenticator().logout(new ICallback<Void>() {
            // On a failed logout the client stays stored and the OneDrive flag in CloudPrefs is
            // unchanged.
            @Override
            public void failure(ClientException error) {
                callback.onError(error);
            }

            @Override
            public void success(Void result) {
                // The reference is cleared before the preference and the callback, so code run
                // from onSignedOut already sees no client.
                clientRef.set(null);
                CloudPrefs.getInstance().setOneDrive(false);

                callback.onSignedOut();
            }
        });
    }
}
