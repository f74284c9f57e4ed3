package pu.pdf.doc.login.callback;

import androidx.fragment.app.FragmentActivity;

/**
 * The single Google sign-in session of ActSingleLogin: it reuses the last login config and
 * registers its result launchers while the screen is being created.
 */
public class LoginManager extends ThirdPartyLoginHelper {

    public LoginManager(String source) {
        super(source, true);
    }

    /**
     * Statistics style of the last login config, or null without one.
     */
    public String getStatisticsStyle2() {
        LoginConfig config = pu.pdf.doc.login.session.LoginManager.getLoginConfig();
        return config == null ? null : config.getStatisticsStyle();
    }

    public boolean loginWithGoogle(FragmentActivity activity, LoginCallback callback) {
        return loginWithGoogleSilent(activity, callback, true);
    }
}
