/*
 * Base RecyclerView adapter for item layouts that use data binding. onCreateViewHolder inflates a
 * single layout through DataBindingUtil. onBindViewHolder gets that binding back from the item
 * view and lets the subclass fill it through bindItem. It then attaches click and long-click
 * listeners to the root and to an optional extra view, and applies the pending bindings at once.
 * Subclasses must supply getDataCount and bindItem, and they may override getExtraView.
 */
package pu.pdf.doc.converter.library.pdf2pic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.base.color.Logger2;

public abstract class BaseBindingAdapter<B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder> {

    protected Context context;
    private int layoutId;
    /**
     * Set by release() and never reset; reading it is left to subclasses.
     */
    protected boolean released = false;

    public BaseBindingAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    static class BindingViewHolder extends RecyclerView.ViewHolder {

        BindingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * If no listener is set when a row is bound, nothing is attached, so a listener set later
     * reaches only rows bound after that.
     */
    private void registerClickListener(View view, final int position) {
        if (listener == null) {
            Logger2.debug("BaseRecyclerViewAdapter", "Ignore registerClickListener , the listener is null");
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    private void registerLongClickListener(View view, final int position) {
        if (listener == null) {
            Logger2.debug("BaseRecyclerViewAdapter", "Ignore registerLongClickListener , the listener is null");
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    private void bindListeners(int position, B binding) {
        // 绑定多个元素的事件
        View extraView = getExtraView(binding);
        if (extraView != null) {
            registerClickListener(extraView, position);
            registerLongClickListener(extraView, position);
        }
        registerClickListener(binding.getRoot(), position);
        registerLongClickListener(binding.getRoot(), position);
    }

    /**
     * 标记适配器已释放
     */
    public void release() {
        released = true;
    }

    /**
     * 将数据与视图进行绑定
     *
     * @param position 数据下标
     */
    protected abstract void bindItem(B binding, int position);

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // Works because onCreateViewHolder inflated this view through DataBindingUtil, so the
        // binding is recovered from the view instead of being kept on the holder.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        bindItem(binding, position);
        bindListeners(position, binding);
        // Applies the binding changes right away, so the row shows the new data at once.
        binding.executePendingBindings();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BindingViewHolder(binding.getRoot());
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取页面数据的数量
     */
    protected abstract int getDataCount();

    protected View getExtraView(B binding) {
        return null;
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }
}
