/*
 * Builds a filter picker: a horizontal list of five filter modes, each previewed on a thumbnail of
 * the gallery's current page, plus cancel and apply buttons that report to a FilterListener.
 * setFilterSelectListener creates the adapter, so it must be called before refreshCurrentFilter or
 * an apply tap. refreshCurrentFilter backs up the current item's filter, starts a ThumbnailTask
 * and marks that item's filter as selected. When the thumbnail arrives, every row is rebound and
 * runs its own filter on it in the background. Selection is stored on the FilterMode objects
 * through setSelected and isSelected.
 */
package pu.pdf.doc.scanner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.scanner.R;
import pu.pdf.doc.scanner.edit.EditItem;
import pu.pdf.doc.scanner.edit.FilterMode;
import pu.pdf.doc.scanner.edit.ImageGalleryView;
import pu.pdf.doc.scanner.util.ImageResizer;
import pu.pdf.doc.scanner.util.ThreadUtil;
import app.pdf.doc.share.util.ViewUtils;

public class FilterSelectView extends LinearLayout {

    private RecyclerView filterList;
    private CheckBox checkBox;

    private FilterAdapter adapter;
    private ImageGalleryView gallery;

    private FilterListener listener;

    public FilterSelectView(Context context) {
        super(context);
        initViews();
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FilterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.black);
        LayoutInflater.from(getContext()).inflate(R.layout.view_scanner_filter, this);
        this.filterList = this.findViewById(R.id.recyclerView);
        this.checkBox = this.findViewById(R.id.checkbox);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.filterList.setLayoutManager(layoutManager);
       
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getContext(),
                        DividerItemDecoration.HORIZONTAL);
        // The custom divider is optional; without it, the decoration keeps its default drawable.
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.item_divider_filter);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        this.filterList.addItemDecoration(dividerItemDecoration);

        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.cancel();
            }
        });
        findViewById(R.id.apply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the selected filter and the checkbox state as applyAll, then unticks the
                // box; with no listener the tap does nothing and the box keeps its state.
                if (listener != null) {
                    listener.onFilterApply(adapter.getSelectedFilter(), checkBox.isChecked());
                    checkBox.setChecked(false);
                }
            }
        });
    }

    public void refreshCurrentFilter() {
        // Does nothing before setUpGallery, or when the gallery has no current item.
        if (gallery != null) {
            EditItem scanBean = gallery.getCurrentShowScanBean();
            if (scanBean == null) return;
            scanBean.backupFilter();
            // The thumbnail is built asynchronously while the selection sync runs at once, so rows
            // rebind first with the old thumbnail and again when setThumbnail delivers the new
            // one.
            new ThumbnailTask(adapter).execute(scanBean);
            adapter.syncWithScanBean(scanBean);
        }
    }

    public void setFilterSelectListener(FilterListener listener) {
        this.listener = listener;
        // Each call makes a new adapter, discarding the thumbnail and rotation held by the
        // previous one.
        this.adapter = new FilterAdapter(listener);
        this.filterList.setAdapter(adapter);
    }

    public void setUpGallery(ImageGalleryView gallery) {
        this.gallery = gallery;
    }

    public interface FilterListener {
        void onFilterPreview(FilterMode filter);

        void onFilterApply(FilterMode filter, boolean applyAll);

        void cancel();
    }

    /**
     * Acts as the click listener for every row; each row's FilterMode travels in its item view's
     * tag.
     */
    private static class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> implements View.OnClickListener {

        private final List<FilterMode> filters = new ArrayList<>();
        private final FilterListener listener;
        private Bitmap thumbnail;
        private int rotation;

        public FilterAdapter(FilterListener listener) {
            this.listener = listener;
            this.filters.add(FilterMode.ORIGIN);
            this.filters.add(FilterMode.GRAY_SCALE);
            this.filters.add(FilterMode.ENHANCE);
            this.filters.add(FilterMode.SHAPNESS);
            this.filters.add(FilterMode.BLACK_WHITE);
        }

        /**
         * Marks only f as selected, by identity, and rebinds every row.
         */
        private void selectFilter(FilterMode f) {
            for (FilterMode filterItem : filters) {
                filterItem.setSelected(filterItem == f);
            }
            notifyDataSetChanged();
        }

        public FilterMode getSelectedFilter() {
            for (FilterMode f : filters) {
                if (f.isSelected()) return f;
            }
            // Falls back to ORIGIN when no mode in the list is selected, for example after syncing
            // with an item whose filter is not one of the five.
            return FilterMode.ORIGIN;
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            return new FilterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            FilterMode filter = filters.get(position);
            holder.bindItem(filter, thumbnail, rotation);
            holder.itemView.setTag(filter);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        public void onClick(View v) {
            // The tapped row becomes the only selected mode before the listener is asked to
            // preview it.
            FilterMode f = (FilterMode) v.getTag();
            selectFilter(f);
            if (listener != null) listener.onFilterPreview(f);
        }

        public void setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
            // Rebinding every row makes each one run its filter again on the new thumbnail.
            notifyDataSetChanged();
        }

        public void syncWithScanBean(EditItem scanBean) {
            // The stored rotation is passed to bindItem, which turns each preview image to match
            // the page.
            rotation = scanBean.getShape().getRotation();
            for (FilterMode filterMode : filters) {
                filterMode.setSelected(filterMode == scanBean.getFilterItem());
            }
            notifyDataSetChanged();
        }
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private View vipBadge, topBar;
        /**
         * Incremented on every bind; a background result is shown only if no newer bind has
         * happened since.
         */
        private int bindToken;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            vipBadge = itemView.findViewById(R.id.vip);
            topBar = itemView.findViewById(R.id.top);
        }

        public void bindItem(final FilterMode mode, final Bitmap source, int rotation) {
            title.setText(this.itemView.getContext().getResources().getString(mode.getName()));
            if (mode.isOnlyForVIP()) {
                vipBadge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // between rows.
                vipBadge.setVisibility(View.INVISIBLE);
            }
            topBar.setSelected(mode.isSelected());
            title.setSelected(mode.isSelected());
            // Example: a recycled holder bound for GRAY_SCALE gets token 1, then for ENHANCE token
            // 2. When the GRAY_SCALE result arrives, 1 no longer equals 2 and it is dropped, so
            // the row never shows a stale preview.
            final int token = ++bindToken;
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Filtering runs off the UI thread; the ImageView is only touched inside the
                    // posted UI runnable.
                    final Bitmap destImage = mode.process(source);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (token == bindToken && destImage != null && image != null) {
                                image.setImageBitmap(destImage);
                            }
                        }
                    });
                }
            });
            // Rotation and alpha are applied immediately, before the filtered image arrives;
            // unselected rows show at half opacity.
            image.setRotation(rotation);
            if (mode.isSelected()) {
                image.setAlpha(1.0f);
            } else {
                image.setAlpha(0.5f);
            }
        }
    }

    private static class ThumbnailTask extends AsyncTask<EditItem, Void, Bitmap> {

        private final FilterAdapter adapter;
        private final float thumbSize;

        public ThumbnailTask(FilterAdapter adapter) {
            this.adapter = adapter;
            // 60dp in pixels; the thumbnail's shorter side is scaled to this length.
            this.thumbSize = ViewUtils.dpToPx(AppContext.getContext(), 60);
        }

        @Override
        protected Bitmap doInBackground(EditItem... scanBeans) {
            EditItem scanBean = scanBeans[0];
            // A null item or a failed transform yields null, which onPostExecute still passes to
            // setThumbnail.
            if (scanBean == null) return null;
            Bitmap bitmap = ImageResizer.transformPageBitmap(scanBean);
            if (bitmap == null) return null;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Example: with thumbSize 180px, a 2000x3000 page gives a ratio of 0.09 and a 180x270
            // thumbnail; the false argument turns off filtering during the scale.
            float ratio = 1.0f * thumbSize / Math.min(w, h);
            int desW = (int) (ratio * w);
            int desH = (int) (ratio * h);
            return Bitmap.createScaledBitmap(bitmap, desW, desH, false);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread, so updating the adapter here is allowed.
            adapter.setThumbnail(bitmap);
        }
    }
}
