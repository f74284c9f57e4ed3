/*
 * Offers three third-party login buttons in a dialog shown over a BaseActivity. Each click checks
 * the network first; if the network is available, the dialog is dismissed and the matching login
 * helper starts with the activity, otherwise the dialog stays open. The dropbox and twitter clicks
 * are logged before that check, so they count even when offline.
 */
package pu.pdf.doc.login.view.dialog;

import android.view.View;

import java.lang.ref.WeakReference;

import pu.pdf.doc.login.R;
import pu.pdf.doc.login.social.DropboxLogin;
import pu.pdf.doc.login.social.FacebookLogin;
import pu.pdf.doc.login.social.TwitterLogin;
import pu.pdf.doc.login.binding.ThirdPartyBaseBinding;
import pu.pdf.doc.login.track.LoginCategory;
import pu.pdf.doc.login.track.LoginTracker;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.NetworkUtil;

public class LoginThirdDialog extends BindingDialog<ThirdPartyBaseBinding> {

    /**
     * Held weakly so the dialog does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<BaseActivity> activityRef;

    public LoginThirdDialog(BaseActivity activity) {
        super(activity, R.style.thirdLoginDialogStyle);
        this.activityRef = new WeakReference<>(activity);
    }


    /**
     * Returns the stored login page show count as a string for the tracking calls.
     */
    private String getUserId() {
        return CloudPrefs.getInstance().getLoginPageShowCount() + "";
    }

    private void onDropboxClicked(View view) {
        EventTracker.getInstance().trackLoginPageClick("dropbox");
        LoginTracker.logLoginPageEvent("more-dropbox", "click", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode), getUserId(), "normal", "dropbox");

        if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
            return;
        }

        // Dismissed before the login starts, so the dialog is gone when the login flow takes over.
        dismiss();
        DropboxLogin dropboxLogin = new DropboxLogin(activityRef.get());
        dropboxLogin.startLogin();
    }



    /**
     * Bound to facebookButton; unlike the other two handlers it logs no event before the network
     * check.
     */
    private void onAltLoginClicked(View view) {
        if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
            return;
        }
        dismiss();
        FacebookLogin facebookLogin = new FacebookLogin(activityRef.get());
        facebookLogin.startLogin();
    }

    private void onTwitterClicked(View view) {
        LoginTracker.logLoginPageEvent("more-twitter", "click", LoginCategory.categoryFor(LoginNavigator.lastLoginRequestCode), getUserId(), "normal", "twitter");
        EventTracker.getInstance().trackLoginPageClick("twitter");

        if (!NetworkUtil.checkNetworkAvailable(activityRef.get(), true)) {
            return;
        }

        dismiss();
        TwitterLogin twitterLogin = new TwitterLogin(activityRef.get());
        twitterLogin.startLogin();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_third_layout;
    }

    @Override
    protected void initViews() {
        binding.dropboxButton.setOnClickListener(this::onDropboxClicked);
        binding.facebookButton.setOnClickListener(this::onAltLoginClicked);
        binding.twitterButton.setOnClickListener(this::onTwitterClicked);
    }
}
