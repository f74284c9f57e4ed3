/*
 * Bottom sheet offering PDF to Word, Excel and PowerPoint conversion. A button tap, or a
 * referDetail naming one of the share conversions, sets convertType and asks PaymentStatusHelper
 * to check that type with this activity as callback. onAllowed then launches ActConvertStatus with
 * the open document's source file and hides the sheet, and onBlocked opens the pay page. Activity
 * results are passed back to the helper, and refer and referDetail arrive through ARouter
 * injection.
 */
package pu.pdf.doc.editor.shell.convert;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;

import cn.norvavio.base.assertions.Asserts;
import pu.pdf.doc.editor.R;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.PaymentCallback;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.ConvertEvents;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.activity.BaseBottomSheetActivity;
import pu.pdf.doc.viewer.document.DocumentManager;

@Route(path = "/editor/tool/convert/convertActivity")
public class ActEditorConvertBottom extends BaseBottomSheetActivity
        implements View.OnClickListener, PaymentCallback {

    @Autowired(name = "pdf_refer")
    public String refer;
    @Autowired(name = "pdf_refer_detail")
    public String referDetail;

    /**
     * Holds the last chosen type, because onAllowed takes no argument and reads it from here.
     */
    private String convertType;

    @Override
    protected ClickThrottleListener createTouchOutsideListener() {
        // Touching outside sets RESULT_OK and dismisses the sheet.
        return new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View arg0) {
                setResult(Activity.RESULT_OK);
                dismissSheet(false);
            }
        };
    }

    @Override
    protected boolean shouldApplyStatusBarPadding() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bottom_convert_layout;
    }

    @Override
    protected void contentLayout(View view) {
        ConvertEvents.logConvertShow("convert_popup_page",refer);

        // Each badge is visible only when its payment status key is enabled, e.g.
        // "payment_status_pdf2doc" for the Word entry.
        view.findViewById(R.id.iv_pdf_doc).setVisibility(
                PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2doc") ? View.VISIBLE : View.GONE
        );
        view.findViewById(R.id.iv_pdf_xlsx).setVisibility(
                PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2xls") ? View.VISIBLE : View.GONE
        );
        view.findViewById(R.id.iv_pdf_ppt).setVisibility(
                PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2ppt") ? View.VISIBLE : View.GONE
        );

        view.findViewById(R.id.tv_to_word).setOnClickListener(this);
        view.findViewById(R.id.tv_to_excel).setOnClickListener(this);
        view.findViewById(R.id.tv_to_ppt).setOnClickListener(this);

        // Runs after the listeners are set, so a sheet opened from a share action starts the
        // payment check without a tap.
        initConversionType();
    }

    private void initConversionType() {
        if (TextUtils.isEmpty(referDetail)) return;

        String type = "";
        // "share_convert_word" maps to pdf2docx, "share_convert_ppt" to pdf2pptx and
        // "share_convert_excel" to pdf2xlsx; any other value leaves type empty and nothing is
        // checked.
        if (referDetail.equals("share_convert_word")) {
            type = "pdf2docx";
        } else if (referDetail.equals("share_convert_ppt")) {
            type = "pdf2pptx";
        } else if (referDetail.equals("share_convert_excel")) {
            type = "pdf2xlsx";
        }

        if (TextUtils.isEmpty(type)) return;
        convertType = type;

        PaymentStatusHelper.getInstance().checkPaymentStatus(convertType, this);
    }

    @Override
    public void onClick(View v) {
        String type = "";
        String event = "";
        int id = v.getId();

        // For example, tapping tv_to_excel gives pdf2xlsx and logs convert_popup_pdftoexcel_btn;
        // clicks from any other view id leave type empty and return.
        if (id == R.id.tv_to_word) {
            type = "pdf2docx";
            event = "convert_popup_pdftoword_btn";
        } else if (id == R.id.tv_to_excel) {
            type = "pdf2xlsx";
            event = "convert_popup_pdftoexcel_btn";
        } else if (id == R.id.tv_to_ppt) {
            type = "pdf2pptx";
            event = "convert_popup_pdftoppt_btn";
        }

        if (TextUtils.isEmpty(type)) return;
        convertType = type;
        ConvertEvents.logConvertClick(event, refer);

        PaymentStatusHelper.getInstance().checkPaymentStatus(convertType, this);
    }

    private void startConversion(String convertMethod) {
        // Does nothing unless the document manager exists and reports isModified as true.
        if (DocumentManager.getInstance() == null || !DocumentManager.getInstance().isModified())
            return;

        File doc = DocumentManager.getInstance().getSourceFile();
        if (doc == null) {
            // The assertion gets only a message, and the sheet stays open.
            Asserts.assertNotEmpty("convert file is null ");
            return;
        }
        // ActConvertStatus reads the method and path from the extras this call puts on its
        // request.
        ActConvertStatus.launch(this, convertMethod, doc.getAbsolutePath(), refer, referDetail);

        setResult(Activity.RESULT_OK);

        // Hides the sheet through its behavior state instead of finishing directly.
        setSheetState(BottomSheetBehavior.STATE_HIDDEN, true);
    }

    @Override
    public void onAllowed() {
        startConversion(convertType);
    }

    @Override
    public void onBlocked() {
        Billing.INSTANCE.openPayPage(this, "convert_submit");
    }

    @Override
    public void onCanceled() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper receives every request and result code together with this activity as
        // callback.
        PaymentStatusHelper.getInstance().handleActivityResult(requestCode, resultCode, this);
    }
}
