package pu.pdf.doc.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

/**
 * PagerAdapter that inflates each page from a layout and binds it to its item.
 */
public abstract class BindingPagerAdapter<Data, B extends ViewDataBinding> extends androidx.viewpager.widget.PagerAdapter {
    protected LayoutInflater inflater;
    private List<Data> items;
    private Context context;
    private int layoutId;

    public BindingPagerAdapter(Context context, List<Data> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added.
        container.removeView((View) object);
    }

    /**
     * Creates the page view and adds it to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = createItemView(position, container);
        container.addView(item);
        return item;
    }

    /**
     * Inflates and binds the view of one page.
     */
    protected View createItemView(int position, ViewGroup container) {
        final Data item = getItem(position);
        // bindItem runs before the null check, so subclasses must accept a null binding.
        B binding = DataBindingUtil.bind(inflater.inflate(layoutId, container, false));
        bindItem(binding, item, position);
        return binding != null ? binding.getRoot() : null;
    }

    /**
     * Returns the context.
     * @return
     */
    public Context getContext() {
        return context;
    }

    /**
     * Returns the item at the position, or null if items is null.
     * @param position
     * @return
     */
    public Data getItem(int position) {
        // Only a null list is guarded; an out-of-range position still throws from List.get.
        return items != null ? items.get(position) : null;
    }

    protected abstract void bindItem(B binding, Data item, int position);

    /**
     * Returns all items.
     * @return
     */
    public List<Data> getItems() {
        return items;
    }
}
