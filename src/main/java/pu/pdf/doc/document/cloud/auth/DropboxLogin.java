/*
 * Starts the Dropbox OAuth2 authentication flow from the given activity, using the app key looked
 * up through the application context.
 */
package pu.pdf.doc.document.cloud.auth;

import android.app.Activity;

import cn.norvavio.base.AppContext;

import app.pdf.doc.share.util.AppBrandUtils;

/**
 * 登录到dropbox
 */
public class DropboxLogin {

    public void signIn(Activity activity) {
        com.dropbox.core.android.Auth.startOAuth2Authentication(activity, AppBrandUtils.getDropboxAppKey(AppContext.getContext()));
    }
}
