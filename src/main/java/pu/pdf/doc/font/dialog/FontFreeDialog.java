/*
 * Offers one font for download. The dialog shows either a preview image loaded from its preview
 * URL or, when there is none, its family name, together with its formatted file size. The download
 * button enqueues the font in FontDownloadManager after a network check. The more button opens the
 * font purchase screen with the tag "fuc_font", and cancel only closes the dialog.
 */
package pu.pdf.doc.font.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.base.color.FileStore;

import pu.pdf.doc.font.R;
import pu.pdf.doc.font.databinding.AbstractFontFreeDialogBinding;
import pu.pdf.doc.font.download.FontDownloadManager;
import pu.pdf.doc.font.entity.FontFile;
import pu.pdf.doc.pay.view.common.font.ActFontPurchase;
import pu.pdf.doc.share.dialog.BindingDialog;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.NetworkUtil;

public class FontFreeDialog extends BindingDialog<AbstractFontFreeDialogBinding> implements View.OnClickListener {

    private final FontFile fontFile;

    public FontFreeDialog(Context context, FontFile fontFile) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.fontFile = fontFile;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_free_dialog;
    }

    @Override
    protected void initViews() {
        // Exactly one of the two views is visible: the image when a preview URL exists, otherwise
        // the text name.
        if (TextUtils.isEmpty(fontFile.getPreviewUrl())) {
            binding.nameText.setVisibility(View.VISIBLE);
            binding.nameText.setText(fontFile.getFamilyName());
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(getContext(), fontFile.getPreviewUrl(), binding.icon);
            binding.nameText.setVisibility(View.GONE);
        }
        binding.lengthText.setText(FileStore.formatFileSize(fontFile.getFileSize()));
        binding.downloadText.setOnClickListener(this);
        binding.cancelText.setOnClickListener(this);
        binding.moreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any action, so it also closes when the network check
        // fails and nothing gets enqueued.
        dismiss();
        if (v == binding.downloadText) {
            if (!NetworkUtil.checkNetworkAvailable(getContext(), true)) {
                return;
            }
            // Every tap on download calls enqueue again; nothing here checks whether the font is
            // already downloading.
            FontDownloadManager.getInstance().enqueue(fontFile);
        } else if (v == binding.moreText) {
            ActFontPurchase.launch("fuc_font");
        }
    }
}
