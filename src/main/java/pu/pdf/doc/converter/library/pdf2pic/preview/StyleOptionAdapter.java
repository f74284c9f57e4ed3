/*
 * Lists the card styles as tappable thumbnails and writes the chosen style into the shared render
 * parameters. The item count comes from the thumbnail array, and each style index also indexes the
 * top, bottom, background-color and text-color arrays, so those arrays must be at least as long.
 * One check view is tracked across items: tapping an item moves the check, notifies the listener
 * and then applies the style.
 */
package pu.pdf.doc.converter.library.pdf2pic.preview;

import android.content.Context;
import android.view.View;

import pu.pdf.doc.converter.library.databinding.ItemModelBinding;
import pu.pdf.doc.converter.library.pdf2pic.ui.BaseBindingAdapter;
import pu.pdf.doc.converter.library.pdf2pic.control.PicCardStyles;
import pu.pdf.doc.converter.library.pdf2pic.thumbnail.Convert2PicManager;
import pu.pdf.doc.converter.library.pdf2pic.options.ConvertOptions;
import pu.pdf.doc.converter.library.utils.ResourceUtils;

public class StyleOptionAdapter extends BaseBindingAdapter<ItemModelBinding> {
    private Context context2;
    private View selectedView = null;
    private PreviewFragment2.OnThemeSelectListener optionListener = null;

    public StyleOptionAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context2 = context;
    }

    @Override
    protected int getDataCount() {
        return PicCardStyles.getThumbnails().length;
    }

    @Override
    protected void bindItem(final ItemModelBinding binding, final int position) {
        binding.image.setBackgroundResource(PicCardStyles.getThumbnails()[position]);

        // The check starts on defaultStyleIndex, but only while no item has claimed it yet. The
        // label marks the getDefaultStyle() position, which is a separate value.
        if (selectedView == null && position == PicCardStyles.defaultStyleIndex) {
            binding.check.setVisibility(View.VISIBLE);
            this.selectedView = binding.check;
        }

        if (position == PicCardStyles.getDefaultStyle()) {
            binding.label.setVisibility(View.VISIBLE);
        }

        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectedView();

                // The listener must be set with setOptionListener before any tap, because it is
                // called without a null check.
                optionListener.onThemeSelected(position);

                applyOption(position);
            }

            private void updateSelectedView() {
                if (selectedView != binding.check) {
                    if (selectedView != null) {
                        selectedView.setVisibility(View.GONE);
                    }
                    binding.check.setVisibility(View.VISIBLE);
                    selectedView = binding.check;
                }
            }
        });
    }

    /**
     * The default style sets the header and footer image paths to null, while any other index
     * resolves both from its drawables. The colors and the style index are set in every case.
     */
    public void applyOption(int index) {
        ConvertOptions renderParams = Convert2PicManager.getInstance().getRenderParams();

        int defaultStyle = PicCardStyles.getDefaultStyle();

        renderParams.setHeaderImagePath(index == defaultStyle ? null
                : ResourceUtils.getPreviewPath(context2, PicCardStyles.getTopDrawables()[index]));
        renderParams.setFooterImagePath(index == defaultStyle ? null
                : ResourceUtils.getPreviewPath(context2, PicCardStyles.getBottomDrawables()[index]));
        renderParams.setBackgroundColor(ResourceUtils.getColor(context2, PicCardStyles.getBackgroundColors()[index]));
        renderParams.setTextColor(ResourceUtils.getColor(context2, PicCardStyles.getTextColors()[index]));
        renderParams.setStyleIndex(index);
    }

    public void setOptionListener(PreviewFragment2.OnThemeSelectListener listener) {
        optionListener = listener;
    }
}
