/*
 * Backs a RecyclerView of saved pictures in which adapter position 0 is a header and position n
 * shows picture n - 1 from a local list copied from PictureListManager when the adapter is built.
 * Binding loads each thumbnail through ImageLoader with a rotation transform and shows selection
 * state read from the shared SelectionManager. Taps go to the ItemClickListener, which must be set
 * before any item is clicked. Drag reordering swaps entries in the local list only, and
 * commitOrder writes that order back into the list the manager returns. Removal notifications from
 * the manager shrink the local list and rebind every row.
 */
package pdf.doc.picture.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.ContentBinding;
import pu.pdf.doc.picture.binding.PictureItemBinding;
import pu.pdf.doc.picture.config.PictureListManager;
import pu.pdf.doc.picture.utils.track.TrackUtils;
import pu.pdf.doc.picture.data.RotationState;
import pu.pdf.doc.picture.widgets.RotateTransformation;
import pu.pdf.doc.picture.widgets.SelectionManager;
import pu.pdf.doc.share.adapter.BindingAdapter;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.ViewUtils;

/**
 * 保存页图片列表 Adapter，第 0 项为头部
 */
public class PictureSaveAdapter extends RecyclerView.Adapter<BindingAdapter.ViewHolder>
        implements PictureListManager.PictureListener, View.OnClickListener {
    /**
     * Local copy of the manager's pictures; index i here is adapter position i + 1 because of the
     * header row.
     */
    private List<RotationState> pictures = new ArrayList();
    private Context context;
    /**
     * Cleared after the first move, so the tracking action in onItemMove is reported once per
     * adapter instance.
     */
    private boolean firstMove = true;

    /**
     * Thumbnail size in pixels, 120 x 170 dp, passed to Glide's override so thumbnails are not
     * decoded at full image size.
     */
    private int thumbWidth;
    private int thumbHeight;
    private ItemClickListener itemClickListener;
    private SelectionManager selectionManager;

    public interface ItemClickListener {
        void onItemClick(RotationState picture, View view, int position);
    }

    public PictureSaveAdapter(Activity activity, SelectionManager selectionManager) {
        this.context = activity;
        this.thumbWidth = ViewUtils.dpToPx(activity, 120);
        this.thumbHeight = ViewUtils.dpToPx(activity, 170);
        this.selectionManager = selectionManager;
        pictures.clear();
        pictures.addAll(PictureListManager.getInstance().getPictureCopies());
    }

    /**
     * Type 0 is returned only for position 0, the header; every other position is a picture row of
     * type 1, matching the two layouts inflated in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 头部
        // 1 图片
        if (position < 1) {
            return 0;
        }
        return 1;
    }

    private void updateBorder(RecyclerView.ViewHolder holder, boolean isSelected) {
        // When the view carries no binding, nothing is changed.
        PictureItemBinding binding = androidx.databinding.DataBindingUtil.getBinding(holder.itemView);
        int colored = context.getResources().getColor(isSelected ? R.color.pdf_scan_adjust_selected_border_color : R.color.pdf_scan_adjust_unselected_border_color);
        // 设置边框样式
        if (binding != null) {
            binding.image.setBorderColor(colored);
            binding.image.invalidate();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the zero-based picture index set in onBindViewHolder, so the matching
            // adapter row is position + 1, which is the row refreshed after the listener runs.
            int position = (int) v.getTag();
            RotationState picture = pictures.get(position);
            itemClickListener.onItemClick(picture, v, position);
            notifyItemChanged(position + 1);
        }
    };

    /**
     * Sizes a picture cell so three fit across the screen: at 1080 px wide and density 3, padding
     * is 12 px and the dialog margin 72 px, giving (1080 - 72 - 72) / 3 = 312 px, with 12 px
     * margins on the left and right.
     */
    private void adjustItemLayout(ImageView itemImageView) {
        int mItemPadding = ViewUtils.dpToPx(context, 4);
        int dialogMarginSpace = ViewUtils.dpToPx(context, 24);
        int screenWidth = ViewUtils.getScreenWidth(context);
        int itemWidth = (screenWidth - dialogMarginSpace - 2 * 3 * mItemPadding) / 3;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemImageView.getLayoutParams();
        mlp.width = itemWidth;
        mlp.leftMargin = mItemPadding;
        mlp.rightMargin = mItemPadding;
        itemImageView.requestLayout();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return pictures.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow a picture when it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(BindingAdapter.ViewHolder holder, int position) {
        if (position < 1) {
            return;
        }
        // Converts the adapter position into an index into pictures.
        position -= 1;
        PictureItemBinding binding = androidx.databinding.DataBindingUtil.getBinding(holder.itemView);

        RotationState picture = pictures.get(position);
        // The same transform object is given as Glide's signature, so the cache key depends on it
        // as well as on the path.
        RotateTransformation signature = new RotateTransformation(context, picture.getEditRotation());
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .optionalTransform(signature)
                .signature(signature)
                .override(thumbWidth,thumbHeight);
        ImageLoader.loadUrlWithOptions(context, picture.getDisplayPath(), binding.image, options);
        // Selected pictures are dimmed to half opacity while their radio icon is shown at full
        // opacity; unselected pictures get the reverse.
        boolean isSelected = selectionManager.isSelected(picture);
        binding.image.setAlpha(isSelected ? 0.5f : 1.0f);
        binding.imageRadio.setImageResource(isSelected ? R.drawable.scan_icon_radio_selected : R.drawable.scan_icon_radio_normal);
        binding.imageRadio.setAlpha(isSelected ? 1.0f : 0.5f);
        binding.numText.setText(String.valueOf(position + 1));
        // Stores the picture index, read back by clickListener.
        binding.itemContainer.setTag(position);
        binding.itemContainer.setOnClickListener(clickListener);
        updateBorder(holder, isSelected);
    }

    @Override
    public BindingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (viewType == 0) {
            ContentBinding binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.pdf_picture_save_picture_header, parent, false);
            view = binding.getRoot();
            return new BindingAdapter.ViewHolder(view);
        }
        PictureItemBinding binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.pdf_picture_save_picture_recycler_item_layout, parent, false);
        view = binding.getRoot();
        // Only picture rows get the three-column sizing; the header keeps its layout size.
        adjustItemLayout(binding.image);
        return new BindingAdapter.ViewHolder(view);
    }

    /**
     * Takes adapter positions, shifts them by one for the list, and moves the item by adjacent
     * swaps so every picture in between shifts one place: moving position 1 to 3 swaps list
     * indexes 0 and 1, then 1 and 2, turning [A, B, C] into [B, C, A]. Always returns true.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        int from = fromPosition - 1;
        int to = toPosition - 1;
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(pictures, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(pictures, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        if (firstMove) {
            TrackUtils.trackAction(1);
            firstMove = false;
        }
        return true;
    }

    public boolean isEmpty() {
        // True when no pictures remain and only the header row is left.
        return getItemCount() - 1 <= 0;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAdded(RotationState picture) {

    }

    @Override
    public void onRemoved(RotationState picture) {
        // Removes by equality from the local copy; a picture not in it leaves the list unchanged
        // but still causes a full rebind.
        pictures.remove(picture);
        notifyDataSetChanged();
    }

    /**
     * 移动图片时，高亮选择的图片
     * @param holder 当前选择的图片
     */
    public void highlightHolder(RecyclerView.ViewHolder holder) {
        updateBorder(holder, true);
    }

    /**
     * 提交编辑结果
     * @param holder 排序后的图片
     */
    public void commitOrder(RecyclerView.ViewHolder holder) {
        // Any exception from the rebind is swallowed, so the order is still written back below;
        // the holder argument is not used.
        try {
            notifyDataSetChanged();
        } catch (Exception ex) {
        }
        // Clears the list that getPictures returns and refills it in the local order.
        List<RotationState> allPictures = PictureListManager.getInstance().getPictures();
        allPictures.clear();
        allPictures.addAll(pictures);
    }

    @Override
    public void onDiscarded(RotationState picture) {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The tag is taken as an index into the manager's list, and removal goes through the
        // manager rather than the local list.
        PictureListManager.getInstance().removePictureAt(position);
    }
}
