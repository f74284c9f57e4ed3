/*
 * Builds, but does not show, a bottom-sheet dialog that offers conversions for one file. The
 * file's extension decides which ConverterOption entries go into the activity-scoped
 * PdfConverterViewModel, and the layout is bound to that view model. The file name, icon and
 * modified time and size are filled in directly. A tap on an option runs through the view model,
 * which logs it and passes a convert-type string to the callback given here. The dialog closes
 * when the view model's dismissRequested changes, and on dismiss the callback is cleared from the
 * shared view model. The caller must call show() on the returned dialog.
 */
package pu.pdf.doc.document.convert;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.Date;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.FileItemBinding;
import cn.norvavio.base.color.StringUtils;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.convert.model.ConverterOption;
import pu.pdf.doc.document.convert.model.PdfConverterViewModel;
import pu.pdf.doc.pay.view.editor.status.PaymentStatusHelper;
import pu.pdf.doc.share.analytics.ConvertEvents;
import app.pdf.doc.share.util.AppUtils;
import app.pdf.doc.share.util.ReaderLauncher.ResultCallback;

/**
 * 弹出式底部 dialog
 */
public class PdfConverterDialog {

    /**
     * 从文件路径创建一个 dialog
     *
     * @param context      context
     * @param filePath     文件路径
     * @param callback     点击事件的回调，如果是 null, 应保证 filePath 对应文件存在
     * @param convertSrPos 来源位置标志
     * @return dialog
     */
    public static Dialog create(FragmentActivity context, String filePath,
                                ResultCallback callback, String convertSrPos) {
        // Returns null for a null or empty path, so callers must check the result.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // Without a callback the file must exist; when a callback is given, a missing file still
        // gets a dialog.
        if (callback == null && !file.exists()) {
            return null;
        }

        // 填充页面
        View view = View.inflate(context, R.layout.dialog_pdf_converter, null);
        // The sheet is created before the view model is configured so the dismiss listener below
        // can capture it.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        // 选择格式有 viewmodel 提供支撑
        final PdfConverterViewModel viewModel = ViewModelProviders.of(context).get(PdfConverterViewModel.class);
        // The view model is scoped to the activity, so every dialog created from the same activity
        // shares it and each call overwrites its options, callback and source tag. The extension
        // picks the options: a PDF gets three, docx, pptx and xlsx get one each, and any other
        // type leaves the options from the previous call in place.
        String type = StringUtils.getFileType(filePath);
        if (ConvertUtils.isPdf(type)) {
            // Each option's selected flag is the payment-status switch named for that conversion.
            viewModel.setOptions(
                    ConverterOption.pdfToWord(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2doc")),
                    ConverterOption.pdfToExcel(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2xls")),
                    ConverterOption.pdfToPpt(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_pdf2ppt")));
        } else if (ConvertUtils.isDocx(type)) {
            // The to-PDF options for docx, pptx and xlsx all read the same
            // payment_status_convert2pdf switch.
            viewModel.setOptions(
                    ConverterOption.wordToPdf(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_convert2pdf")));
        } else if (ConvertUtils.isPptx(type)) {
            viewModel.setOptions(
                    ConverterOption.pptToPdf(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_convert2pdf")));
        } else if (ConvertUtils.isXlsx(type)) {
            viewModel.setOptions(
                    ConverterOption.excelToPdf(context, PaymentStatusHelper.getInstance().isPaymentStatusEnabled("payment_status_convert2pdf")));
        }

        // 获取文件信息，显示在对话框上
        FileItemBinding item = DataBindingUtil.bind(view);
        // Gives the bound layout the view model that setOptions has just filled.
        item.setViewModel(viewModel);
        item.icon.setImageResource(iconForFile(filePath));
        item.name.setText(file.getName());
        // The modified time and the file size go together into one formatter for the date line.
        item.date.setText(AppUtils.formatDateTime(new Date(file.lastModified()), file.length()));

        // 配置 viewModel
        viewModel.setCallback(callback);
        viewModel.setSourceTag(convertSrPos);
        // Closes the dialog on any change reported for dismissRequested; the isShowing check skips
        // a dialog that is already closed or was never shown.
        viewModel.dismissRequested.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 显示对话框
        dialog.setContentView(view);
        // Clearing the callback on dismiss keeps later clicks through the shared view model from
        // reaching this dialog's caller.
        dialog.setOnDismissListener(dialog1 -> viewModel.setCallback(null));
        // The sheet container is looked up after setContentView, which places the content inside
        // it, so it can be given the rounded background.
        dialog.findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(R.drawable.pdf_bottom_sheet_radius_bg);
        // The show event is logged when the dialog is built, not when the caller shows it.
        ConvertEvents.logConvertShow("convert_popup_page", convertSrPos);
        return dialog;
    }

    /**
     * Picks the header icon from the extension: docx, pptx and xlsx get their own icons, and every
     * other type, PDF or not, gets the PDF icon.
     */
    private static int iconForFile(String path) {
        String type = StringUtils.getFileType(path);
        if (ConvertUtils.isDocx(type)) {
            return R.drawable.pdf_icon_word;
        } else if (ConvertUtils.isPptx(type)) {
            return R.drawable.pdf_icon_ppt;
        } else if (ConvertUtils.isXlsx(type)) {
            return R.drawable.pdf_icon_excel;
        } else {
            return R.drawable.pdf_icon_pdf;
        }
    }
}
