/*
 * Builds an ACTION_SEND intent for either plain text or files, then either hands it to the system
 * chooser or shows a ShareDialog listing the matching apps. A Builder collects the context, MIME
 * type, payload and dialog styling. Each create…Dialog method ends in buildDialog, which checks
 * the host Activity, validates the data in canShare, builds the intent and branches on
 * useSystemChooser. The built intent is cached in shareIntent and reused by queryShareActivities
 * and getTargetItems. Static helpers build an ACTION_VIEW intent for one file and list the
 * activities that can open it.
 */
package pu.pdf.doc.share.ui.widgets.sharedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.share.ui.widgets.intent.FileUriUtils;
import pu.pdf.doc.share.ui.widgets.intent.ShareTargets;
import pu.pdf.doc.share.ui.widgets.share.view.ShareDialog;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareManager {
    private List<File> files;
    private Context context;
    /**
     * Cached intent, set by buildDialog or lazily by queryShareActivities, and replaced by the
     * chooser wrapper once startChooser runs.
     */
    private Intent shareIntent;
    private String mimeType;
    private String text;
    private String chooserTitle;
    private int startMode;
    private boolean useSystemChooser;
    private int backgroundRes;
    private int textColor;
    private int dividerColor;
    /**
     * Extra values merged into every share intent; only createDialogWithExtras sets this, and it
     * persists for later calls.
     */
    private Bundle extras;

    private ShareManager(Builder builder) {
        context = builder.context;
        mimeType = builder.mimeType;
        chooserTitle = builder.chooserTitle;
        files = builder.files;
        text = builder.text;
        startMode = builder.startMode;
        useSystemChooser = builder.useSystemChooser;
        backgroundRes = builder.backgroundRes;
        textColor = builder.textColor;
        dividerColor = builder.dividerColor;
    }

    /**
     * Returns false for a null context or an empty MIME type. For "text/plain" the text must be
     * non-empty; any other type only needs a non-null file list, so an empty list passes.
     */
    private boolean canShare() {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        if (TextUtils.equals("text/plain", mimeType)) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        } else {
            if (files == null) {
                return false;
            }
        }

        return true;
    }

    private Intent createShareIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // A switch on a String throws on null, so mimeType must be non-null here; buildDialog
        // ensures that through canShare first.
        switch (mimeType) {
            case "text/plain":
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                break;
            default:
                intent.setType(mimeType);
                if (files != null) {
                    // Exactly one file goes as a single EXTRA_STREAM Uri with ACTION_SEND. Any
                    // other count, including zero, switches to ACTION_SEND_MULTIPLE with a Uri
                    // list, and only that branch adds the read and write grant flags.
                    if (files.size() == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(files.get(0)));
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getFileUris(files));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                break;
        }
        // Added last, so extras with the same keys overwrite the EXTRA_TEXT or EXTRA_STREAM set
        // above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public static Intent createViewFileIntent(String filepath, String mimetype) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(filepath);

        try {
            Uri.fromFile(file);
        } catch (Exception e) {
            FileUriUtils.getCompatUri(AppContext.getContext(), file);
        }
        // The intent's data and type come from FileUriUtils.setIntentData, using this file and
        // mimetype.
        FileUriUtils.setIntentData(intent, mimetype, file, true);
        return intent;
    }

    public static List<ShareTarget> queryViewActivities(Context context, String filepath, String mimetype) {
        Intent viewIntent = createViewFileIntent(filepath, mimetype);
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which the view
        // intent carries.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ShareTarget> targets = ShareTargets
                .getTargets(resolveInfos, context.getPackageManager());
        return targets;
    }

    private Dialog buildDialog(String dialogTitle) {
        //1. 判断宿主app  Context 是否活动状态，是才执行分享
        if (this.context instanceof Activity) {
            // If the host is an Activity that is finishing, nothing is shared and null is
            // returned; a non-Activity context skips this check.
            if (((Activity) context).isFinishing()) {
                Logger2.d("KSShareManager", "shareDialog Ignore ,reason: host Activity is finish");
                return null;
            }
        }

        //2. 判断分享所需数据是否可用
        boolean validate = canShare();
        // The intent is rebuilt on every call, so extras set since the previous call are included.
        if (validate) {
            this.shareIntent = createShareIntent();
        } else {
            return null;
        }

        if (this.shareIntent == null) {
            Logger2.d("KSShareManager", "error, the shareIntent is null");
            return null;
        }

        Dialog shareDialog = null;
        //3.1 系统分享
        if (this.useSystemChooser) {
            // The chooser path starts an activity itself and leaves shareDialog null, so callers
            // get null on this path as well as on every failure.
            startChooser();
        }
        //3.2 自定义分享弹框
        else {
            shareDialog = showShareDialog();
        }
        return shareDialog;
    }

    private ShareDialog showShareDialog() {
        List<ShareTarget> targetItems = queryShareActivities();
        // With no matching activity, no dialog is shown and null is returned.
        if (targetItems == null || targetItems.isEmpty()) {
            Logger2.d("KSShareManager", "the share items is null or empty");
            return null;
        }
        ShareDialog shareDialog = new ShareDialog(this.context, shareIntent, files, targetItems,
                backgroundRes, textColor, dividerColor, null);
        shareDialog.show();
        return shareDialog;
    }

    private void startChooser() {
        // Intent.createChooser is given an empty title rather than null.
        if (this.chooserTitle == null) {
            this.chooserTitle = "";
        }
        // The wrapper replaces the stored intent, so later queryShareActivities calls resolve
        // against the chooser intent.
        this.shareIntent = Intent.createChooser(this.shareIntent, this.chooserTitle);
        ComponentName resolveActivity = shareIntent.resolveActivity(context.getPackageManager());

        if (resolveActivity != null) {
            try {
                // Only the default startMode of -1 starts the activity; any other value skips it
                // without logging.
                if (this.startMode == -1) {
                    context.startActivity(shareIntent);
                }
            } catch (Exception e) {
                Logger2.d("KSShareManager", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Gets a shareable uri for the file.
     *
     * @param file share file
     * @return the uri, or null if it could not be created
     */
    public Uri getFileUri(File file) {
        Uri fileUri = null;
        try {
            // Any exception from FileUriUtils is printed and yields null, so callers must allow
            // for a null Uri.
            fileUri = FileUriUtils.getShareUri(file, "share_other");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one entry per file, in order,
     * and an entry may be null where getFileUri failed.
     */
    public ArrayList<Uri> getFileUris(List<File> sharefiles) {
        if (sharefiles == null || sharefiles.isEmpty()) {
            Logger2.d("KSShareManager", "forceGetFileUri: sharefiles is null or empty ");
            return null;
        }
        ArrayList<Uri> results = new ArrayList<Uri>(sharefiles.size());
        for (File file : sharefiles) {
            results.add(getFileUri(file));
        }
        return results;
    }

    /**
     * 获取分享对话框中可以显示的应用
     *
     * @return 可以显示的分享应用
     */
    public List<ShareTarget> getTargetItems() {
        // Passes the resolved list through ShareTargets.addCloudTargets and returns that result.
        List<ShareTarget> targetItems = queryShareActivities();
        targetItems = ShareTargets.addCloudTargets(targetItems);

        return targetItems;
    }

    public List<ShareTarget> queryShareActivities() {
        // Builds the intent lazily without calling canShare, so a null mimeType here throws from
        // the switch in createShareIntent.
        if (this.shareIntent == null) {
            this.shareIntent = createShareIntent();
        }

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(this.shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return ShareTargets.getTargets(resolveInfos, context.getPackageManager());
    }

    public Dialog createDefaultDialog() {
        return this.createDialogWithTitle("");

    }

    /**
     * A null bundle keeps any extras from an earlier call.
     */
    public Dialog createDialogWithExtras(Bundle extras) {
        if (extras != null) {
            this.extras = extras;
        }
        return buildDialog("");
    }

    public Dialog createDialogWithTitle(String title) {
        return buildDialog(title);
    }


    public static class Builder {
        private Context context;
        /**
         * The default MIME type "file" is not "text/plain", so canShare fails unless files are
         * set.
         */
        private String mimeType = "file";
        private String chooserTitle;
        private List<File> files;
        private String text;
        /**
         * -1 is the only value for which startChooser launches the chooser.
         */
        private int startMode = -1;
        /**
         * The system chooser is the default, so buildDialog returns null unless this is set to
         * false.
         */
        private boolean useSystemChooser = true;
        /**
         * MIN_VALUE marks an unset value and is handed to ShareDialog unchanged.
         */
        private int backgroundRes = Integer.MIN_VALUE;
        private int textColor = Integer.MIN_VALUE;
        private int dividerColor = Integer.MIN_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public ShareManager build() {
            return new ShareManager(this);
        }

        public Builder setUseSystemChooser(boolean useSystemChooser) {
            this.useSystemChooser = useSystemChooser;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Appends the file to those already added. If setFiles supplied the list, the file is
         * appended to that caller's list in place, and an unmodifiable list throws.
         */
        public Builder addFile(File file) {
            if (this.files == null) {
                this.files = new ArrayList<>();
            }
            this.files.add(file);
            return this;
        }

        /**
         * Stores the caller's list by reference, without copying it.
         */
        public Builder setFiles(List<File> files) {
            this.files = files;
            return this;
        }


        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

    }
}
