/*
 * Gives SocialLogin its provider name, which drives the OAuth URL request and the web sign-in
 * launch.
 */
package pu.pdf.doc.login.social;

import android.app.Activity;

public class FacebookLogin extends SocialLogin {
    public FacebookLogin(Activity activity) {
        super(activity);
    }

    @Override
    protected String getProviderName() {
        return "facebook";
    }
}
