/*
 * Full-screen paid splash that hosts a feature grid and drives subscription purchase through
 * PaySplashViewModel. initViews creates the view model once, wires this activity in as its
 * callback and observes its LiveData. loading toggles a progress dialog, messageEvent and purchase
 * requests run handleProduct, splashDismissed opens the pay dialog, payFailed shows a message and
 * resultEvent launches the Paytm screen. Billing is paused in onPause, resumed in onStart and
 * released in onDestroy, which also broadcasts that the screen has finished.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.PayPageBinding;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.pay.model.PayStyleConfig;
import pu.pdf.doc.pay.sku.OrderInfo;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.utils.PayPrefs;
import pu.pdf.doc.pay.view.editor.dialog.PaymentMethodDialog;
import pu.pdf.doc.pay.view.editor.paytm.ActPayTmPay;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.SubscribeTracker;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.ui.activity.BaseActivity;

/**
 * 编辑版付费闪屏
 */

@Route(path = "/app_editor/bootpage/splash/editorPay/EditorPaySplashActivity")
public class ActEditorPaySplash extends BaseActivity implements PaySplashCallback, PaymentMethodDialog.PaySelectListener {

  private PayStyleConfig billing;
  private PayPageBinding binding;
  private PaySplashViewModel viewModel;

  @Override
  protected void initViews() {
    billing = Billing.getPayStyleConfig();

    // The view model is scoped to this activity, so group info is set only when it is first
    // created; the calls below run every time.
    if (viewModel == null) {
      viewModel = ViewModelProviders.of(this).get(PaySplashViewModel.class);
      viewModel.setGroupInfo(billing);
    }

    binding.setViewModel(viewModel);
    viewModel.setOrigin(getOrigin());
    viewModel.initPayManager(this);
    viewModel.initSubscription();
    viewModel.initLoginController(this);
    viewModel.setCallback(this);
    viewModel.setSourceTag("BlockPage");
    showPayFragment();
    startEntryAnimation();
    // Each observer is bound to this activity's lifecycle, so no update is delivered after it is
    // destroyed.
    viewModel.loading.observe(this, this::handleVipState);
    viewModel.messageEvent.observe(this, this::onPriceChanged);
    viewModel.splashDismissed.observe(this, this::onPurchaseCompleted);
    viewModel.payFailed.observe(this, this::showResultDialog);
    viewModel.resultEvent.observe(this, this::startPaytmPay);
    EventTracker.getInstance().trackGpTrial(226, "");
    Analytics.setScreenName(this, "GuidePage");
    PayPrefs.getInstance().clearSplashPayKey();
  }

  @Override
  protected void initData() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_editor_pay_layout);
    SubscribeTracker.trackEventWithStyle("subscription_page", getOrigin(), "", null, null, billing);
  }

  @Override
  protected boolean needsStoragePermission() {
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (viewModel != null) {
      if ((viewModel.isSubscriptionRequest(requestCode))) {
        viewModel.handleActivityResult(requestCode, resultCode, data);
      } else if (requestCode == 10009) {
        viewModel.lastPayCheckTime = System.currentTimeMillis();
        viewModel.onPaySuccess();
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finishScreen();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (viewModel != null) {
      viewModel.onDestroy();
    }
    // Tracked on every destroy, whatever closed the screen, and followed by a local broadcast for
    // in-process listeners.
    SubscribeTracker.trackEvent("close_btn", getOrigin(), null, null, null, billing);
    LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("local_broadcast_pay_finish"));
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (viewModel != null) {
      // Released with true here and reconnected in onStart, so billing is held only between
      // onStart and onPause.
      viewModel.pauseBilling();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (viewModel != null) {
      viewModel.resumeBilling();
    }
  }

  public void finishScreen() {
    finish();
  }

  @Override
  public void onPayMethodSelected(String methodName) {
    OrderInfo selectedSku = viewModel.selectedProduct.get();
    if (selectedSku == null) {
      return;
    }
    // Only an exact match with the Paytm label goes to Paytm; any other method name uses startPay.
    if (TextUtils.equals(methodName, getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay))) {
      viewModel.startPaytmPay(this, selectedSku);
    } else {
      viewModel.startPay(this, selectedSku);
    }
  }

  @Override
  public void onDismissRequested() {
    finishScreen();
  }

  @Override
  public void onPurchaseRequested() {
    EventTracker.getInstance().trackGpTrial(227, "purchase");

    if (viewModel != null) {
      handleProduct(viewModel.selectedProduct.get());
    }
  }

  private void handleProduct(OrderInfo selectedSku) {
    // Clearing loading also hides the progress dialog through the handleVipState observer.
    if (selectedSku == null) {
      viewModel.loading.setValue(false);
      return;
    }

    // With an INR config and Play services available, the user picks a method in a dialog. INR
    // without Play services goes straight to Paytm, and any other config uses startPay.
    if (CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR() && EditorPayHelper.isPlayServicesAvailable()) {
      showSubscriptionDialog();
    } else if (CloudControl.getInstance().getTypedValue(VipTrialConfig.class).isINR() && !EditorPayHelper.isPlayServicesAvailable()) {
      viewModel.startPaytmPay(this, selectedSku);
    } else {
      viewModel.startPay(this, selectedSku);
    }
  }

  private String getOrigin() {
    Intent intent = getIntent();
    // Never returns null: a missing intent, a missing extra, or a null or empty value all give "".
    if (intent != null && intent.hasExtra("origin")) {
      String origin = intent.getStringExtra("origin");
      if (TextUtils.isEmpty(origin)) {
        return "";
      }
      return origin;
    }
    return "";
  }

  private void startEntryAnimation() {
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.pay_title_enter);
    binding.titleView.startAnimation(animation);
  }

  private void showPayFragment() {
    addFragment(R.id.fl_editor_content, instantiateFragment(PayFeatureFragment.class));
  }

  private void handleVipState(Boolean isVip) {
    // Receives loading's value despite the parameter name; the progress dialog shows only while
    // loading is true.
    if (viewModel != null && viewModel.loading.getValue() != null && isVip) {
      showProgressDialog(true);
    } else {
      hideProgressDialog();
    }
  }

  /**
   * Reached when login succeeds without dismissing the screen, so the purchase resumes with
   * whatever product is selected at that point.
   */
  private void onPriceChanged(String skuName) {
    if (viewModel != null) {
      handleProduct(viewModel.selectedProduct.get());
    }
  }

  private void onPurchaseCompleted(Boolean result) {
    // Any emission tracks the event and opens the pay dialog.
    EventTracker.getInstance().trackGpTrial(228, "");

    if (viewModel != null) {
      viewModel.showPayDialog(this);
    }
  }

  private void showResultDialog(Boolean succ) {
    String succStr = getString(R.string.public_upload_no_net);
    // true, which onSubscribeClick posts when there is no network, shows the no-network text;
    // false shows the pay-failed text.
    showMessageDialog(succ ? succStr : getString(R.string.editor_pay_view_pager_pay_failed));
  }

  private void startPaytmPay(String orderId) {
    // An empty or null order id from postResult launches nothing.
    if (!TextUtils.isEmpty(orderId)) {
      ActPayTmPay.start(this, orderId, getString(R.string.pdf_pay_editor_pay_method_pay_tm_pay));
    }
  }

  private void showMessageDialog(String msg) {
    AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(this, null);
    alertDialogHelper.getBuilder()
        .setMessage(msg)
        .setTextColor(Color.WHITE)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          dialog.dismiss();
        })
        .show();
  }

  private void showSubscriptionDialog() {
    final PaymentMethodDialog dialog = new PaymentMethodDialog(this, this.viewModel.buttonText.get());
    dialog.show();
    // The chosen method comes back through onPayMethodSelected.
    dialog.setPaySelectListener(this);
  }


}
