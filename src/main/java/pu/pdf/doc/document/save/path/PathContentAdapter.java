/*
 * Variant of PathAdapter that treats every item as a content row, whatever its viewType. It always
 * inflates the content layout and binds the title and icon, plus a visible subtitle styled as a
 * grant link. Only the subtitle gets the click handler, with the position as its tag, so the
 * inherited onClick passes that row's PathItem to the listener.
 */
package pu.pdf.doc.document.save.path;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ItemHeaderBinding2;

public class PathContentAdapter extends PathAdapter {

    /**
     * The parent's context field is private, so this class keeps its own reference for inflation
     * and resources.
     */
    private Context context;

    public PathContentAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        PathItem item = items.get(position);
        ItemHeaderBinding2 itemContentBinding = DataBindingUtil.getBinding(holder.itemView);
        itemContentBinding.title.setText(item.titleRes);
        itemContentBinding.icon.setBackground(context.getResources().getDrawable(item.iconRes));

        itemContentBinding.subtitle.setText(R.string.pdf_save_as_wps_cloud_grant);
        // With no unit given, setTextSize interprets 14 as scaled pixels.
        itemContentBinding.subtitle.setTextSize(14);
        itemContentBinding.subtitle.setTextColor(context.getResources().getColor(R.color.public_selected_touch_bg_color));
        itemContentBinding.subtitle.setVisibility(View.VISIBLE);
        // Clicks go to the subtitle instead of the row root, so tapping elsewhere on the row does
        // nothing.
        itemContentBinding.subtitle.setOnClickListener(this);
        itemContentBinding.subtitle.setTag(position);
        holder.executeBindings();
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_save_path_content_item, parent, false);
        return new PathViewHolder(binding, viewType);
    }
}
