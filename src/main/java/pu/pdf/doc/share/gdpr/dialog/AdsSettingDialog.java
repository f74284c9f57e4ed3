/*
 * Shows a dialog with a transparent background, three ad-partner switches and four actions, and
 * forwards each toggle and click to the AdsSettingListener given at construction. Callers set the
 * starting switch states through the public setters. On each dismissal, whether from the close
 * button or otherwise, the dialog reports the final switch states and whether "learn more" was
 * tapped to analytics. It then clears that tap flag for the next showing.
 */
package pu.pdf.doc.share.gdpr.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.binding.SettingsLoginBinding;

public class AdsSettingDialog extends BindingDialog<SettingsLoginBinding> {

    private AdsSettingListener listener;
    /**
     * Records a "learn more" tap during one showing; dismiss() resets it.
     */
    private boolean moreClicked = false;

    public AdsSettingDialog(Context context, AdsSettingListener listener) {
        super(context, R.style.PDFCommonDialogStyle);
        //noinspection ConstantConditions
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
    }

    /**
     * Runs from initViews, once the binding exists. The Facebook login button triggers the policy
     * action and the Google login button triggers the manage action.
     */
    private void bindListeners() {
        binding.googleSwitch.setOnCheckedChangeListener(this::onGoogleChanged);
        binding.facebookSwitch.setOnCheckedChangeListener(this::onFacebookChanged);
        binding.otherPartnersSwitch.setOnCheckedChangeListener(this::onOtherChanged);

        binding.closeButton.setOnClickListener(this::onCancelClicked);
        binding.facebookLoginButton.setOnClickListener(this::onPolicyClicked);
        binding.googleLoginButton.setOnClickListener(this::onManageClicked);
        binding.learnMoreText.setOnClickListener(this::onMoreClicked);
    }

    private void onGoogleChanged(CompoundButton button, boolean isChecked) {
        listener.onGoogleToggled(isChecked);
        // Setting the same state again does not fire the change listener, because a CompoundButton
        // notifies only on a real change, so this cannot loop.
        binding.googleSwitch.setChecked(isChecked);
    }

    private void onFacebookChanged(CompoundButton button, boolean isChecked) {
        listener.onFacebookToggled(isChecked);
        binding.facebookSwitch.setChecked(isChecked);
    }

    private void onOtherChanged(CompoundButton button, boolean isChecked) {
        listener.onOtherToggled(isChecked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onPolicyClicked(View v) {
        listener.onPolicyClicked();
    }

    private void onManageClicked(View v) {
        listener.onManageClicked();
    }

    private void onMoreClicked(View v) {
        listener.onMoreClicked();
        moreClicked = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ads_setting_dialog;
    }

    @Override
    protected void initViews() {
        bindListeners();
    }

    /**
     * Once the listeners are bound, a value that differs from the current state also fires
     * onGoogleChanged and so reaches the listener; the other two setters behave the same way.
     */
    public void setGoogleChecked(boolean checked) {
        binding.googleSwitch.setChecked(checked);
    }

    public void setFacebookChecked(boolean checked) {
        binding.facebookSwitch.setChecked(checked);
    }

    public void setOtherChecked(boolean checked) {
        binding.otherPartnersSwitch.setChecked(checked);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal logs one event, and each flag is "1" or "0". For example, with only
        // Google on, state_google is "1" and state_facebook and state_other are "0".
        boolean googleChecked = binding.googleSwitch.isChecked();
        boolean facebookChecked = binding.facebookSwitch.isChecked();
        boolean otherChecked = binding.otherPartnersSwitch.isChecked();

        Bundle bundle = new Bundle();
        bundle.putString("op", "show");
        bundle.putString("if_click_more", moreClicked ? "1" : "0");
        bundle.putString("state_google", googleChecked ? "1" : "0");
        bundle.putString("state_facebook", facebookChecked ? "1" : "0");
        bundle.putString("state_other", otherChecked ? "1" : "0");
        EventTracker.getInstance().trackGdprAdSettings(bundle);
        moreClicked = false;
    }
}
