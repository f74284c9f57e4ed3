/*
 * Onboarding screen that shows the guide pager. When its enter button is tapped, it opens the main
 * screen and passes on the action and data it was started with.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.guide;

import android.net.Uri;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.binding.OnboardingDetailBinding;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.BaseEditorActivity;

import pu.pdf.doc.share.database.PropertyDatabase;

@Route(path = "/bootpage/GuideActivity")
public class PDFGuideAct extends BaseEditorActivity {

  private OnboardingDetailBinding binding;
  private GuidePagePresenter guidePresenter;

  /**
   * Copies the splash action and data extras to the main screen, using null when there is no
   * intent, along with page form 1 and a fade. It then finishes so back does not return here.
   */
  private void navigateToMain(View view) {
    String action = getIntent() != null
        ? getIntent().getStringExtra("splash_intent_action")
        : null;
    Uri uri = getIntent() != null
        ? getIntent().getParcelableExtra("splash_intent_data")
        : null;
    ARouter.getInstance().build("/main/MainActivity")
        .withInt("current_page_form", 1)
        .withString("splash_intent_action", action)
        .withParcelable("splash_intent_data", uri)
        .withTransition(R.anim.fade_in, R.anim.fade_out)
        .navigation(PDFGuideAct.this);
    finish();
  }


  @Override
  protected void initViews() {
    // Relies on initData having already set binding and guidePresenter.
    guidePresenter.initialize();
    binding.btnEnter.setOnClickListener(v -> {
      navigateToMain(v);
    });
  }

  @Override
  protected void initData() {
    binding = DataBindingUtil.setContentView(this, R.layout.activity_boot_guide);
    guidePresenter = new GuidePagePresenter(this, binding);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Calls destroy on the shared PropertyDatabase instance after the default back handling.
    PropertyDatabase.getInstance().destroy();
  }
}
