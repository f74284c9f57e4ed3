/*
 * Reads login state from stored cloud preferences and opens login screens through ARouter. Each
 * entry point first checks the network and returns silently when it is unavailable.
 * lastLoginRequestCode is shared static state written by startLogin and startLoginFromContext.
 */
package app.pdf.doc.share.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.base.AppContext;
import com.alibaba.android.arouter.launcher.ARouter;
import pu.pdf.doc.share.CloudPrefs;

public class LoginNavigator {

    /**
     * Holds the request code of the last login started by startLogin. startLoginFromContext resets
     * it to 0, and startSingleLogin leaves it unchanged.
     */
    public static int lastLoginRequestCode = 0;

    /**
     * Counts as logged in only when both the session id and the account email are non-empty.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())
                && !TextUtils.isEmpty(CloudPrefs.getInstance().getAccountEmail());
    }

    public static void startSingleLogin(Activity activity, String origin, int loginWhichApp,
            int requestCode, boolean requestPermission) {
        boolean netEnabled = NetworkUtil.checkNetworkAvailable(activity, true);
        if (!netEnabled) {
            return;
        }
        // The route receives the origin, the target-app code and the permission flag, and the
        // result comes back to the activity under requestCode.
        ARouter.getInstance().build("/pdfLogin/account/SingleLoginActivity")
                .withInt("_key_login_which_app", loginWhichApp)
                .withString("origin", origin)
                .withBoolean("_key_login_request_permission", requestPermission)
                .navigation(activity, requestCode);

    }

    public static void startLogin(Activity activity, int requestCode) {
        boolean netEnabled = NetworkUtil.checkNetworkAvailable(activity, true);
        if (!netEnabled) {
            return;
        }
        String accountMode = CloudPrefs.getInstance().getAccountMode();
        // The account mode may carry an "email:" marker. replace removes every occurrence of it,
        // leaving the address that prefills the login screen.
        if (!TextUtils.isEmpty(accountMode) && accountMode.contains("email:")) {
            accountMode = accountMode.replace("email:", "");
        }
        // Passes true only for the reader brand.
        boolean appCodePdf = AppBrandUtils.isPdfReader(AppContext.getContext());
        ARouter.getInstance().build("/pdfLogin/account/LoginActivity").withString("email_address", accountMode)
                .withBoolean("_key_login_which_app", appCodePdf).navigation(activity, requestCode);
        lastLoginRequestCode = requestCode;
    }

    public static void startLoginFromContext(Context context) {
        boolean netEnabled = NetworkUtil.checkNetworkAvailable(context, true);
        if (!netEnabled) {
            return;
        }
        String accountMode = CloudPrefs.getInstance().getAccountMode();
        if (!TextUtils.isEmpty(accountMode) && accountMode.contains("email:")) {
            accountMode = accountMode.replace("email:", "");
        }
        // Here the flag is true for every brand except the editor, unknown included.
        boolean appCodePdf = !(AppBrandUtils.isEditor(AppContext.getContext()));
        // Navigating without an activity delivers no result, which matches the stored request code
        // of 0.
        ARouter.getInstance().build("/pdfLogin/account/LoginActivity").withString("email_address", accountMode)
                .withBoolean("_key_login_which_app", appCodePdf).navigation();
        lastLoginRequestCode = 0;
    }
}
