/*
 * Lists the installed apps that handle a SENDTO intent for a URI, lets the user pick one in a
 * ShareDialog, and launches a SEND intent aimed at that app's activity. When no app matches, an
 * alert with an OK button is shown instead. Each dialog's listener captures the context, URI,
 * subject and message of its own call.
 */
package app.pdf.doc.share.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog2.ShareDialog;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;

public class ShareUtils {

    /**
     * Returns only activities in the default category, each wrapped as a ShareTarget with its
     * label, package, activity name and ResolveInfo. An empty list, not null, comes back when
     * nothing matches.
     */
    private static List<ShareTarget> findMailApps(Context context, Uri uri) {
        List<ShareTarget> targetList = new LinkedList<>();

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches =
                pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);

        Iterator<ResolveInfo> iterator = matches.iterator();
        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = iterator.next();
            ShareTarget target = new ShareTarget();
            target.setLabel(resolveInfo.loadLabel(pm).toString());
            target.setPackageName(resolveInfo.activityInfo.packageName);
            target.setActivityName(resolveInfo.activityInfo.name);
            target.setResolveInfo(resolveInfo);
            targetList.add(target);
        }

        return targetList;
    }

    private static Intent createShareChooser(Uri uri, String subject, String message,
            ShareTarget target) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND, uri);
        // The explicit component sends the intent straight to the picked activity.
        sendIntent.setComponent(new ComponentName(target.getPackageName(), target.getActivityName()));
        // Null text or subject becomes an empty string, so both extras are always present.
        sendIntent.putExtra(Intent.EXTRA_TEXT, message != null ? message : "");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject != null ? subject : "");

        // NEW_TASK lets the intent start from a context that is not an activity.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Wraps the already targeted intent in a chooser with a null title.
        Intent finalIntent = Intent.createChooser(sendIntent, null);

        return finalIntent;
    }

    /**
     * Same as showShareDialog with an empty message body.
     */
    public static void sendEmail(Context context, Uri uri, String subject) {
        showShareDialog(context, uri, subject, "");
    }

    public static void showShareDialog(Context context, Uri uri, String subject, String message) {
        List<ShareTarget> targetList = findMailApps(context, uri);
        if (targetList.isEmpty()) {
            showNoMailAppDialog(context);
        } else {
            ShareDialog dialog = new ShareDialog(context, targetList);
            dialog.setTargetSelectedListener(new ShareDialog.TargetSelectedListener() {
                @Override
                public void onTargetSelected(ShareTarget item) {
                    // The dialog is dismissed only after startActivity returns, so it stays open
                    // if that call throws.
                    context.startActivity(createShareChooser(uri, subject, message, item));
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private static void showNoMailAppDialog(Context context) {
        // Shows an empty title and the no-mail-app message, and the OK listener takes no action.
        AlertDialogHelper
                .createWithOptions(context, "",
                        context.getResources().getString(R.string.home_feedback_dialog_un_find_mail_message),
                        0)
                .buildWithPositive(context.getResources().getString(R.string.public_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
    }
}
