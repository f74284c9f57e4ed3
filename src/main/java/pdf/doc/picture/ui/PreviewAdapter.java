/*
 * Shows one thumbnail per image path in a RecyclerView. The constructor and setPaths keep the
 * caller's list object instead of copying it, so edits the caller makes to that list appear at the
 * next rebind. A null list yields zero items.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.picture.R;
import pu.pdf.doc.picture.binding.SingleImageBaseBinding;
import app.pdf.doc.share.util.ImageLoader;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    private Context context;

    private List<String> paths = new ArrayList<>();

    public PreviewAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        // Replaces the initial empty list with the caller's own list.
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int pos) {

        if (holder == null) {
            return;
        }

        String path = paths.get(pos);

        // Uses ImageLoader's thumbnail request with its default options for each path.
        ImageLoader.loadUrlThumbnail(context, path, holder.thumbnail,
                ImageLoader.getDefaultOptions());
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        SingleImageBaseBinding binding = (SingleImageBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.pdf_picture_preview_recycler_item_layout, viewGroup, false);

        return new PreviewViewHolder(binding);
    }

    public void setPaths(ArrayList<String> paths) {
        // Accepts null; getItemCount then reports zero.
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the image view from the item layout's binding.
     */
    public static class PreviewViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public PreviewViewHolder(SingleImageBaseBinding binding) {
            super(binding.getRoot());

            thumbnail = binding.picImageView;
        }
    }
}
