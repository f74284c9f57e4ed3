/*
 * Bottom dialog that lists share targets in a paged grid of 2 rows by 4 columns, with a dot
 * indicator that follows the current page. The constructor stores the intent, files and targets,
 * and fills in default styling for any value passed as Integer.MIN_VALUE. initViews applies the
 * styling, sizes the window and wires the grid. Tapping a target attaches file URIs for some
 * targets, logs analytics and starts the intent on that app. The dialog then dismisses itself and
 * fires the cancel callback. Back, the cancel button and outside touches route through
 * onBackPressed or dismissAndNotifyCancel to the stored callbacks.
 */
package pu.pdf.doc.share.ui.widgets.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.FileStore;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.ShareTracker;
import pu.pdf.doc.share.tracking.TrackingManager;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.share.binding.ShareGridBinding;
import pu.pdf.doc.share.ui.widgets.grid.ShareGridAdapter;
import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.AppBrandUtils;
import app.pdf.doc.share.util.ViewUtils;

public class ShareDialog extends BindingDialog<ShareGridBinding> implements PageScrollHelper.OnPageChangeListener {
    private String sourceName;
    private Context context;
    private Intent intent;
    private List<ShareTarget> shareTargets;
    private List<File> files;
    /**
     * Integer.MIN_VALUE marks a style value the caller left unset; the constructor replaces it
     * with a default.
     */
    private int backgroundRes = Integer.MIN_VALUE;
    private int textColor = Integer.MIN_VALUE;
    private int dividerColor = Integer.MIN_VALUE;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private OnShareItemSelectedListener shareItemListener;
    private PageScrollHelper pagerHelper = new PageScrollHelper();
    /**
     * When non-null, a share click is logged under this key instead of through the fill-sign
     * tracking.
     */
    private String reportSource = null;

    public ShareDialog(Context context, Intent itemIntent, List<File> shareFiles, List<ShareTarget> targetList, int backgroundRes, int textColor, int dividerColor, String source) {
        super(context, R.style.ActionDialogStyle);
        this.context = context;
        this.shareTargets = targetList;
        this.intent = itemIntent;
        this.files = shareFiles;
        // 默认UI
        if (backgroundRes == Integer.MIN_VALUE) {
            this.backgroundRes = R.drawable.reader_share_dialog_default_bg;
        } else {
            this.backgroundRes = backgroundRes;
        }
        if (textColor == Integer.MIN_VALUE) {
            this.textColor = context.getResources().getColor(R.color.text_color);
        } else {
            this.textColor = textColor;
        }
        if (dividerColor == Integer.MIN_VALUE) {
            this.dividerColor = context.getResources().getColor(R.color.phone_home_item_divide_color);
        } else {
            this.dividerColor = dividerColor;
        }
        this.reportSource = source;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_dialog_layout;
    }

    @Override
    protected void initViews() {
        binding.rootLayout.setBackground(getContext().getResources().getDrawable(backgroundRes));
        binding.cancelButton.setTextColor(textColor);
        binding.cancelButton.setBackground(getContext().getResources().getDrawable(backgroundRes));
        binding.lineView.setBackgroundColor(dividerColor);

        // Using the shorter screen side keeps the dialog at portrait width in landscape; the
        // adapter gets the same width so the cells fit it.
        int width = Math.min(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context));
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(params);
        }

        ShareGridAdapter adapter = new ShareGridAdapter(getContext());
        adapter.setTextColor(textColor);
        adapter.setContainerWidth(width);
        adapter.getItems().addAll(shareTargets);
        binding.gridView.setAdapter(adapter);
        binding.gridView.setHorizontalScrollBarEnabled(true);
        // Two rows of four targets per page; pagerHelper reports page changes back through
        // onPageSelected.
        binding.gridView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        pagerHelper.attachToRecyclerView(binding.gridView);
        pagerHelper.setOnPageChangeListener(this);
        // Deferred with post, so the page count is read after these set-up calls have run on the
        // grid.
        binding.gridView.post(new Runnable() {
            @Override
            public void run() {
                binding.pageIndicator.setPageCount(pagerHelper.getPageCount());
            }
        });
        adapter.setOnItemClickListener(new BindingAdapter.OnItemClickListener<ShareTarget>() {
            @Override
            public void onItemClick(ShareTarget model, View item, int position) {
                // A click with no intent, or no files to share, does nothing but log.
                if (intent == null || files == null || files.isEmpty()) {
                    Logger2.d("ShareDialog", "itemClick: Ignore null params");
                    return;
                }
                // The template report is sent only when sourceName is non-empty.
                if (!TextUtils.isEmpty(sourceName)) {
                    reportShare(model.getLabel());
                }
                //上报统计信息
                String tagName = TextUtils.isEmpty(model.getLabel()) ? "appname" : model.getLabel();
                EventTracker.getInstance().trackShareFileClick(tagName);
                // newIntent is the same object as intent, so extras and the class name set below
                // stay on it for later clicks.
                Intent newIntent = intent;
                // For this target, one file gets a single stream URI and several files get a list,
                // both built through toContentUri.
                if (isQqTarget(model)) {
                    if (files.size() == 1) {
                        newIntent.putExtra(Intent.EXTRA_STREAM, toContentUri(files.get(0), "com.tencent.mobileqq"));
                    } else {
                        newIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, toContentUris(files, "com.tencent.mobileqq"));
                    }
                } else if (model.getActivityName().equals("com.tencent.mobileqq.activity.qfileJumpActivity") && files.size() > 1){
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (File f : files) {
                        Uri uri = FileUriUtils.getCompatUri(getContext(), f);
                        uris.add(uri);
                    }
                    newIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                // Only one analytics path runs: the reportSource key if set, otherwise the
                // fill-sign events when that brand check passes.
                if (reportSource != null) {
                    Analytics.logKeyValueEvent("reading", reportSource, model.getPackageName());
                } else if (AppBrandUtils.isFillSign(AppContext.getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "reading");
                    bundle.putString("click", model.getLabel());
                    TrackingManager.getInstance().reportFileAction(52, bundle);
                    ShareTracker.getInstance().logShareClick(model.getLabel());
                }
                // The explicit class name sends the intent to the tapped app; the chooser is given
                // an empty title.
                newIntent.setClassName(model.getPackageName(), model.getActivityName());
                context.startActivity(Intent.createChooser(newIntent, ""));
                // For the editor brand, a pending comment prompt is marked to be shown after
                // sharing.
                if (AppBrandUtils.isEditor(AppContext.getContext())) {
                    if (CloudPrefs.getInstance().shouldShowCommentDialog(AppContext.getVersionCode())) {
                        CloudPrefs.getInstance().setShowCommentDialog(true);
                    }
                }

                if (shareItemListener != null) {
                    shareItemListener.onShareItemSelected(model);
                }

                // Each completed share click both dismisses the dialog and fires the cancel
                // callback.
                dismissAndNotifyCancel();
            }

            @Override
            public void onItemLongClick(ShareTarget model, View item, int position) {

            }

            private boolean isQqTarget(ShareTarget model) {
                return "com.tencent.mobileqq".equalsIgnoreCase(model.getPackageName()) &&
                        "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(model.getActivityName());
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns null if building the URI throws; the error is logged.
     */
    public Uri toContentUri(File file, String packageName) {
        Uri fileUris = null;
        try {
            fileUris = FileUriUtils.getShareUri(file, packageName);
        } catch (Exception e) {
            Logger2.e("ShareDialog", "forceGetFileUri: error ", e);
        }
        return fileUris;
    }

    /**
     * Null or empty input gives null; otherwise there is one entry per file, in the same order,
     * and an entry may be null where toContentUri failed.
     */
    public ArrayList<Uri> toContentUris(List<File> sharefiles, String packageName) {
        if (sharefiles == null || sharefiles.isEmpty()) {
            Logger2.d("ShareDialog", "forceGetFileUri: sharefiles is null or empty ");
            return null;
        }
        ArrayList<Uri> fileUris = new ArrayList<>(sharefiles.size());

        for (File f : sharefiles) {
            Uri uri = toContentUri(f, packageName);
            fileUris.add(uri);
        }
        return fileUris;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Event coordinates are relative to the window, so points beyond the decor view's edges by
     * more than the window touch slop count as outside.
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void setCancelCallback(DialogInterface.OnCancelListener cancelCallback) {
        this.cancelListener = cancelCallback;
    }

    public void setDismissCallback(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onPageSelected(int page) {
        binding.pageIndicator.setSelectedPage(page);
    }

    /**
     * Used after a share and on an outside touch, so callers get onCancel in both cases; the
     * cancel button and back key instead reach the dismiss callback through onBackPressed.
     */
    private void dismissAndNotifyCancel() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    private void reportShare(String appName) {
        // Nothing is reported without files; only the first file's path is used.
        if (files.size() <= 0) {
            return;
        }
        String path = files.get(0).getAbsolutePath();
        Bundle bundle = new Bundle();
        bundle.putString("from", sourceName);
        // A path containing FormTemplates is reported as a common template, and any other path as
        // the other template type.
        bundle.putString("type", path.contains("FormTemplates") ? "form_common_templates" : "form_christmas_templates");
        bundle.putString("item", FileStore.getFileName(path));
        bundle.putString("share_app_name", appName);
        bundle.putString("action", "share_app");
        TrackingManager.getInstance().reportTemplates(bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dismiss callback runs after the default back handling, including when the cancel
        // button is pressed.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch dismisses when it is a press outside the window bounds plus slop, or an
        // ACTION_OUTSIDE event.
        boolean dismiss = (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(getContext(), event)) || (event.getAction() == MotionEvent.ACTION_OUTSIDE);
        if (isShowing() && dismiss) {
            dismissAndNotifyCancel();
            return true;
        }
        return false;
    }

    public interface OnShareItemSelectedListener {
        void onShareItemSelected(ShareTarget target);
    }
}
