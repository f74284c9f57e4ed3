/*
 * About screen at the route "/main/about/EditorAboutActivity", built on HomeAboutActivity by
 * supplying the logo, app label, version subtitle and policy links from PrivacyPolicyDialog.
 * initViews attaches two handlers after the parent's setup. Taps on the toolbar title feed a
 * rapid-tap counter. The send button opens a privacy choice dialog, and accepting it opens a
 * policy URL through the inherited view model. The nested listener sends its link callbacks to
 * other policy URLs in the same way.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.about;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import pu.pdf.doc.share.gdpr.dialog.AdsSettingListener;
import pu.pdf.doc.share.gdpr.dialog.PrivacyListener;
import pu.pdf.doc.share.gdpr.dialog.PrivacySelectDialog;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.user.about.HomeAboutActivity;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

@Route(path = "/main/about/EditorAboutActivity")
public class ActEditorAbout extends HomeAboutActivity {

    /**
     * clickCount and lastClickTime together track a run of toolbar-title taps; each tap within one
     * second of the previous one extends the run.
     */
    private int clickCount;
    private long lastClickTime;

    private void onCloseClicked(View view) {
        // Maximum time between clicks
        final long threshold = 1000;
        // Because lastClickTime starts at 0, the first tap always restarts the run at 1. For
        // example, taps at 0 ms, 600 ms and 1700 ms give counts 1, 2 and then 1, since the last
        // gap of 1100 ms exceeds the threshold.
        if (System.currentTimeMillis() - lastClickTime < threshold) {
            lastClickTime = System.currentTimeMillis();
            clickCount++;
        } else {
            // Reset count and timestamp if the interval between clicks exceeds the threshold
            clickCount = 1;
            lastClickTime = System.currentTimeMillis();
        }
    }

    private void showAccountDialog(View view) {
        // Accepting opens a policy URL; rejecting calls onAccountChanged, which currently performs
        // no work.
        final PrivacySelectDialog dialog = new PrivacySelectDialog(view.getContext(),
                new PrivacyListener() {
                    @Override
                    public void onAccept() {
                        aboutViewModel.openUrl(PrivacyPolicyDialog.INSTANCE.getWpsPolicyUrl());
                    }

                    @Override
                    public void onReject() {
                        onAccountChanged();
                    }
                });
        dialog.show();
    }

    private void onAccountChanged() {
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getBackgroundRes() {
        return 0;
    }

    @Override
    public String getAppName() {
        return ViewUtils.getAppLabel(AppContext.getContext());
    }

    @Override
    public String getSubtitle() {
        // The subtitle is the app's version name.
        return AppContext.getVersionName();
    }

    @Override
    public String getOpenSourceUrl() {
        return PrivacyPolicyDialog.INSTANCE.getOsPolicyUrl();
    }

    @Override
    public String getLicenseUrl() {
        return PrivacyPolicyDialog.INSTANCE.getUserPolicyUrl();
    }

    @Override
    protected boolean needsStoragePermission() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        binding.toolbar.setOnTitleEventListener(view -> onCloseClicked(view));
        binding.sendButton.setOnClickListener(view -> showAccountDialog(view));
    }

    /**
     * Holds the activity so its link callbacks can reach the activity's aboutViewModel; the three
     * toggle callbacks do nothing.
     */
    static class ShareListener implements AdsSettingListener {

        final ActEditorAbout about;

        ShareListener(ActEditorAbout about) {
            this.about = about;
        }

        @Override
        public void onFacebookToggled(boolean isChecked) {

        }

        @Override
        public void onGoogleToggled(boolean isChecked) {

        }

        @Override
        public void onOtherToggled(boolean isChecked) {

        }

        @Override
        public void onMoreClicked() {
            about.aboutViewModel.openUrl(PrivacyPolicyDialog.INSTANCE.getAdsPolicyUrl());
        }

        @Override
        public void onPolicyClicked() {
            about.aboutViewModel.openUrl(PrivacyPolicyDialog.INSTANCE.getFacebookPolicyUrl());
        }

        @Override
        public void onManageClicked() {
            about.aboutViewModel.openUrl(PrivacyPolicyDialog.INSTANCE.getGooglePolicyUrl());
        }

    }
}
