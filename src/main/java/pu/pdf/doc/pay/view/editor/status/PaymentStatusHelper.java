/*
 * Decides whether a paid editor feature may run: tool names map to payment-status keys, each key
 * reads its own flag from VipTrialConfig behind the master VIP switch, and the answer reaches
 * PaymentCallback as allowed, blocked or canceled. checkPaymentStatus normalizes a name, checks
 * the flag and then EditorPayHelper.isPayRequired, while handleActivityResult turns two request
 * codes into the same callbacks. One shared instance is reached through getInstance.
 */
package pu.pdf.doc.pay.view.editor.status;

import android.app.Activity;

import pu.pdf.doc.share.cloudcontrol.CloudControl;
import pu.pdf.doc.share.config.SwitchConfig;
import pu.pdf.doc.share.config.VipTrialConfig;

public class PaymentStatusHelper {
    /**
     * The four conversions to PDF share the convert2pdf key; pdf2image, unknown names and null
     * give null, which isPaymentStatusEnabled treats as disabled.
     */
    public static String getPaymentStatusKey(String name) {
        if (name == null) {
            return null;
        }

        if (name.equals("pdf2docx")) {
            return "payment_status_pdf2doc";
        } else if (name.equals("pdf2pptx")) {
            return "payment_status_pdf2ppt";
        } else if (name.equals("pdf2xlsx")) {
            return "payment_status_pdf2xls";
        } else if (name.equals("docx2pdf")) {
            return "payment_status_convert2pdf";
        } else if (name.equals("pptx2pdf")) {
            return "payment_status_convert2pdf";
        } else if (name.equals("xlsx2pdf")) {
            return "payment_status_convert2pdf";
        } else if (name.equals("pdf2image")) {
            return null;
        } else if (name.equals("image2pdf")) {
            return "payment_status_convert2pdf";
        }
        return null;
    }

    /**
     * 规范化状态名称（处理别名）
     */
    private String normalizeStatus(String status) {
        // Only these three conversion names are translated; any other input, such as
        // "payment_status_fill", is returned as is, so callers pass keys for the rest. status must
        // be non-null, since equals is called on it.
        if (status.equals("pdf2docx")) {
            return "payment_status_pdf2doc";
        } else if (status.equals("pdf2xlsx")) {
            return "payment_status_pdf2xls";
        } else if (status.equals("pdf2pptx")) {
            return "payment_status_pdf2ppt";
        }
        return status;
    }

    // 单例模式
    private PaymentStatusHelper() {
    }

    /**
     * The holder creates the instance on the first getInstance call, and the JVM initialises the
     * holder class only once.
     */
    private static final class InstanceHolder {
        private static final PaymentStatusHelper INSTANCE = new PaymentStatusHelper();
    }

    public static final PaymentStatusHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 处理 Activity 结果
     */
    public void handleActivityResult(int requestCode, int resultCode, PaymentCallback callback) {
        // Request codes other than 10004 and 10086 deliver no callback; for the two handled codes
        // the callback must be non-null.
        switch (requestCode) {
            case 10004:
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCanceled();
                } else {
                    // A successful result still blocks when payment is needed, that is, with the
                    // VIP switch on and no purchase.
                    if (EditorPayHelper.isPayRequired()) {
                        callback.onAllowed();
                    } else {
                        callback.onBlocked();
                    }
                }
                break;

            case 10086:
                // For 10086 only result code 10087 allows; every other result, RESULT_OK included,
                // cancels.
                if (resultCode == 10087) {
                    callback.onAllowed();
                } else {
                    callback.onCanceled();
                }
                break;
        }
    }

    // ==================== 检查方法 ====================

    /**
     * 判断某个付费状态是否开启
     * 
     * @param status 状态名称
     * @return true: 开启, false: 关闭
     */
    public boolean isPaymentStatusEnabled(String status) {
        if (status == null) {
            return false;
        }

        // 首先检查总开关
        if (!CloudControl.getInstance().getTypedValue(SwitchConfig.class).isVipSwitch()) {
            return false;
        }

        // Reached only with the master switch on; a key with no case below stays false.
        VipTrialConfig vipTrialConfig = CloudControl.getInstance().getTypedValue(VipTrialConfig.class);
        boolean enabled = false;
        switch (status) {
            case "payment_status_fill":
                enabled = vipTrialConfig.ismPaymentStatusFill();
                break;
            case "payment_status_memo":
                enabled = vipTrialConfig.ismPaymentStatusMemo();
                break;
            case "payment_status_scan":
                enabled = vipTrialConfig.ismPaymentStatusScan();
                break;
            case "payment_status_sign":
                enabled = vipTrialConfig.ismPaymentStatusSign();
                break;
            case "payment_status_pdf2doc":
                enabled = vipTrialConfig.isEditorPdf2Doc();
                break;
            case "payment_status_pdf2ppt":
                enabled = vipTrialConfig.isEditorPdf2Ppt();
                break;
            case "payment_status_pdf2xls":
                enabled = vipTrialConfig.isEditorPdf2Xls();
                break;
            case "payment_status_pdfedit":
                enabled = vipTrialConfig.isEditorPdfEdit();
                break;
            case "payment_status_pagemanage":
                enabled = vipTrialConfig.isEditorPdfPageManage();
                break;
            case "payment_status_convert2pdf":
                enabled = vipTrialConfig.ismPaymentStatusConvert2Pdf();
                break;
            case "payment_status_comment":
                enabled = vipTrialConfig.ismPaymentStatusComment();
                break;
        }
        return enabled;
    }

    /**
     * 检查特定付费状态
     * 
     * @param status 状态名称
     * @param callback 回调
     */
    public void checkPaymentStatus(String status, PaymentCallback callback) {
        // A null callback gets no answer. Trace: "pdf2docx" becomes "payment_status_pdf2doc"; if
        // isEditorPdf2Doc is on while the VIP switch is on and nothing is purchased, onBlocked is
        // called, otherwise onAllowed.
        if (callback == null) {
            return;
        }

        // 标准化状态名称（处理别名）
        String normalizedStatus = normalizeStatus(status);

        // 检查状态是否开启
        boolean isEnabled = isPaymentStatusEnabled(normalizedStatus);

        // 如果状态关闭，直接通过
        if (!isEnabled) {
            callback.onAllowed();
            return;
        }

        // 如果状态开启，有VIP权限则通过
        if (EditorPayHelper.isPayRequired()) {
            // isPayRequired is also true when the VIP switch is off.
            callback.onAllowed();
            return;
        }

        callback.onBlocked();
    }
}
