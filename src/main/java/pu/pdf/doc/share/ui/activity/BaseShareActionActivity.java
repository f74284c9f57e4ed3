/*
 * Shows a bottom sheet of ways to share one PDF, the file named by the "file_full_path" extra. The
 * static open methods route to a subclass through ARouter. onCreate reads the path, and
 * contentLayout builds a ShareManager for the file and fills five slots with up to four of its
 * targets plus a "More" entry. Each slot's ShareItemClickListener either sends the file to a
 * chosen app, opens one of four cloud drives, or opens the full share dialog. While the sheet is
 * open, fileWatcher closes it if the file disappears, and shareFinished records whether the user
 * has dragged it.
 */
package pu.pdf.doc.share.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.FileShareEvents;
import pu.pdf.doc.share.tracking.TrackingManager;
import pu.pdf.doc.share.binding.ShareFileBinding;
import pu.pdf.doc.share.external.ExternalBroadcastManager;
import pu.pdf.doc.share.external.callback.AbstractTask;
import pu.pdf.doc.share.external.callback.Task2;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.widgets.share.view.ShareDialog;
import pu.pdf.doc.share.ui.widgets.sharedialog.ShareManager;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.LoginNavigator;
import app.pdf.doc.share.util.MainThreadHandler;
import app.pdf.doc.share.util.NetworkUtil;
import app.pdf.doc.share.util.ViewUtils;

public abstract class BaseShareActionActivity extends BaseBottomSheetActivity {
    /**
     * Shared by the whole share flow: created in onCreate, passed to the full share dialog from
     * "More", and given a "click" entry before file-action reports in the fill-and-sign brand.
     */
    protected Bundle extras;
    /**
     * Set from the intent before super.onCreate and nulled in onDestroy, so nothing may read it
     * after onDestroy.
     */
    protected File file;
    /**
     * Built in contentLayout and nulled in onDestroy; click handlers return early while it is
     * null.
     */
    private ShareManager shareDialog;
    /**
     * Delay in milliseconds before the sheet hides after leaving for a cloud screen, and before
     * going back after the share dialog is cancelled.
     */
    protected final int delayMs = 200;
    /**
     * Becomes true once the user drags the sheet and is returned by isCancelableOnHide;
     * resetShareState sets it back to false.
     */
    protected boolean shareFinished = false;

    /**
     * Hook for subclasses to change the share intent. In the direct-app path it runs before the
     * file stream and the target component are set, so those two override anything the hook puts
     * there.
     */
    public void onBeforeShare(Intent shareIntent){ }

    /**
     * Registered in onCreate and removed in onDestroy; on each event it closes the sheet without
     * animation if the file no longer exists on disk.
     */
    private Task2 fileWatcher = new AbstractTask() {
        @Override
        public void run() {
            if (!file.exists()) {
                dismissSheet(false);
            }
        }
    };

    /**
     * Opens the route with the bottom-enter animation and -1 as the exit animation, passing only
     * the path, so the sheet keeps its default colours and every isFrom check is false.
     */
    public static void openShareActivity(Context context, String route, String filePath) {
        Postcard postcard = ARouter.getInstance().build(route);
        postcard.withTransition(R.anim.activity_bottom_enter, -1);
        postcard.withString("file_full_path", filePath);
        postcard.navigation(context);
    }

    /**
     * Like openShareActivity, but also passes label and divider colours and the caller's simple
     * class name as "_from". For example, a caller of class MainActivity makes isFromMainActivity
     * true and the reported source 26. The "_text_color" extra is what makes contentLayout apply
     * both colours.
     */
    public static void openShareActivityStyled(Context context, String route, String filePath, int textColor, int splitLineColor) {
        Postcard postcard = ARouter.getInstance().build(route);
        postcard.withTransition(R.anim.activity_bottom_enter, -1);
        postcard.withString("file_full_path", filePath);
        postcard.withInt("_text_color", textColor);
        postcard.withInt("_larger_line_color", splitLineColor);
        postcard.withString("_from", context.getClass().getSimpleName());
        postcard.navigation(context);
    }

    /**
     * Picks a source number from the first isFrom check that matches, in the order shown, and
     * falls back to 0; for example, "_from" set to "PDFReader" yields 69. The label goes into a
     * new local bundle that hides the field of the same name, so the shared extras stay untouched.
     */
    private void reportShareSource(String fileFrom) {
        int finalFrom;
        Bundle extras = new Bundle();
        extras.putString("data_bundle_fb_path_source_key", fileFrom);
        if (isFromMainActivity()) {
            finalFrom = 26;
        } else if (isFromAllDocumentActivity()) {
            finalFrom = 25;
        } else if (isFromPhoneDocumentActivity()) {
            finalFrom = 2;
        } else if (isFromRecentlyDocumentSource()) {
            finalFrom = 27;
        } else if (isFromLabelResultActivity()) {
            finalFrom = 3;
        } else if (isFromPdfReader()) {
            finalFrom = 69;
        } else if (isFromSearchDocumentActivity()) {
            finalFrom = 1;
        } else {
            finalFrom = 0;
        }
        EventTracker.getInstance().trackAppFrameShare(finalFrom, extras);
    }

    /**
     * Does nothing when NetworkUtil reports no network. Each cloud label opens the same
     * CloudDriveActivity route with its own cloud_type and the file path: drop_box title 3,
     * wps_cloud title 0, google_drive title 1, one_drive title 2. It then hides the sheet after
     * delayMs.
     */
    private void handleCloudTarget(String label) {
        if (!NetworkUtil.checkNetworkAvailable(getApplication(), true)) {
            return;
        }
        // This branch reports its display title, while the other three report a separate analytics
        // string.
        if (TextUtils.equals(label, getString(R.string.public_documents_drop_box_title))) {
            reportShareSource(getString(R.string.public_documents_drop_box_title));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 3).withString("file_full_path", this.file.getPath()).navigation(this);
            scheduleRefresh();
        } else if (TextUtils.equals(label, getString(R.string.public_wps_cloud_title))) {
            // This drive needs a stored session id. Without one, the user is sent to login with
            // request code 10003, and the method returns before hiding the sheet; onActivityResult
            // then opens the drive and hides it.
            if (!TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid())) {
                reportShareSource(getString(R.string.als_wps_cloud_wps_cloud));
                ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 0).withString("file_full_path", this.file.getPath()).navigation(this);
            } else {
                Analytics.logResourceEvent("Center", "login", R.string.als_wps_pdf_user_login_login_path_upload_wps_cloud);
                LoginNavigator.startLogin(this, 10003);
                return;
            }
            scheduleRefresh();
        } else if (TextUtils.equals(label, getString(R.string.public_documents_google_drive_title))) {
            reportShareSource(getString(R.string.als_wps_cloud_google_drive));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 1).withString("file_full_path", this.file.getPath()).navigation(this);
            scheduleRefresh();
        } else if (TextUtils.equals(label, getString(R.string.public_documents_one_drive_title))) {
            reportShareSource(getString(R.string.als_wps_cloud_one_drive));
            ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 2).withString("file_full_path", this.file.getPath()).navigation(this);
            scheduleRefresh();
        }
    }

    /**
     * Reports the target's package name as the source label.
     */
    private void reportShareItem(ShareTarget item) {
        reportShareSource(item.getPackageName());
    }

    /**
     * A full-width line one pixel high in getDividerColor, inset 20 dp on the left.
     */
    protected View createDivider() {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 1);
        divider.setBackgroundColor(getDividerColor());
        params.setMargins(ViewUtils.dpToPx(this, 20), 0, 0, 0);
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Builds a full-width, wrap-height clickable row with 20 dp side padding and 18 dp vertical
     * padding; the text size is given in pixels converted from 14 dp.
     */
    protected TextView createShareItemView(int titleResId, ClickThrottleListener listener) {
        TextView item = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        item.setBackgroundResource(R.drawable.touch_bg_rectangle);
        item.setPadding(ViewUtils.dpToPx(this, 20), ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 20), ViewUtils.dpToPx(this, 18));
        item.setTextColor(getResources().getColor(R.color.public_theme_black));
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dpToPx(this, 14));
        item.setText(titleResId);
        item.setLayoutParams(params);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Hides the sheet with animation on the main thread after delayMs.
     */
    protected void scheduleRefresh() {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseShareActionActivity.this.setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
            }
        }, this.delayMs);
    }

    /**
     * Click handler for one sheet slot; ClickThrottleListener calls onViewClicked, and each
     * instance keeps the target it was built for.
     */
    private class ShareItemClickListener extends ClickThrottleListener {
        final ShareTarget item;

        public ShareItemClickListener(ShareTarget item) {
            this.item = item;
        }

        @Override
        protected void onViewClicked(View v) {
            // Clicks after onDestroy has cleared the share manager are ignored.
            if (shareDialog == null) {
                return;
            }
            FileShareEvents.logFileShare(item.getLabel());
            // Targets with neither an activity nor a package name are either one of the four cloud
            // labels or something else, such as the "More" entry built in contentLayout, which
            // sets only an icon and a label.
            if (TextUtils.isEmpty(item.getActivityName()) && TextUtils.isEmpty(item.getPackageName())) {
                if (!(TextUtils.equals(item.getLabel(), getString(R.string.public_wps_cloud_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_drop_box_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_google_drive_title))
                        || TextUtils.equals(item.getLabel(), getString(R.string.public_documents_one_drive_title)))) {
                    // Hides the sheet at once and builds the full share dialog with the shared
                    // extras. If the result is a ShareDialog, the hook sees its intent, cancelling
                    // it goes back after delayMs, and dismissing it brings the sheet back
                    // collapsed.
                    setSheetState(BottomSheetBehavior.STATE_HIDDEN, false);
                    Dialog dialog = shareDialog.createDialogWithExtras(extras);
                    if (dialog != null && dialog instanceof ShareDialog) {
                        ShareDialog dlg = (ShareDialog)dialog;
                        onBeforeShare(dlg.getIntent());
                        dlg.setCancelCallback(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseShareActionActivity.this.onBackPressed();
                                    }
                                }, delayMs);
                            }
                        });
                        dlg.setDismissCallback(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                BaseShareActionActivity.this.setSheetState(BottomSheetBehavior.STATE_COLLAPSED, false);
                            }
                        });
                    }
                } else {
                    handleCloudTarget(item.getLabel());
                }
            } else {
                // Direct share: sends the file as a PDF stream to the chosen package and activity
                // through a chooser with an empty title, then closes the sheet without animation.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                onBeforeShare(intent);
                String msg = TextUtils.isEmpty(item.getLabel()) ? "appname" : item.getLabel();
                EventTracker.getInstance().trackShareFileClick(msg);
                // One specific package and activity pair gets a URI built with that package name
                // as its key; every other target uses the "share_other" key.
                if (item.getPackageName().equalsIgnoreCase("com.tencent.mobileqq") && "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(item.getActivityName())) {
                    Uri shareUri = FileUriUtils.getShareUri(file, "com.tencent.mobileqq");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    Uri shareUri2 = FileUriUtils.getShareUri(file, "share_other");
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri2);
                }
                intent.setClassName(item.getPackageName(), item.getActivityName());
                v.getContext().startActivity(Intent.createChooser(intent, ""));
                dismissSheet(false);
                // Reporting depends on the app brand. The PDF reader brand reports the package
                // name as source; the fill-and-sign brand adds the label as "click" to the shared
                // extras and reports a file action; other brands report nothing here.
                if (AppBrandUtils.isPdfReader(AppContext.getContext())) {
                    reportShareItem(item);
                } else if (AppBrandUtils.isFillSign(AppContext.getContext())) {
                    extras.putString("click", item.getLabel());
                    TrackingManager.getInstance().reportFileAction(0X000034, extras);
                }
                // Set after every direct share, whatever the brand.
                CloudPrefs.getInstance().setShowCommentDialog(true);
            }
        }
    }

    /**
     * Each isFrom check compares the "_from" extra, which openShareActivityStyled sets to the
     * caller's simple class name; it is false when the extra is absent.
     */
    protected boolean isFromAllDocumentActivity() {
        return "AllDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromLabelResultActivity() {
        return "LabelResultActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromMainActivity() {
        return "MainActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromPdfReader() {
        return "PDFReader".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromPhoneDocumentActivity() {
        return "PhoneDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    /**
     * Same test as isFromRecentlyDocumentSource, which is the one reportShareSource uses.
     */
    protected boolean isFromRecentlyDocumentActivity() {
        return "RecentlyDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromRecentlyDocumentSource() {
        return "RecentlyDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    protected boolean isFromSearchDocumentActivity() {
        return "SearchDocumentActivity".equals(getIntent().getStringExtra("_from"));
    }

    /**
     * Hides the sheet and clears shareFinished, so isCancelableOnHide is false until the user
     * drags again.
     */
    protected void resetShareState(boolean animate) {
        setSheetState(BottomSheetBehavior.STATE_HIDDEN, animate);
        shareFinished = false;
    }

    /**
     * True only after the user has dragged the sheet and before the next resetShareState.
     */
    @Override
    protected final boolean isCancelableOnHide() {
        return shareFinished;
    }

    /**
     * Binds the inflated layout and lets subclasses use the binding. It then builds a ShareManager
     * for the file with PDF type, the subclass colours and background, and no system chooser.
     */
    @Override
    protected void contentLayout(View rootView){
        ShareFileBinding binding =(ShareFileBinding) DataBindingUtil.bind(rootView);

        bindViews(binding);

        shareDialog = new ShareManager.Builder(BaseShareActionActivity.this)
                .setMimeType("application/pdf")
                .setBackgroundRes(getDialogBackgroundRes())
                .setTextColor(getTextColor())
                .setDividerColor(getDividerColor())
                .addFile(file)
                .setUseSystemChooser(false)
                .build();
        // Slots take the first four targets followed by "More". With two targets, slots 0 and 1
        // get them, slot 2 gets "More", and slots 3 and 4 stay as the layout defines them; with no
        // targets, nothing is bound.
        List<ShareTarget> targetItems = new ArrayList<>();
        List<ShareTarget> last = new ArrayList<>();
        targetItems.addAll(shareDialog.getTargetItems());

        if(targetItems.size() > 0){
            for(int i = 0; i < 4; i++){
                last.clear();
                // Up to four targets, then "More", which opens the grid of every target.
                for(int j = 0; j < 4 && j < targetItems.size();j++){
                    last.add(targetItems.get(j));
                }
                ShareTarget shareTarget = new ShareTarget();
                shareTarget.setIcon(getResources().getDrawable(R.drawable.public_share_more));
                shareTarget.setLabel(getResources().getString(R.string.public_more));
                last.add(shareTarget);
                if(last.size() >0){
                    binding.icon0.setImageDrawable(last.get(0).getIcon());
                    binding.share0.setText(last.get(0).getLabel());
                    binding.layout0.setOnClickListener(new ShareItemClickListener(last.get(0)));
                }
                if(last.size() > 1){
                    binding.icon1.setImageDrawable(last.get(1).getIcon());
                    binding.share1.setText(last.get(1).getLabel());
                    binding.layout1.setOnClickListener(new ShareItemClickListener(last.get(1)));
                }
                if(last.size() > 2){
                    binding.icon2.setImageDrawable(last.get(2).getIcon());
                    binding.share2.setText(last.get(2).getLabel());
                    binding.layout2.setOnClickListener(new ShareItemClickListener(last.get(2)));
                }
                if(last.size() > 3){
                    binding.icon3.setImageDrawable(last.get(3).getIcon());
                    binding.share3.setText(last.get(3).getLabel());
                    binding.layout3.setOnClickListener(new ShareItemClickListener(last.get(3)));
                }
                if(last.size() > 4){
                    binding.icon4.setImageDrawable(last.get(4).getIcon());
                    binding.share4.setText(last.get(4).getLabel());
                    binding.layout4.setOnClickListener(new ShareItemClickListener(last.get(4)));
                }
                // Custom colours apply only when "_text_color" is present; the divider colour then
                // falls back to phone_home_item_divide_color if "_larger_line_color" is missing.
                if(getIntent().hasExtra("_text_color")){
                    Context context = binding.getRoot().getContext();
                    int splitColor = getIntent().getIntExtra("_larger_line_color",context.getResources().getColor(R.color.phone_home_item_divide_color));
                    binding.shareMidLine.setBackgroundColor(splitColor);
                    int textColor = getIntent().getIntExtra("_text_color",context.getResources().getColor(R.color.public_theme_black));
                    binding.share0.setTextColor(textColor);
                    binding.share1.setTextColor(textColor);
                    binding.share2.setTextColor(textColor);
                    binding.share3.setTextColor(textColor);
                    binding.share4.setTextColor(textColor);
                }
            }
        }
        // Runs even when no target was found, so subclasses can always add rows.
        addExtraViews(binding.rootLayout);
    }

    /**
     * Hook for subclasses, called with the binding before the share manager is built.
     */
    public void bindViews(ShareFileBinding binding)  {}

    @Override
    protected final int getContentLayoutId() {
        return R.layout.share_action_layout;
    }

    /**
     * ARGB int with alpha 0x80 over black, used for dividers and passed to the share manager.
     */
    protected int getDividerColor() {
        return 0x80000000;
    }

    /**
     * Passed to the share manager as its text colour; the sheet's own labels use "_text_color"
     * instead.
     */
    protected int getTextColor() {
        return 0x80000000;
    }

    /**
     * Background of the share dialog the sheet opens; subclasses may give their own drawable.
     */
    protected int getDialogBackgroundRes() {
        return R.drawable.reader_share_dialog_default_bg;
    }

    @Override
    protected void onSheetStateChanged(View bottomSheet, int newState) {
        super.onSheetStateChanged(bottomSheet, newState);
        // A drag marks the share as finished, which makes isCancelableOnHide true.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            shareFinished = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the login request from handleCloudTarget. After a successful login the
        // cloud_type 0 drive opens, and the sheet hides after delayMs whether or not login
        // succeeded.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                ARouter.getInstance().build("/cloud/document/CloudDriveActivity").withInt("cloud_type", 0).withString("file_full_path", this.file.getPath()).navigation(this);
            }
            scheduleRefresh();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Without a path the sheet is closed and super.onCreate is skipped, so no content, watcher
        // or extras are set up.
        if (!getIntent().hasExtra("file_full_path")) {
            dismissSheet(false);
            return;
        }
        // Set before super.onCreate so it is in place if contentLayout runs during creation.
        file = new File(getIntent().getStringExtra("file_full_path"));
        super.onCreate(savedInstanceState);
        // Removed again in onDestroy.
        ExternalBroadcastManager.addListener(fileWatcher);
        extras = new Bundle();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The watcher is unregistered before the file is cleared, so no later event reaches a null
        // file.
        ExternalBroadcastManager.removeListener(fileWatcher);
        shareDialog = null;
        file = null;
    }

    /**
     * A full-width spacer 16 dp high with a 16 dp minimum width.
     */
    protected View createSpacer() {
        View spacer = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 16));
        spacer.setMinimumWidth(ViewUtils.dpToPx(this, 16));
        spacer.setLayoutParams(params);
        return spacer;
    }

    /**
     * Hook for subclasses to add rows to the root layout; contentLayout calls it last.
     */
    protected void addExtraViews(ViewGroup containerView) {}
}
