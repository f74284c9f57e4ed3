/*
 * Lazily builds a Google Drive API client for the signed-in cloud account and keeps it in an
 * application-wide singleton. getDrive asks for a silent sign-in when no client exists. That
 * succeeds only if the current account has granted all three Drive scopes, after which initDrive
 * stores the account's ID token in CloudPrefs and builds the Drive service bound to that account.
 */
package pu.pdf.doc.share.cloud.auth;

import android.content.Context;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.services.drive.Drive;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.database.items.account.AccountCloudHelper;
import app.pdf.doc.share.util.AppBrandUtils;

public class GoogleDriveHelper {
    private static final String TAG = "GoogleDriveHelper";
    private static GoogleDriveHelper instance;
    private Context context;
    /**
     * Null until initDrive runs; getDrive can still return null when silent sign-in fails.
     */
    private Drive drive;

    private GoogleDriveHelper(Context context) {
        this.context = context;
    }

    public static final GoogleDriveHelper getInstance() {
        if (instance == null) {
            synchronized(GoogleDriveHelper.class) {
                if (instance == null) {
                    instance = new GoogleDriveHelper(AppContext.getApplication());
                }
            }
        }

        return instance;
    }

    /**
     *
     * @return Drive Api
     */
    public Drive getDrive() {
        if (drive == null) {
            trySignInSilently();
        }
        return drive;
    }


    /**
     * 尝试后台登录
     *
     * @return 是否成功
     */
    public boolean trySignInSilently() {
        // Every one of these scopes must have been granted; an account missing any of them counts
        // as not signed in and the client stays null.
        Set<Scope> REQUIRED_SCOPES = new HashSet<>(3);
        REQUIRED_SCOPES.add(new Scope("https://www.googleapis.com/auth/drive.file"));
        REQUIRED_SCOPES.add(new Scope("https://www.googleapis.com/auth/drive"));
        REQUIRED_SCOPES.add(new Scope("https://www.googleapis.com/auth/drive.metadata"));

        GoogleSignInAccount account = AccountCloudHelper.getCurrentCloudAccount();
        if (account == null || !account.getGrantedScopes().containsAll(REQUIRED_SCOPES)) {
            return false;
        }

        initDrive(account);
        return true;
    }


    /**
     * 初始化 Drive Api
     */
    public void initDrive(GoogleSignInAccount account) {

        final String[] SCOPES = {
                "https://www.googleapis.com/auth/drive.file",
                "https://www.googleapis.com/auth/drive",
                "https://www.googleapis.com/auth/drive.metadata"
        };
        Logger2.debug(TAG, "Signed in as " + account.getEmail());

        // Only the ID token is saved here; the credential below is built from the account object,
        // not from this token.
        CloudPrefs.getInstance().setGoogleAccount(account.getIdToken());
        com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(
                context, Arrays.asList(SCOPES));
        // Binding the account lets the credential obtain OAuth2 tokens for the scopes above when
        // Drive requests are made.
        credential.setSelectedAccount(account.getAccount());
        // The application name sent with requests is chosen by the app brand check.
        Drive mService = new Drive.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                new com.google.api.client.json.gson.GsonFactory(),
                credential).setApplicationName(AppBrandUtils.isPdfReader(AppContext.getContext()) ? "" : "PDF Reader Pro")
                .build();
        this.drive = mService;
    }
}
