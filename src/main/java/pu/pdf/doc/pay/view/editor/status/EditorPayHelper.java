/*
 * Gathers static paywall checks and dialogs for the editor: remote switches from CloudControl, the
 * purchase flag from MemberUtils and local counters in PayPrefs decide whether a user must pay, is
 * on a free trial or should see a prompt. Two counter pairs are shared between methods:
 * recordDailyPrompt writes the cancel-or-fail count and time that canShowPayPrompt reads, and
 * consumeFreeTrialCount raises the document number that showBillingPromptOnce checks. The save
 * dialogs route the user's choice to EditorCallback and, on save, through PrivilegeHelper, while
 * fetchVipInfo refreshes stored purchase data after payment.
 */
package pu.pdf.doc.pay.view.editor.status;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger;
import cn.norvavio.base.color.PathUtil;
import okhttp3.Call;
import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.model.MemberExpire;
import pu.pdf.doc.pay.model.PurchaseResponse;
import pu.pdf.doc.pay.dialog.FreeMemberDialog;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.utils.MemberUtils;
import pu.pdf.doc.pay.utils.PayPrefs;
import pu.pdf.doc.pay.view.editor.callback.EditorCallback;
import pu.pdf.doc.pay.view.editor.dialog.PayReminderDialog;
import pu.pdf.doc.pay.view.editor.dialog.SaveListener;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.analytics.PdfEditEvents;
import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.share.config.VipTrialConfig;
import pu.pdf.doc.share.net.http.callback.ApiCallback;
import pu.pdf.doc.share.net.http.callback.impl.ApiListener;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import app.pdf.doc.share.util.DateUtil;
import app.pdf.doc.share.util.JsonUtils;
import pu.pdf.doc.share.dialog.InputAlertDialogBuilder;

public class EditorPayHelper {


    /**
     * Counts cancelled or failed payments, only after the report dialog has been shown and up to
     * 3. The day gap is taken from the stored time before any write: a first record stores the
     * time and ends at count 1; if daysBetween reports more than 1, the count restarts, so a
     * record after a long gap also ends at 1; otherwise a count of 1 becomes 2.
     */
    public static void recordDailyPrompt() {
        PayPrefs prefs = PayPrefs.getInstance();
        if (!prefs.isReportMsgDialogShown()) {
            return;
        }

        if (prefs.getCancelOrFailNum() >= 3) {
            return;
        }

        long lastShowTime = prefs.getCancelOrFailTime();
        long currentTime = System.currentTimeMillis();

        // 距离上次记录的天数
        int days = DateUtil.daysBetween(System.currentTimeMillis(), lastShowTime);

        if (prefs.getCancelOrFailNum() == 0) {
            // 第一次取消或失败，记录时间
            prefs.setCancelOrFailTime(currentTime);
        }

        if (days > 1) {
            // 超过1天，重置计数
            prefs.setCancelOrFailNum(0);
            prefs.setCancelOrFailTime(currentTime);
        }

        prefs.setCancelOrFailNum(prefs.getCancelOrFailNum() + 1);
    }

    public static boolean checkPlayServices(Activity activity, EditorCallback callback) {
        // 0 is ConnectionResult.SUCCESS; any other status shows FreeMemberDialog, with the
        // callback attached after show, and returns false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0) {
            return true;
        }

        FreeMemberDialog dialog = new FreeMemberDialog(activity);
        dialog.show();
        dialog.setListener(callback);
        return false;
    }

    public static boolean isPaymentDisabled() {
        return false;
    }

    public static boolean isFreeTrialActive() {
        // The stored trial date is compared as a millisecond timestamp, so a trial is active only
        // while it lies in the future.
        return CloudPrefs.getInstance().getFreeTrailDatePath() > System.currentTimeMillis();
    }

    /**
     * 本地免费试用
     */
    public static boolean isLocalFreeTrial() {

        // Requires all four: payment still needed (isPayRequired false), a trial date in the
        // future, the local trial flag on and the total-count trial flag off.
        return !isPayRequired()
                && isFreeTrialActive()
                && CloudControl.getInstance().getTypedValue(VipTrialConfig.class).ismLocalFreeTrial()
                && !CloudControl.getInstance().getTypedValue(VipTrialConfig.class).ismFreeTrialTotal();
    }

    /**
     * 是否无需付费即可使用（VIP开关关闭或已购买）
     */
    public static boolean isPayRequired() {
        // For example, VIP switch on and nothing purchased gives false, the one case in which
        // checkPaymentStatus blocks.
        return !isVipSwitchOn() || isPurchased();
    }

    /**
     * 是否不是免费试用用户
     */
    public static boolean isNotFreeTrialUser() {
        MemberExpire freeTrailInfo = JsonUtils.fromJson(CloudPrefs.getInstance().getFreeTrailPath(), MemberExpire.class);
        // A null parse result counts as not a trial user.
        return freeTrailInfo == null || !freeTrailInfo.isFreeTrialFlag();
    }

    /**
     * 是否可以显示付费提示
     */
    public static boolean canShowPayPrompt() {
        PayPrefs prefs = PayPrefs.getInstance();
        boolean isDialogShown = prefs.isReportMsgDialogShown();
        long lastShowTime = prefs.getCancelOrFailTime();

        // 距离上次记录的天数
        int days = DateUtil.daysBetween(System.currentTimeMillis(), lastShowTime);

        int num = prefs.getCancelOrFailNum();
        // True only after the report dialog was shown, within a day of the recorded time and with
        // at least 2 records; two failures recorded today give true, a single one gives false.
        return isDialogShown && (days < 1) && (num >= 2);
    }

    /**
     * 是否支持Google服务
     */
    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContext.getContext()) == 0;
    }

    /**
     * 是否已支付VIP
     */
    public static boolean isPurchased() {
        return MemberUtils.isPayEnabled();
    }

    /**
     * VIP开关是否开启
     */
    public static boolean isVipSwitchOn() {
        return CloudControl.getInstance().getTypedValue(SwitchConfig.class).isVipSwitch();
    }

    /**
     * 拉取用户的支付状态
     */
    public static void fetchVipInfo(String accountEmail) {
        MemberUtils.fetchUserPurchases(accountEmail, new ApiCallback<PurchaseResponse.VipInfo>(new ApiListener()) {
            @Override
            public void onResponse(PurchaseResponse.VipInfo rsp) {
                Logger.debug("click", JsonUtils.getGson().toJson(rsp));
                // A null body, like an error status, leaves the stored purchase data as it was.
                if (rsp != null) {
                    CloudPrefs.getInstance().setGoogleFreeProd(rsp.getData());
                }
            }

            @Override
            public void onError(Call error, int code) {

            }

            @Override
            public void onFailure(Call error, Exception e) {
                // Like an error status: the stored purchase data is kept.
            }
        });
    }

    /**
     * After a successful payment, the user's pay status is pulled again.
     */
    public static void onPaySuccess() {
        fetchVipInfo(CloudPrefs.getInstance().getAccountEmail());
    }

    /**
     * 累加免费试用的文档次数
     */
    public static void consumeFreeTrialCount() {
        // Counts only under the total-count trial config and never raises the stored number past
        // 3.
        if (CloudControl.getInstance().getTypedValue(VipTrialConfig.class).ismFreeTrialTotal()) {
            int docNumber = PayPrefs.getInstance().getDocumentNumber();
            if (docNumber < 3) {
                docNumber += 1;
                PayPrefs.getInstance().setDocumentNumber(docNumber);
            }
        }
    }

    /**
     * 显示一次付费提示
     */

    public static void showBillingPromptOnce(Activity activity, EditorCallback callback) {
        // The prompt appears only at a count of exactly 2 with the one-shot flag set; the flag is
        // cleared before the dialog shows, so later calls do nothing until it is set again.
        if (PayPrefs.getInstance().getDocumentNumber() == 2) {
            if (PayPrefs.getInstance().isOptimizeCompleteTrial()) {
                PayPrefs.getInstance().setOptimizeCompleteTrial(false);
                PayReminderDialog dialog = new PayReminderDialog(activity, false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setActionListener(() -> Billing.instance.openPayPage(activity, "edit_submit"));
            }
        }
    }

    public static void showBillingPrompt(Activity activity, EditorCallback callback) {
        showVipPrompt(activity, callback);
    }

    private static void showVipPrompt(Activity activity, EditorCallback callback){
        // A null or finishing activity gets no dialog, and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PayReminderDialog dialog = new PayReminderDialog(activity, true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Saving goes to callback.onConfirm, while the action button opens the pay page with
        // source "edit_submit".
        dialog.setSaveListener(new SaveListener() {
            @Override
            public void onSave() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        dialog.setActionListener(() -> Billing.instance.openPayPage(activity, "edit_submit"));
    }


    /**
     * 弹出保存框
     */
    public static void saveAndExit(Fragment fragment, String fromPage, EditorCallback callback, File file, String newPath, String typeName, String event, String source, boolean isModify) {
        // A null fragment returns without touching the callback, unlike showSaveDialog, which
        // reports a null activity as a discard; a fragment with no activity reaches that discard
        // path.
        if (fragment == null) {
            return;
        }

        showSaveDialog(fragment.getActivity(), fromPage, callback, file, newPath, typeName, event, source, isModify);
    }


    public static void showSaveDialog(FragmentActivity activity, String fromPage, EditorCallback callback, File file, String newPath, String typeName, String event, String source, boolean isModify) {
        if (activity == null) {
            if (callback != null) {
                callback.onDiscard();
            }
            return;
        }

        // isModify picks the unsaved-changes wording; otherwise the editor save wording is used.
        int titleId = isModify ? R.string.changes_not_saved_yet : R.string.pdf_pay_editor_save_dialog_title;
        int messageId = isModify ? R.string.back_save_content: R.string.pdf_pay_editor_save_dialog_content;

        new InputAlertDialogBuilder(activity)
                .setTitleRes(titleId)
                .setMessageRes(messageId)
                .setButtonIcon(-1, R.drawable.public_dialog_btn_vip)
                .setPositiveButton(R.string.pdf_pay_editor_save_dialog_button_save, (dialog, which) -> {
                    PdfEditEvents.logPdfEdit("save_click", "click", file, typeName, newPath, null, event, source);
                    // The Runnable goes to PrivilegeHelper with the file and paths; when it runs,
                    // it logs the save state with the file's path key.
                    PrivilegeHelper.saveStateAndSubscribe(activity, true, new Runnable() {
                        @Override
                        public void run() {
                            if (EditorPayHelper.isPaymentDisabled()) {
                                if (EditorPayHelper.isLocalFreeTrial()) {
                                    EditorPayHelper.showBillingPrompt(activity, callback);
                                } else {
                                    callback.onRetry();
                                }
                                PdfEditEvents.logPdfEdit("save_state", "state", file, PathUtil.getPathKey(file.getAbsolutePath()), newPath, "go_billing_success", event, source);
                            } else {
                                PdfEditEvents.logPdfEdit("save_state", "state", file, PathUtil.getPathKey(file.getAbsolutePath()), newPath, "go_billing_false", event, source);
                            }
                        }
                    }, fromPage, file, newPath, event, source);
                })
                .setNegativeButton(R.string.pdf_pay_editor_save_dialog_away, (dialog, which) -> {
                    // Leaving without saving is tracked before the callback discards.
                    EventTracker.getInstance().trackEditBackClick(156);
                    callback.onDiscard();
                }).show();
    }

    public static void showUnsavedDialog(FragmentActivity activity, EditorCallback callback) {
        new InputAlertDialogBuilder(activity)
                .setTitleRes(R.string.changes_not_saved_yet)
                .setMessageRes(R.string.back_save_content)
                .setPositiveButton(R.string.pdf_pay_editor_save_dialog_button_save, (dialog, which) -> {
                    // Unlike showSaveDialog, saving here calls onRetry directly, without
                    // PrivilegeHelper or event logging.
                    callback.onRetry();
                })
                .setNegativeButton(R.string.pdf_pay_editor_save_dialog_away, (dialog, which) -> {
                    EventTracker.getInstance().trackEditBackClick(156);
                    callback.onDiscard();
                }).show();
    }

}
