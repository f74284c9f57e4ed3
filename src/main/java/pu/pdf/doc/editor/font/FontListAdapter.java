/*
 * RecyclerView adapter showing FontFile rows through data binding. It owns a list that callers
 * fill with setFonts or reorder with moveToTop; neither call notifies, so callers must then call
 * refreshAll or notifyDataSetChanged. Each row gets a background by its place in the list. When a
 * font has a preview URL, the image is loaded through ImageLoader with the holder as listener, and
 * the text name is hidden once the image is ready.
 */
package pu.pdf.doc.editor.font;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.FontItemBinding;
import pu.pdf.doc.font.entity.FontFile;
import app.pdf.doc.share.util.ImageLoader;
import app.pdf.doc.share.util.ScaleToHeightTransform;

public class FontListAdapter extends RecyclerView.Adapter {

    public interface FontSelectListener {
        void onFontSelected(FontFile fontFile);
    }

    /**
     * getFonts returns this same list, so callers can read and change the adapter's data directly.
     */
    private final List<FontFile> fonts;
    private FontSelectListener listener;
    private int mode;
    /**
     * One transform instance is shared by the RequestOptions of every holder.
     */
    private final ScaleToHeightTransform glideOptions;

    public FontListAdapter() {
        fonts = new ArrayList<>();
        this.mode = 0;
        this.glideOptions = new ScaleToHeightTransform();
    }


    private void bindFont(FontViewHolder holder, int position) {
        if (position > fonts.size()) return;
        FontFile fontFile = fonts.get(position);
        holder.binding.setFontFile(fontFile);
        holder.binding.setViewModel(listener);

        // The background follows the row's place: a single font gets the one-item shape. With
        // three fonts, row 0 gets top, row 1 center and row 2 bottom.
        int resId = fonts.size() == 1 ? R.drawable.pdf_font_name_item_one
                : position == 0 ? R.drawable.pdf_font_name_item_top :
                position == fonts.size() - 1 ? R.drawable.pdf_font_name_item_bottom :
                        R.drawable.pdf_font_name_item_center;
        holder.binding.rlItem.setBackgroundResource(resId);

        // The name is shown again on every bind, because a recycled holder may have hidden it in
        // onResourceReady. Clearing the ImageView when there is no URL drops any image or load
        // left from the holder's earlier font.
        holder.binding.tvName.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(fontFile.getPreviewUrl())) {
            ImageLoader.loadUrlWithListener(holder.itemView.getContext(), fontFile.getPreviewUrl(), holder.binding.ivCheck, holder.glideRequest, holder);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.binding.ivCheck);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FontViewHolder(inflater.inflate(R.layout.pdf_font_name_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder itemHolder = (FontViewHolder) holder;
        bindFont(itemHolder, positionOf(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    private int positionOf(int position) {
        return position;
    }

    public List<FontFile> getFonts() {
        return fonts;
    }

    public void refreshAll() {
        // Reports a content change for the current count only, which suits reorders such as
        // moveToTop but not a change in size.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setFonts(List<FontFile> fontData) {
        // Copies the given fonts into the owned list and does not notify.
        fonts.clear();
        fonts.addAll(fontData);
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public void switchMode() {
        // change mode
        mode = 2;
    }

    public void moveToTop(FontFile font) {
        // Does nothing when the font is absent by equals; otherwise it removes the first equal
        // entry and reinserts it at index 0.
        if (!fonts.contains(font)) return;
        fonts.remove(font);
        fonts.add(0, font);
    }

    private class FontViewHolder extends RecyclerView.ViewHolder implements RequestListener<Drawable> {

        FontItemBinding binding;
        RequestOptions glideRequest;

        FontViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            glideRequest = new RequestOptions();
            glideRequest.transform(glideOptions);
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            binding.tvName.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false keeps Glide's default failure handling, and the name stays visible.
            return false;
        }
    }
}
