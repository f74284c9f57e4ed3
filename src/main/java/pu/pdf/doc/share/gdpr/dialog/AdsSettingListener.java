/*
 * Receives the ads dialog's switch changes, with each new state, and its three link actions.
 */
package pu.pdf.doc.share.gdpr.dialog;

public interface AdsSettingListener {
    void onGoogleToggled(boolean isOn);

    void onFacebookToggled(boolean isOn);

    void onOtherToggled(boolean isOn);

    void onManageClicked();

    void onPolicyClicked();

    void onMoreClicked();
}
