/*
 * Supplies the provider name that SocialLogin needs to request and open this provider's sign-in
 * page.
 */
package pu.pdf.doc.login.social;

import android.app.Activity;

public class TwitterLogin extends SocialLogin {
    public TwitterLogin(Activity activity) {
        super(activity);
    }

    @Override
    protected String getProviderName() {
        return "twitter";
    }
}
