/*
 * Base RecyclerView adapter that inflates one data-binding layout for every row and keeps the rows
 * in an ObservableArrayList. Subclasses fill each row in bindItem. The adapter then wires click
 * and long-click handlers that pass the row's item and current position to an optional
 * ItemClickListener. While the adapter is attached, an ItemsCallback listens to the list and turns
 * each change into the matching notify call, so callers edit getItems() directly instead of
 * notifying the adapter. Every row uses the same layoutRes, whatever the view type.
 */
package pu.pdf.doc.editor.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pu.pdf.doc.share.adapter.ObservableArrayList;
import pu.pdf.doc.share.listener.ClickThrottleListener;

public abstract class BindingListAdapter<VM, B extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder> {

    protected Context context;
    private ItemClickListener<VM> itemListener;
    private BindingListAdapter<VM, B>.ItemsCallback itemsCallback;
    /**
     * Backing list. Each ItemsCallback event replaces it with the list that reported the change.
     */
    private ObservableArrayList<VM> items;
    /**
     * Layout resource that onCreateViewHolder inflates for every row.
     */
    private int layoutRes;

    public BindingListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = new ObservableArrayList<>();
        this.itemsCallback = new ItemsCallback();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The callback is registered only while attached, so list edits made while detached send
        // no notifications.
        this.items.addOnListChangedCallback(this.itemsCallback);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // This pairs with the add in onAttachedToRecyclerView, so after detach the list no longer
        // reaches this adapter through its callback.
        this.items.removeOnListChangedCallback(this.itemsCallback);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns the live list itself. While attached, adding, removing or replacing entries in it
     * drives row updates through ItemsCallback.
     */
    public ObservableArrayList<VM> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {
        // DataBindingUtil.inflate created the binding in onCreateViewHolder, so it is looked up
        // from the row view rather than stored in the holder.
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        final VM item = this.items.get(position);
        bindItem((B) binding, item, position);
        if (binding == null) {
            return;
        }
        // The item is captured when the row is bound; the position is read from the holder at click
        // time. itemListener is read at click time, so a listener set later reaches rows that are
        // already bound.
        binding.getRoot().setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                int current = holder.getAdapterPosition();
                if (BindingListAdapter.this.itemListener != null && current != RecyclerView.NO_POSITION) {
                    BindingListAdapter.this.itemListener.onItemClick(item, view, current);
                }
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int current = holder.getAdapterPosition();
                if (BindingListAdapter.this.itemListener != null && current != RecyclerView.NO_POSITION) {
                    BindingListAdapter.this.itemListener.onItemLongClick(item, view, current);
                }
                // Returning true consumes the long press, so a plain click is not delivered as
                // well.
                return true;
            }
        });
        // Applies pending binding changes now, so the row is drawn with this item's data rather
        // than on a later frame.
        binding.executePendingBindings();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(this.context), this.layoutRes, parent, false).getRoot());
    }

    public void setItemListener(ItemClickListener<VM> listener) {
        this.itemListener = listener;
    }

    public abstract void bindItem(B binding, VM item, int position);

    @Override
    public int getItemCount() {
        ArrayList<VM> items = this.items;
        // Returns 0 when a change callback has stored a null list.
        return items != null ? items.size() : 0;
    }

    /**
     * Each handler first stores the list that reported the change, then sends RecyclerView the
     * matching notification with the positions it received.
     */
    class ItemsCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {
        ItemsCallback() {
        }

        @Override
        public void onChanged(ObservableArrayList<VM> vmArray) {
            BindingListAdapter.this.items = vmArray;
            BindingListAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableArrayList<VM> vmArray, int positionStart, int itemCount) {
            BindingListAdapter.this.items = vmArray;
            BindingListAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<VM> vmArray, int positionStart, int itemCount) {
            BindingListAdapter.this.items = vmArray;
            BindingListAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableArrayList<VM> vmArray, int fromPosition, int toPosition, int itemCount) {
            BindingListAdapter.this.items = vmArray;
            BindingListAdapter.this.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<VM> vmArray, int positionStart, int itemCount) {
            BindingListAdapter.this.items = vmArray;
            BindingListAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Receives taps on a row. The position is the holder's adapter position at tap time and is
     * never NO_POSITION.
     */
    public interface ItemClickListener<VM> {
        void onItemClick(VM vm, View view, int position);

        void onItemLongClick(VM vm, View view, int position);
    }
}
