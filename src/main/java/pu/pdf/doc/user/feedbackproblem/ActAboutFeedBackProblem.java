/*
 * Shows the feedback screen for one chosen item and passes its state to a FeedbackViewModel. start
 * navigates here with the item title and a referrer string. The referrer reaches refer through the
 * generated injector, while the title is read straight from the intent. initData inflates the
 * layout into binding, which initViews then needs. Later lifecycle events (activity results, back
 * presses, destroy) are forwarded to the view model that the binding holds.
 */
package pu.pdf.doc.user.feedbackproblem;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.FeedbackBinding;

@Route(path = "/user/AboutFeedBackProblemActivity")
public class ActAboutFeedBackProblem extends BaseActivity {
    @Autowired(name = "pdf_refer")
    public String refer;
    private FeedbackBinding binding;

    public static void start(Activity activity, String title, String pdfRefer) {
        // Request code 11 lets the calling activity tell this screen's result apart in its own
        // onActivityResult.
        ARouter.getInstance().build("/user/AboutFeedBackProblemActivity").withString("about_feed_back_item_text_key", title).withString("pdf_refer", pdfRefer).navigation(activity, 11);
    }

    @Override
    protected void initViews() {
        // With no intent the title falls back to an empty string; refer is whatever the injector
        // left in it, possibly null.
        new FeedbackViewModel(this, this.binding, getIntent() == null ? "" : getIntent().getStringExtra("about_feed_back_item_text_key")).initialize(this.refer);
        setupListeners();
        setupHeader();
        setupFooter();
        setupList();
    }

    @Override
    protected void initData() {
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_home_about_back_problem);
    }

    private void setupListeners() {
    }

    private void setupHeader() {
    }

    private void setupFooter() {
    }

    private void setupList() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Checking both the binding and its view model means results that arrive before setup, or
        // without a model, are ignored instead of throwing.
        if (this.binding != null) {
            FeedbackViewModel viewModel = this.binding.getViewModel();
            if (viewModel != null) {
                viewModel.handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves while the view model reports empty input; otherwise the press is
        // consumed and the screen stays open.
        if (this.binding.getViewModel().isInputEmpty()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.binding != null) {
            this.binding.getViewModel().onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreenOpen(this, 22367);
    }
}
