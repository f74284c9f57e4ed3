/*
 * Drives a RecyclerView from an observable list. Subclasses supply a data-binding row layout and
 * fill each row in bindItem, while the adapter owns the list and turns its change events into
 * RecyclerView notifications. The change callback is registered only between attach and detach, so
 * edits made to getItems() while detached send no notification. Row clicks and long clicks go to
 * one optional listener, together with the row's item and its current position.
 */
package pu.pdf.doc.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingAdapter<VM, B extends ViewDataBinding> extends RecyclerView.Adapter<BindingAdapter.ViewHolder> {

	protected Context context;
	private int layoutId;
	/**
	 * Created once in the constructor and exposed through getItems(). Callers mutate this list in
	 * place, and the callback below reassigns the field only to its sender, which is this same
	 * list because the callback is registered on nothing else.
	 */
	private ObservableArrayList<VM> items;
	private ObservableList.OnListChangedCallback<ObservableArrayList<VM>> listChangeCallback;

	private BindingAdapter.OnItemClickListener<VM> listener;

	public BindingAdapter(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
		items = new ObservableArrayList<VM>();
		listChangeCallback = new ListChangeCallback();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		items.addOnListChangedCallback(listChangeCallback);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		items.removeOnListChangedCallback(listChangeCallback);
	}

	public Context getContext() {
		return context;
	}

	public ObservableArrayList<VM> getItems() {
		return items;
	}

	public Resources getResources() {
		return context.getResources();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Row views come from onCreateViewHolder, which inflates through DataBindingUtil, so the
		// binding can be looked up from the view. bindItem is called before the null check and can
		// therefore receive a null binding.
		B binding = DataBindingUtil.getBinding(holder.itemView);
		final VM item = items.get(position);
		bindItem(binding, item, position);
		if (binding == null) {
			return;
		}
		// The click reports the item captured at this bind and the holder's current position; a row
		// with no current position (removed, or pending a layout) reports nothing.
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int current = holder.getAdapterPosition();
				if (listener != null && current != RecyclerView.NO_POSITION) {
					listener.onItemClick(item, v, current);
				}
			}
		});
		binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int current = holder.getAdapterPosition();
				if (listener != null && current != RecyclerView.NO_POSITION) {
					listener.onItemLongClick(item, v, current);
				}
				// Consumes the long press even when there is no listener or no position, so a
				// plain click is not also fired afterwards.
				return true;
			}
		});

		// Forces the pending data-binding expressions to run now, so the row has its final content
		// when it is measured in this layout pass.
		binding.executePendingBindings();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
		return new ViewHolder(binding.getRoot());
	}

	public abstract void bindItem(B itemBinding, VM item, int position);

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}

	public void setOnItemClickListener(BindingAdapter.OnItemClickListener<VM> listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener<VM> {
		void onItemClick(VM viewModel, View view, int position);

		void onItemLongClick(VM viewModel, View view, int position);
	}

	/**
	 * 在集合发生变化的时候，调用adapter的更新方法
	 */
	class ListChangeCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {
		@Override
		public void onChanged(ObservableArrayList<VM> sender) {
			items = sender;
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
			items = sender;
			notifyItemRangeChanged(positionStart, itemCount);
		}

		@Override
		public void onItemRangeInserted(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
			items = sender;
			notifyItemRangeInserted(positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(ObservableArrayList<VM> sender, int fromPosition, int toPosition, int itemCount) {
			// Moves are reported as a full refresh, so no move animation runs and every visible
			// row rebinds.
			items = sender;
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeRemoved(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
			items = sender;
			notifyItemRangeRemoved(positionStart, itemCount);
		}

	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

}
