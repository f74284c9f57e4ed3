/*
 * RecyclerView adapter that draws PathItem rows with data binding and picks each layout from the
 * item's viewType. Types -1 and 4 inflate the title layout; type 4 gets the local-file label, and
 * type -1 is left as inflated. Every other type uses the content layout, filled with the title and
 * icon resource ids from the item. Content rows store their position as the view tag, and onClick
 * uses it to pass the PathItem to the registered listener. setItems only stores the list reference
 * and does not notify the adapter.
 */
package pu.pdf.doc.document.save.path;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.binding.ItemHeaderBinding2;
import pu.pdf.doc.document.binding.TextPairBinding;

public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> implements View.OnClickListener {
    private Context context;
    protected List<PathItem> items;
    private OnItemClickListener listener;

    public PathAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PathViewHolder holder, int position) {
        PathItem item = items.get(position);
        // The switch uses the type stored at inflation, so each case fetches the binding class
        // that matches its layout.
        switch (holder.viewType) {
            case -1:
                break;
            case 4:
                TextPairBinding itemTitleBinding = DataBindingUtil.getBinding(holder.itemView);
                itemTitleBinding.secondText.setText(R.string.pdf_save_as_local_file);
                break;
            default:
                ItemHeaderBinding2 itemContentBinding = DataBindingUtil.getBinding(holder.itemView);
                itemContentBinding.title.setText(item.titleRes);
                itemContentBinding.getRoot().setOnClickListener(this);
                // The tag holds the position at bind time, and onClick reads it back to look up
                // the item.
                itemContentBinding.getRoot().setTag(position);
                itemContentBinding.icon.setBackground(context.getResources().getDrawable(item.iconRes));
                break;
        }
        holder.executeBindings();
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        // View types -1 and 4 are section titles, everything else is a content row
        switch (viewType) {
            case -1:
            case 4:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_save_path_title_item, parent, false);
                break;
            default:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pdf_save_path_content_item, parent, false);
        }
        return new PathViewHolder(binding, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setItems(List<PathItem> data) {
        this.items = data;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the RecyclerView attach before setItems is called. It
        // also means getItemViewType and onBindViewHolder are never asked for a position then.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored. Only content rows register this handler, so
        // header rows never reach it.
        if (listener != null) {
            Integer position = (Integer) v.getTag();
            PathItem item = items.get(position);
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the viewType field is returned directly, any value other than -1 or 4 gets the
        // content layout.
        return items.get(position).viewType;
    }


    public interface OnItemClickListener {

        void onItemClick(PathItem item);
    }

    /**
     * The holder keeps both the binding and the type it was inflated for, so binding can switch on
     * the type and force pending bindings right away.
     */
    class PathViewHolder extends RecyclerView.ViewHolder {

        ViewDataBinding binding;
        int viewType;

        PathViewHolder(ViewDataBinding binding, int viewType) {
            super(binding.getRoot());
            this.viewType = viewType;
            this.binding = binding;
        }

        void executeBindings() {
            binding.executePendingBindings();
        }
    }
}
