/*
 * Shows local images in a four-column grid and lets the user pick them through a shared
 * SelectionManager. Selection is keyed by each image's RotationState, not by its position. A tap
 * toggles that state, with a limit of 99 selected images. Every change calls notifyDataSetChanged,
 * so each cell's badge and mask are rebound from the selector. setPictures also passes the item
 * count to the selector as its fixed count.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.MaskItemBinding;
import pu.pdf.doc.picture.data.LocalImage;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.widgets.SelectionManager;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;

public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.PictureViewHolder>
implements View.OnClickListener {

    private Context context;

    private SelectionManager selector;

    private List<LocalImage> pictures = new ArrayList<>();

    public PictureGridAdapter(Context context, SelectionManager selector) {
        this.context = context;
        this.selector = selector;
    }

    /**
     * Sizes a cell as a square one quarter of the usable width: at 1080 px and density 3, hGap 24
     * and padding 36 give (1080 - 96 - 72) / 4 = 228 px. The view's layout params must be
     * MarginLayoutParams or the cast throws.
     */
    private void applyItemSize(View view) {

        int screenWidth = ViewUtils.getScreenWidth(context);
        int hGap = ViewUtils.dpToPx(context, 8);
        int scrollPadding = ViewUtils.dpToPx(context, 12);
        int itemSize = (int) ((screenWidth - 4 * hGap - scrollPadding * 2) / 4.0f);

        int margin = ViewUtils.dpToPx(context, 4);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        params.width = itemSize;
        params.height = itemSize;

        // Needed because a recycled cell's params are changed in place and would not take effect
        // without a new layout pass.
        view.requestLayout();
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int pos) {

        if (holder == null) {
            return;
        }

        LocalImage image = pictures.get(pos);
        RotationState rotation = image.getEditState();
        // The lookup goes through the RotationState, so the mark follows that object even if the
        // list order changes.
        boolean selected = selector.isSelected(rotation);

        applyItemSize(holder.itemView);

        // The adapter is the one click listener for all cells; it reads the bound position back
        // from this tag.
        holder.itemView.setTag(pos);
        holder.itemView.setOnClickListener(this);

        // The badge and the mask view share the same selected flag and are shown only for selected
        // items.
        holder.selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.unselectedMask.setVisibility(selected ? View.VISIBLE : View.GONE);

        ImageLoader.loadUrlWithOptions(context, rotation.getDisplayPath(), holder.thumbnail,
                ImageLoader.getDefaultOptions());
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        MaskItemBinding binding = (MaskItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.pdf_picture_all_picture_recycler_item_layout, viewGroup, false);

        return new PictureViewHolder(binding);
    }

    /**
     * A null list keeps the current items and selector count but still rebinds.
     */
    public void setPictures(List<LocalImage> pictures) {
        if (pictures != null) {
            this.pictures.clear();
            this.pictures.addAll(pictures);
            selector.setFixedCount(pictures.size());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the last bind, which stays current because every change
        // rebinds all cells.
        int position = (int) view.getTag();

        RotationState rotation = pictures.get(position).getEditState();

        // Once 99 images are selected, a tap can only deselect an image.
        if (!selector.isSelected(rotation) && selector.getSelectedCount() >= 99) {
            ToastUtil.show(context, R.string.pdf_picture_all_picture_limit_toast_text);
            return;
        }

        // A null state skips the toggle, though the grid is still rebound.
        if (rotation != null) {
            selector.toggleSelection(rotation);
        }

        // A full rebind refreshes the selection marks in every visible cell, not just the tapped
        // one.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the thumbnail, badge and mask views from the item layout's binding.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public TextView selectedIcon;

        public View unselectedMask;

        public PictureViewHolder(MaskItemBinding binding) {
            super(binding.getRoot());

            thumbnail = binding.image;
            selectedIcon = binding.numText;
            unselectedMask = binding.mask;
        }
    }
}
