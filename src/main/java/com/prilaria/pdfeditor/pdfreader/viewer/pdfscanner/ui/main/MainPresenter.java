/*
 * View model and lifecycle observer for the main activity: runs a chain of startup steps and
 * routes files passed in through the launching intent. On create it pushes five TaskProvider
 * classes onto a stack and drains it; each popped class is resolved through TaskProviders and
 * handled with the activity. On resume, when a PrefKeys flag or an "external_file" extra calls for
 * it, routeOnStart tries the privacy dialog, then the first-launch guide, then opening the
 * external file, stopping at the first step taken. The privacy dialog answers through
 * PresenterResultCallback into onConfirmResult, which either finishes the activity or restores the
 * saved path and opens it. Click handlers navigate through ARouter, with new-PDF and search first
 * requesting storage permission.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.BuildFlags;
import cn.norvavio.base.color.Logger2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home.external.ExternalFileOpener;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.rating.RateGuideDialog;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.TaskProviders;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.ConvertStatusProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.ResetLabelsProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.ResumeReadingProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.SidDialogProvider;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.task.providers.SubscriptionProvider;

import kotlin.Unit;

import java.io.File;
import java.util.Stack;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;

import pu.pdf.doc.document.fileBrowse.externalDocument.ActExternalPermission;
import pu.pdf.doc.share.analytics.MainPageEvents;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.UserProperties;
import pu.pdf.doc.share.attribution.UserAttributionTracker;
import pu.pdf.doc.share.external.ExternalStorage;
import pu.pdf.doc.share.constant.PrefKeys;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.PrefStore;
import pu.pdf.doc.share.util.guide.GuideDialogHelper;
import pu.pdf.doc.user.policy.PrivacyPolicyDialog;

public class MainPresenter
    extends AndroidViewModel
    implements LifecycleObserver
{
    public ObservableBoolean isLoading = new ObservableBoolean(true);

    private final ActMain activity;
    /**
     * Provider classes waiting to run; the most recently pushed runs first.
     */
    private final Stack<Class> pendingScreens;
    private RateGuideDialog rateGuideDialog;
    /**
     * External file path still waiting for the privacy dialog's confirmation.
     */
    private String pendingExternalPath;

    MainPresenter(ActMain activity) {
        super(activity.getApplication());
        this.pendingScreens = new Stack<>();
        this.activity = activity;
    }

    /**
     * Pops until empty, so each queued step runs once. The boolean from runScreenStep is ignored,
     * so every step runs whatever earlier ones return.
     */
    private void drainScreenStack() {
        while (!this.pendingScreens.empty()) {
            runScreenStep(this.pendingScreens.pop());
        }
    }

    /**
     * Returns "" when there is no intent and null when the extra is absent; callers test both with
     * TextUtils.isEmpty.
     */
    private String getExternalFilePath() {
        if (this.activity.getIntent() != null) {
            return this.activity.getIntent().getStringExtra("external_file");
        }
        return "";
    }

    /**
     * True only when the "third_party_params" bundle exists and holds a non-empty feature string.
     */
    private boolean hasThirdPartyFeature() {
        if (this.activity.getIntent() == null) {
            return false;
        }
        Bundle thirdPartyParams = this.activity.getIntent().getBundleExtra("third_party_params");
        if (thirdPartyParams != null) {
            String feature = thirdPartyParams.getString("key_params_feature");
            return !TextUtils.isEmpty(feature);
        }
        return false;
    }

    private Unit handleConfirm(Boolean result, Boolean closeApp) {
        // Only result false with closeApp true finishes the activity. For example, false/false or
        // true/false both continue to the file-opening path.
        if (!result.booleanValue() && closeApp.booleanValue()) {
            this.activity.finish();
        } else {
            // onResume removed the extra and kept its value in pendingExternalPath; putting it
            // back lets handleExternalIntent find the path again.
            if (!TextUtils.isEmpty(this.pendingExternalPath) && this.activity.getIntent() != null) {
                this.activity.getIntent().putExtra("external_file", this.pendingExternalPath);
            }
            // Cleared so a later confirmation cannot reopen the same file.
            this.pendingExternalPath = null;
            PrefKeys.pendingExternalOpen = true;
            handleExternalIntent();
        }
        return null;
    }

    private void openNewPdfPage() {
        MainPageEvents.logMainPageClick("add_btn");

        ARouter.getInstance()
            .build("/editor/newPdfPage/mainActivity")
            .withTransition(R.anim.btn_checkbox_to_unchecked_check_path_merged_animation, -1)
            .navigation(this.activity);
    }

    private void openSearch() {
        ARouter.getInstance()
            .build("/document/search/activity")
            .withString("pdf_refer", "main_search")
            .withString("pdf_refer_detail", "search_list")
            .navigation(this.activity);
    }

    private void openExternalFile(String filePath, String fromPackageName, String referAction) {
        ExternalFileOpener.open(this.activity, filePath, fromPackageName, referAction);
    }

    private void showFirstLaunchAd() {
        if (GuideDialogHelper.isGuideEnabled()) {
            String adGroup = UserAttributionTracker.INSTANCE.getAdGroupName();
            if (BuildFlags.ENABLE_LOG) {
                Logger2.log("main", "adgroup:" + adGroup);
            }
            // An empty ad group shows no dialog and only marks the first launch as shown. A
            // non-empty group not named in the switch shows nothing and leaves the flag unset.
            if (!TextUtils.isEmpty(adGroup)) {

                GuideDialogHelper.GuideDialogListener listener = new GuideDialogHelper.GuideDialogListener()
                {
                    @Override
                    public void onGuideAction(Runnable onPermissionGranted)
                    {
                        // Hands the guide's runnable to the activity, which runs it once storage
                        // permission is granted.
                        MainPresenter.this.activity.requestStoragePermission(onPermissionGranted);
                    }

                    @Override
                    public void onCloseClick() {
                        PrefStore.getInstance().putBoolean2(PrefKeys.firstLaunchShown, true);

                        MainThreadHandler.getInstance().postDelayed(() -> {}, 50L);
                    }
                };

                // Show the guide that matches the install's ad group
                switch (adGroup) {
                    case "fillform":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "fillform", listener);
                        break;
                    case "annotate":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "annotate", listener);
                        break;
                    case "edit":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "edit", listener);
                        break;
                    case "scan":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "scan", listener);
                        break;
                    case "sign":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "sign", listener);
                        break;
                    case "convert":
                        GuideDialogHelper.showGuide(this.activity, "first_launch", "convert", listener);
                        break;
                }
            } else {
                PrefStore.getInstance().putBoolean2(PrefKeys.firstLaunchShown, true);
            }

            // Called on both branches, whether or not a guide was shown.
            GuideDialogHelper.disableGuide();
        }
    }

    private void handleExternalIntent() {
        // An empty Intent stands in for a missing one so the removeExtra calls below need no null
        // checks; its path reads as "" and nothing opens.
        Intent intent = this.activity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        String filePath = getExternalFilePath();
        String fromPackageName = intent.getStringExtra("componentNameclassName");
        String referAction = intent.getStringExtra("filehostpath");

        // An external-storage file with no persisted root goes to the permission screen.
        // Otherwise, without storage permission the open waits on the request; with permission it
        // happens at once.
        if (!TextUtils.isEmpty(getExternalFilePath())) {
            if (ExternalStorage.isExternalFile(new File(filePath)) && ExternalStorage.getPersistedRoot(this.activity) == null) {
                ActExternalPermission.launch(this.activity);
            } else if (!this.activity.hasStoragePermission()) {
                this.activity.requestStoragePermission(() -> openExternalFile(filePath, fromPackageName, referAction));
            } else {
                openExternalFile(filePath, fromPackageName, referAction);
            }
        }
        // Stripping the extras means a later resume sees no external file and does not route
        // again.
        intent.removeExtra("external_file");
        intent.removeExtra("componentNameclassName");
        intent.removeExtra("filehostpath");
    }

    private void skipStep() {}

    /**
     * Returns false when there is no activity; otherwise returns the provider's own handle result.
     */
    private <T extends TaskProvider> boolean runScreenStep(Class<T> providerClass) {
        if (this.activity == null) {
            return false;
        }

        return TaskProviders.getProvider(providerClass).handle(this.activity);
    }

    public boolean hasExternalFile() {
        if (this.activity.getIntent() != null) {
            return !TextUtils.isEmpty(this.activity.getIntent().getStringExtra("external_file"));
        }
        return false;
    }

    public void onNewPdfClick(View view) {
        this.activity.requestStoragePermission(() -> openNewPdfPage());
    }

    public void onUserClick(View view) {
        MainPageEvents.logMainPageClick("me_btn");

        ARouter.getInstance()
            .build("/main/UserActivity")
            .navigation(AppContext.getContext());
    }

    public void onSearchClick(View view) {
        if (this.activity.getBinding() != null) {
            // Page 0 and the other pages report different tracking codes; permission and search
            // open the same way for both.
            if (this.activity.getBinding().pager.getCurrentItem() == 0) {
                EventTracker.getInstance().trackHomeClick(174);
                MainPageEvents.logMainPageClick("search_btn");
            } else {
                EventTracker.getInstance().trackDocumentClickSource(177);
            }
        }
        this.activity.requestStoragePermission(() -> openSearch());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Stack order: the last pushed provider runs first
        this.pendingScreens.push(SidDialogProvider.class);
        this.pendingScreens.push(ResumeReadingProvider.class);
        this.pendingScreens.push(ConvertStatusProvider.class);
        this.pendingScreens.push(ResetLabelsProvider.class);
        this.pendingScreens.push(SubscriptionProvider.class);

        // User properties are reported only when the user is not logged in.
        if (!LoginNavigator.isLoggedIn()) {
            UserProperties.getInstance().reportUserProperties();
        }
        // The steps run in this order: Subscription, ResetLabels, ConvertStatus, ResumeReading,
        // then SidDialog.
        drainScreenStack();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Drops any steps still queued.
        this.pendingScreens.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Any one of the three triggers routes. All flags, including resumeFromRate, are reset
        // afterwards, so the next resume routes only if one is set again.
        if (PrefKeys.resumeNeeded || PrefKeys.resumeFromAd || hasExternalFile()) {
            routeOnStart();
            PrefKeys.resumeFromAd = false;
            PrefKeys.resumeNeeded = false;
            PrefKeys.resumeFromRate = false;
            if (this.activity.getIntent() != null) {
                // If routing stopped at the privacy dialog, the extra is still present and its
                // path is kept for handleConfirm. If handleExternalIntent already ran, the extra
                // is gone and nothing is kept.
                if (hasExternalFile()) {
                    this.pendingExternalPath = getExternalFilePath();
                }
                this.activity.getIntent().removeExtra("external_file");
            }
        }
    }

    public <T extends TaskProvider> void pushScreen(Class<T> providerClass) {
        // Draining right after the push runs the new step at once, along with anything left on the
        // stack.
        this.pendingScreens.push(providerClass);
        drainScreenStack();
    }

    /**
     * Shows the rate prompt for the gate's trigger type; showing it records the count and time the
     * gate reads.
     */
    public void showRateGuide(int launchType) {
        // The listener ignores close, rate and suggestion clicks. The field holds only the most
        // recent dialog.
        this.rateGuideDialog = new RateGuideDialog(this.activity, launchType, new NoOpStepListener(this));
        this.rateGuideDialog.show();
    }

    public void routeOnStart() {
        // A true return means the dialog took over; routing continues later through the callback
        // into onConfirmResult.
        if (PrivacyPolicyDialog.INSTANCE.showIfUpdated(this.activity, new PresenterResultCallback(this))) {
            return;
        }
        // The guide is offered only when no external file is waiting, so a passed-in file takes
        // precedence.
        if ((GuideDialogHelper.isGuideEnabled() || hasThirdPartyFeature()) &&
            TextUtils.isEmpty(getExternalFilePath())) {
            showFirstLaunchAd();

            return;
        }

        if (!TextUtils.isEmpty(getExternalFilePath())) {
            // Sets the same flag as handleConfirm before opening.
            PrefKeys.pendingExternalOpen = true;
            handleExternalIntent();
            return;
        }
        skipStep();
    }

    /**
     * Entry point for PresenterResultCallback; the work happens in handleConfirm.
     */
    public Unit onConfirmResult(Boolean result, Boolean closeApp) {
        handleConfirm(result, closeApp);
        return null;
    }
}
