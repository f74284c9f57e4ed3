/*
 * Shows a confirmation dialog for a list of fonts: the title carries the total count, the body
 * shows up to two family names, and OK or cancel close it. A "don't show again" state is kept per
 * document through FontOpenCounter, under a key built from the document path that DocumentManager
 * reports when the dialog is constructed. initViews records an open against that key, and onClick
 * disables the key when the checkbox is ticked. Only the OK button forwards the click to the
 * listener set with setConfirmListener.
 */
package pu.pdf.doc.font.dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

import pu.pdf.doc.font.R;
import pu.pdf.doc.font.databinding.AbstractFontCheckResultDialogBinding;
import pu.pdf.doc.font.download.FontOpenCounter;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.share.dialog.BindingDialog;
import pu.pdf.doc.viewer.document.DocumentManager;

public class FontCheckResultDialog extends BindingDialog<AbstractFontCheckResultDialogBinding> implements View.OnClickListener {

    private final FontOpenCounter              tracker     = new FontOpenCounter();
    /**
     * The key is computed as a field initializer, so it belongs to whatever document
     * DocumentManager reports at construction time, not when the dialog is later shown.
     */
    private final String                       documentKey = tracker.getOpenTipKey(FontOpenCounter.OpenMode.OpenDocument, DocumentManager.getInstance().getSourcePath());
    private final List<FontFile>               fontFiles;
    private       View.OnClickListener        clickListener;

    public FontCheckResultDialog(Context context, List<FontFile> fontFiles) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.fontFiles = fontFiles;
    }

    /**
     * Joins at most the first two family names with newlines, and appends " ..." after the second
     * name when there are more. For example, fonts A, B and C give "A\nB ...", a single font A
     * gives "A", and an empty list gives "". The variables size and loop always hold the same
     * value.
     */
    private String buildFontNamesSummary() {
        StringBuilder builder = new StringBuilder();
        int           size, loop;
        if (fontFiles.size() <= 2) {
            size = fontFiles.size();
            loop = size;
        } else {
            size = 2;
            loop = 2;
        }
        boolean addEtc = fontFiles.size() > 2;
        for (int index = 0; index < size; index++) {
            FontFile fontFile = fontFiles.get(index);
            builder.append(fontFile.getFamilyName());
            // A newline is written only between names, never after the last one shown.
            if (index != loop - 1) {
                builder.append("\n");
            }
        }
        if (addEtc) {
            builder.append(" ...");
        }
        return builder.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_check_result_dialog;
    }

    @Override
    protected void initViews() {
        // Touches outside the dialog do not close it, so the user has to press a button for
        // onClick to run.
        setCanceledOnTouchOutside(false);
        // Each time initViews runs it records one open for this document's key, passing 3 as the
        // second argument.
        tracker.recordOpen(documentKey, 3);
        // The title uses fontFiles.size(), the full count, even though the body lists at most two
        // names.
        binding.titleText.setText(getContext().getResources().getString(R.string.pdf_font_check_title, fontFiles.size()));
        binding.fontsText.setText(buildFontNamesSummary());
        binding.okText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first. Reading the checkbox afterwards still works because the
        // binding stays attached to the dialog.
        dismiss();
        // The checkbox counts for both buttons, so ticking it and pressing cancel also disables
        // the tip for this document.
        if (binding.checkBox.isChecked()) {
            tracker.disable(documentKey);
        }
        if (v == binding.okText) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
