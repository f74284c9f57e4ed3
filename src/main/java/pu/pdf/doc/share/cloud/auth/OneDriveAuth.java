/*
 * Signs a user in to OneDrive through the SDK's interactive login. On success it publishes the
 * built client to OneDriveSessionHolder and marks OneDrive as connected in CloudPrefs before
 * telling the caller.
 */
package pu.pdf.doc.share.cloud.auth;

import android.app.Activity;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;
import com.onedrive.sdk.extensions.OneDriveClient;
import com.onedrive.sdk.extensions.IOneDriveClient;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.cloud.ErrorDialogCallback;
import app.pdf.doc.share.util.AppBrandUtils;

/**
 * 描述 : OneDrive授权
 */
public class OneDriveAuth {

    /**
     * Builds a fresh config on each sign-in; the client ID comes from the brand settings and the
     * scopes ask for read/write, app-folder, offline access and email.
     */
    private IClientConfig createAuthClient() {
        IClientConfig client = com.onedrive.sdk.core.DefaultClientConfig.createWithAuthenticator(new MSAAuthenticator() {
            @Override
            public String getClientId() {
                return AppBrandUtils.getOneDriveClientId(AppContext.getContext());
            }

            @Override
            public String[] getScopes() {
                return new String[]{"onedrive.readwrite", "onedrive.appfolder", "wl.offline_access", "wl.emails"};
            }
        });

        client.getLogger().setLoggingLevel(com.onedrive.sdk.logger.LoggerLevel.Debug);
        return client;
    }

    /**
     * Callback contract used by OneDriveSessionHolder.signOut.
     */
    public interface SignOutCallback {
        void onSignedOut();

        void onError(ClientException error);
    }

    /**
     * Synchronized on this instance, which only serializes starting the login; the result arrives
     * later through the callback.
     */
    public synchronized void signIn(Activity activity, final ICallback<Void> callback) {
        new OneDriveClient.Builder()
                .fromConfig(createAuthClient())
                .loginAndBuildClient(activity, new ErrorDialogCallback<IOneDriveClient>(activity) {
                    // Overriding failure replaces the base dialog: the error goes straight to the
                    // caller, who must report it.
                    @Override
                    public void failure(ClientException error) {
                        callback.failure(error);
                    }

                    @Override
                    public void success(IOneDriveClient clientSession) {
                        OneDriveSessionHolder.getInstance().setClient(clientSession);
                        CloudPrefs.getInstance().setOneDrive(true);
                        callback.success(null);
                    }
                });
    }
}
