/*
 * Serves the user-agreement and privacy-policy URLs to other modules as a routed service, reading
 * both from PrivacyPolicyDialog.INSTANCE; initialization does nothing.
 */
package pu.pdf.doc.user.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import pu.pdf.doc.share.arouter.service.IUserConfigService;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

@Route(path = "/user/global/config/service")
public class UserConfigServiceImpl implements IUserConfigService {

    @Override
    public String getUserAgreementUrl() {
        return PrivacyPolicyDialog.INSTANCE.getUserPolicyUrl();
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return PrivacyPolicyDialog.INSTANCE.getWpsPolicyUrl();
    }

    /**
     * Nothing is set up here, and the URLs are read from the dialog again on each call.
     */
    @Override
    public void init(Context context) {

    }
}
