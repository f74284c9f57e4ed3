package pu.pdf.doc.pay.view.editor.status;

/**
 * 支付状态回调接口
 */
public interface PaymentCallback {
    /**
     * 允许操作（用户已付费或功能已免费）
     */
    void onAllowed();
    
    /**
     * 操作被阻止（功能付费功能，用户未付费）
     */
    void onBlocked();
    
    /**
     * 用户取消操作
     */
    void onCanceled();
}
