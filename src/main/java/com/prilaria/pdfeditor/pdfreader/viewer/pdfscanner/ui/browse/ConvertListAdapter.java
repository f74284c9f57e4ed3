/*
 * Document list adapter that turns a tap on a file into a conversion. For action 2 or 5, a PDF
 * opens a target-type picker, and the chosen type then passes a paywall check. docx, xlsx and pptx
 * files go straight to the conversion status screen, and other types show a toast. The picked type
 * and path are kept in fields so that onAllowed can launch the conversion later. onAllowed is
 * reached from the payment helper or the privilege runnable, and onBlocked opens the pay page.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import pu.pdf.doc.document.binding.GridItemBaseBinding;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.convert.PdfConverterDialog;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.editor.shell.convert.ActConvertStatus;
import pu.pdf.doc.pay.PDFEditorPrivilege;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.EditorPayHelper;
import pu.pdf.doc.pay.view.editor.status.PaymentCallback;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.privilege.PrivilegeHelper;
import app.pdf.doc.share.util.ToastUtil;

public class ConvertListAdapter extends BaseDocumentAdapter implements PaymentCallback {

    /**
     * Only 2 and 5 enable conversion in convertDocument; with any other value, taps do nothing.
     */
    private int action;

    /**
     * sourcePath and targetType carry the pending conversion from the picker to onAllowed, which
     * won't launch if either one is empty.
     */
    private String sourcePath;
    private String targetType;
    private Dialog pickerDialog;

    ConvertListAdapter(FragmentActivity activity, int action) {
        super(activity);
        this.action = action;
    }

    private void convertDocument(FileEntry entry) {
        String refer = selection.getRefer();
        String referDetail = selection.getReferDetail();
        if (action == 2 || action == 5) {
            String suffix = RadarTextUtil.getSuffix(entry.getName());

            if (ConvertUtils.isPdf(suffix)) {
                // create may return null, so the dialog is shown only when one was built.
                pickerDialog = PdfConverterDialog.create(activity, entry.getPath(),
                        type -> onConvertTypePicked(entry, type), refer);
                if (pickerDialog != null) {
                    pickerDialog.show();
                }

            } else if (ConvertUtils.isDocx(suffix) || ConvertUtils.isXlsx(suffix)
                    || ConvertUtils.isPptx(suffix)) {
                // Office files skip both the picker and the payment check; the target name comes
                // from ConvertUtils.getConvertName.
                ActConvertStatus.launch(activity, ConvertUtils.getConvertName(suffix),
                        entry.getPath(), refer, referDetail);

            } else {
                ToastUtil.showToast(activity, "unsupport");
            }
        }
    }

    /**
     * There are two paths. When the PDF-edit switch is on, the payment status helper is asked and
     * answers through this adapter's callbacks. Otherwise PrivilegeHelper.showOrSubscribe gets a
     * runnable that converts only if EditorPayHelper.isPayRequired() returns true.
     */
    private void onConvertTypePicked(FileEntry entry, String type) {
        pickerDialog.dismiss();

        if (PDFEditorPrivilege.isPDFEditSwitch(activity)) {
            targetType = type;
            sourcePath = entry.getPath();
            PaymentStatusHelper.getInstance().checkPaymentStatus(targetType, this);

        } else {
            PrivilegeHelper.showOrSubscribe(activity, false, new Runnable() {
                @Override
                public void run() {
                    if (!EditorPayHelper.isPayRequired()) {
                        return;
                    }

                    targetType = type;
                    sourcePath = entry.getPath();
                    onAllowed();
                }
            }, "edit_submit");
        }
    }

    /**
     * The activity forwards its results here so the payment helper can handle them with this
     * adapter as the callback.
     */
    public void handleActivityResult(int requestCode, int resultCode) {
        PaymentStatusHelper.getInstance().handleActivityResult(requestCode, resultCode, this);
    }

    @Override
    public void onAllowed() {
        String refer = selection.getRefer();
        String referDetail = selection.getReferDetail();
        // Prevents a launch when onAllowed runs before any type has been picked.
        if (TextUtils.isEmpty(targetType) || TextUtils.isEmpty(sourcePath)) {
            return;
        }

        ActConvertStatus.launch(activity, targetType, sourcePath, refer, referDetail);
        EventTracker.getInstance().trackConvertTypeClick(targetType);

        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
    }

    @Override
    public void onBlocked() {
        Billing.instance.openPayPage(activity, "edit_submit");
    }

    @Override
    public void onCanceled() {

    }

    @Override
    protected void bindPdfFileItem(ItemViewHolder holder, GridItemBaseBinding binding, FileEntry entry, List<Object> payloads) {
        super.bindPdfFileItem(holder, binding, entry, payloads);
        // The parent's binding runs first; then the item click is replaced with conversion and the
        // long-press listener is cleared.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entry == null) {
                    ToastUtil.showToast(activity, "File not exists");
                } else {
                    convertDocument(entry);
                }
            }
        });
        holder.itemView.setOnLongClickListener(null);
    }
}
