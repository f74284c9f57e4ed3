/*
 * A search-result adapter that acts on a tapped file according to toolMethod. With Convert
 * (case-insensitive), a PDF opens PdfConverterDialog. The method picked there goes through
 * PaymentStatusHelper: onAllowed opens the converter status screen for the remembered file, and
 * onBlocked opens the pay page. Word, Excel and PowerPoint suffixes go straight to conversion. Any
 * other toolMethod hands the file to DocumentOpener. The pendingItem, selectedMethod and dialog
 * fields carry state across the tap, the choice and the payment callback, which may come through
 * ActSearchDocument.onActivityResult.
 */
package pu.pdf.doc.document.fileBrowse.searchDocument;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.norvavio.base.color.FileStore;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.GridItemBaseBinding;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.entites.FileEntry;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.document.filelist.item.BaseDocumentAdapter;
import pu.pdf.doc.document.convert.PdfConverterDialog;
import pu.pdf.doc.document.tooldocument.DocumentOpener;
import pu.pdf.doc.pay.utils.Billing;
import pu.pdf.doc.pay.view.editor.status.PaymentCallback;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import app.pdf.doc.share.util.ToastUtil;

public class SearchDocumentAdapter extends BaseDocumentAdapter implements EmptyRecyclerView.OnShowListener, PaymentCallback {
    private final SearchViewModel viewModel;
    private final String toolMethod;
    private Dialog dialog;
    private String selectedMethod;
    private FileEntry pendingItem;

    public SearchDocumentAdapter(FragmentActivity activity, SearchViewModel viewModel, String toolMethod) {
        super(activity, false);
        this.viewModel = viewModel;
        this.toolMethod = toolMethod;
    }

    /**
     * Does nothing for an empty path. A file that FileStore.isLargeFile flags gets a toast and is
     * not converted. Otherwise it opens the status screen with the method, path and refer fields,
     * closes the converter dialog if one is open, and logs the conversion type.
     */
    private void openConverter(FileEntry item, String convertMethod) {
        String path = item.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (FileStore.isLargeFile(file)) {
            ToastUtil.showMessageRes(activity, R.string.pdf_pdf_member_privilege_content_large_file_conversion);
        } else {
            ARouter.getInstance().build("/editor/tool/convert/statusActivity").withString("convert_method_key", convertMethod).withString("convert_file_key", item.getPath()).withString("pdf_refer", selection.getRefer()).withString("pdf_refer_detail", selection.getReferDetail()).navigation();
            if (dialog != null) {
                dialog.dismiss();
            }
            EventTracker.getInstance().trackConvertTypeClick(convertMethod);
        }
    }

    private void handleFileClick(final FileEntry item) {
        if (item == null) {
            ToastUtil.showMessage(activity, "File not exists");
            return;
        }
        // The name's suffix decides the branch. A file matching neither the PDF test nor the
        // document, spreadsheet or presentation tests is ignored without any message.
        String suffix = RadarTextUtil.getSuffix(item.getName());
        if (ConvertUtils.isPdf(suffix)) {
            pendingItem = item;
            // pendingItem is set before the dialog is created so that onAllowed can find the file
            // after the payment check. If create returns null, nothing is shown.
            dialog = PdfConverterDialog.create(activity, item.getPath(), this::onMethodChosen, selection.getRefer());
            if (dialog != null) {
                dialog.show();
            }
        } else if (ConvertUtils.isDocx(suffix) || ConvertUtils.isXlsx(suffix) || ConvertUtils.isPptx(suffix)) {
            openConverter(item, ConvertUtils.getConvertName(suffix));
        }
    }

    /**
     * The method is stored before the payment check so that onAllowed, whenever it is called, can
     * read it.
     */
    private void onMethodChosen(String method) {
        this.selectedMethod = method;
        PaymentStatusHelper.getInstance().checkPaymentStatus(method, this);
    }

    public void handleActivityResult(int reqCode, int resultCode) {
        PaymentStatusHelper.getInstance().handleActivityResult(reqCode, resultCode, this);
    }

    @Override
    public void onCanceled() {

    }

    /**
     * Converts only when there is a pending item, a non-empty chosen method, and toolMethod is
     * Convert; otherwise it does nothing.
     */
    @Override
    public void onAllowed() {
        if (pendingItem == null) {
            return;
        }
        if (!TextUtils.isEmpty(selectedMethod) && toolMethod.equalsIgnoreCase("Convert")) {
            openConverter(pendingItem, selectedMethod);
        }
    }

    @Override
    public void onBlocked() {
        // Payment is required, so the pay page opens with the source tag edit_submit instead of
        // converting.
        Billing.instance.openPayPage(activity, "edit_submit");
    }


    @Override
    protected void bindPdfFileItem(final ItemViewHolder holder, GridItemBaseBinding binding, final FileEntry entry, List<Object> payloads) {
        super.bindPdfFileItem(holder, binding, entry, payloads);
        binding.getRoot().setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View v) {
                if (entry == null || TextUtils.isEmpty(entry.getPath())) {
                    return;
                }
                // Every valid tap records its entry as pending, replacing any earlier one, before
                // branching. ActSearchDocument always passes a non-empty toolMethod, so the
                // comparison below is safe for that caller.
                pendingItem = entry;

                if (toolMethod.equalsIgnoreCase("Convert")) {
                    handleFileClick(entry);
                } else {
                    DocumentOpener.getInstance().openFileByAction(toolMethod, activity, new File(entry.getPath()), selection.getRefer(), selection.getReferDetail());
                }
            }
        });
    }

    @Override
    public void onShow(View container) {
        // A non-empty query shows the no-result image and text. An empty or null query shows the
        // searching prompt instead.
        if (!TextUtils.isEmpty(viewModel.queryText.get())) {
            ((ImageView) container.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_result_data);
            ((TextView) container.findViewById(R.id.empty_text)).setText(R.string.home_file_filter_no_data);
        } else {
            ((ImageView) container.findViewById(R.id.empty_image)).setImageResource(R.drawable.searching);
            ((TextView) container.findViewById(R.id.empty_text)).setText(R.string.home_file_filter_search_all_pdf);
        }
    }
}
