/*
 * Base screen for an about page. It inflates the about layout into a data binding and builds an
 * AboutViewModel over this activity. It then fills the view model and the logo from values each
 * subclass supplies through the abstract getters. initData must run before initViews, because
 * within this class binding is assigned only in initData and initViews dereferences it at once.
 */
package pu.pdf.doc.user.about;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.ui.activity.BaseActivity;
import pu.pdf.doc.user.R;
import pu.pdf.doc.user.databinding.FeedbackProblemBinding;
import pu.pdf.doc.user.about.viewmodel.AboutViewModel;

public abstract class HomeAboutActivity extends BaseActivity{

    public AboutViewModel aboutViewModel;

    protected FeedbackProblemBinding binding;

    @Override
    protected void initViews() {
        aboutViewModel = new AboutViewModel(this);
        binding.setViewModel(aboutViewModel);
        binding.toolbar.setOnLeftButtonClickListener(this::onCloseClicked);

        aboutViewModel.appName.set(getAppName());
        aboutViewModel.subtitle.set(getSubtitle());
        binding.imageView.setImageResource(getLogoRes());

        aboutViewModel.licenseUrl.set(getLicenseUrl());
        aboutViewModel.openSourceUrl.set(getOpenSourceUrl());

        // Only a positive resource id is applied; zero or a negative value leaves the logo's
        // background as the layout set it.
        int backgroundRes = getBackgroundRes();
        if(backgroundRes > 0) {
            binding.imageView.setBackgroundResource(backgroundRes);
        }
    }

    @Override
    protected void initData() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_about);
    }

    private void onCloseClicked(View v){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is reported on every resume, so returning from another screen counts as a new
        // open.
        EventTracker.getInstance().trackScreenOpen(this, 22369);
    }

    public abstract String getAppName();

    public abstract String getSubtitle();

    public abstract int getLogoRes();

    public abstract String getLicenseUrl();

    public abstract String getOpenSourceUrl();

    public abstract int getBackgroundRes();
}
