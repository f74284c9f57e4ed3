/*
 * Shows a list of preview image URLs, loading each one into its row's image view.
 */
package pu.pdf.doc.pay.view.common.font.fontlist;

import android.content.Context;

import pu.pdf.doc.pay.R;
import pu.pdf.doc.pay.binding.FontPreviewItemBinding;
import pu.pdf.doc.share.adapter.BindingAdapter;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.ScaleToHeightTransform;

public class FontPreviewAdapter extends BindingAdapter<String, FontPreviewItemBinding> {
    public FontPreviewAdapter(Context context) {
        super(context, R.layout.pdf_pay_font_preview_item);
    }

    @Override
    public void bindItem(FontPreviewItemBinding binding, String item, int position) {
        // The image is center-cropped and then passed through ScaleToHeightTransform.
        ImageLoader.loadUrlWithOptions(context, item, binding.ivPreview,
                ImageLoader.getCenterCropOptions().transform(new ScaleToHeightTransform()));
    }
}
