/*
 * Shows a flat list of cloud entries in a RecyclerView. Items whose fType is "folder" get a folder
 * row, and everything else gets a file row. The adapter owns its item list; callers fill or clear
 * it through getItems() and then notify the adapter themselves. Binding stores each row's adapter
 * position as the view's tag. The click listener attached when the row is created reads that tag
 * back and forwards it to the registered OnItemClickListener. Titles are drawn with every
 * occurrence of the current search keyword coloured.
 */
package pu.pdf.doc.document.tooldocument.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pu.pdf.doc.document.R;
import pu.pdf.doc.document.entites.ConvertUtils;
import pu.pdf.doc.document.fileradar.RadarTextUtil;
import pu.pdf.doc.share.cloud.model.CloudFileItem;
import pu.pdf.doc.share.listener.ClickThrottleListener;
import app.pdf.doc.share.util.DateUtil;

public class CloudFileAdapter extends RecyclerView.Adapter<CloudFileAdapter.FileViewHolder> {

    /**
     * Receives the clicked row view and the position that was stored in its tag during the last
     * bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not search the view
     * hierarchy again.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private CheckBox checkBox;
        private ImageView iconView;
        final int viewType;

        FileViewHolder(final View view, int viewType) {
            super(view);
            this.viewType = viewType;
            titleView = view.findViewById(R.id.tv_item_tittle);
            dateView = view.findViewById(R.id.tv_item_detail_date);
            checkBox = view.findViewById(R.id.checked);
            iconView = view.findViewById(R.id.iv_item_icon);
        }
    }

    /**
     * Typed as ArrayList but backed by an ObservableArrayList. getItems() hands out this same
     * instance, so changes made by callers show up after they call a notify method.
     */
    private final ArrayList<CloudFileItem> items;
    private String searchKeyword;
    private CloudFileAdapter.OnItemClickListener itemClickListener;

    /**
     * getItemViewType returns these values and onCreateViewHolder compares against them to pick
     * the layout, so the two must stay distinct.
     */
    private int viewTypeFolder = 0;
    private int viewTypeFile = 1;

    public CloudFileAdapter() {
        this.items = new ObservableArrayList<>();
    }

    /**
     * Returns content with each case-insensitive match of searchKeyword coloured with colorAccent;
     * a null or empty keyword returns the text unstyled. Matching runs on a lowercased copy and
     * the match offsets are applied to the original text. For example, content "Report.PDF" with
     * keyword "pdf" matches at 7..10, so "PDF" is coloured. Pattern.quote makes characters such as
     * '.' or '(' in the keyword match literally.
     */
    private Spanned highlightMatches(String content, Context context) {
        SpannableString spannableString = new SpannableString(content);
        if (TextUtils.isEmpty(searchKeyword)) {
            return spannableString;
        }
        String contentLowCase = content.toLowerCase();
        String queryLowCase = searchKeyword.toLowerCase();
        SpannableString spannableStringLowCase = new SpannableString(contentLowCase);
        if (contentLowCase.contains(queryLowCase)) {
            Pattern pattern = Pattern.compile(Pattern.quote(queryLowCase), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableStringLowCase);
            // Each non-overlapping occurrence gets its own span, so "aa" in "aaaa" colours 0..2
            // and 2..4.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public ArrayList<CloudFileItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(FileViewHolder viewHolder, int position) {
        // The click listener set in onCreateViewHolder reads this tag. It must be written on every
        // bind because rows are recycled to new positions.
        viewHolder.itemView.setTag(position);
        viewHolder.titleView.setText(highlightMatches(items.get(position).fname, viewHolder.titleView.getContext()));

        // Folder rows only get a title; the date and icon are set just for files.
        if (!TextUtils.equals(items.get(position).fType, "folder")) {
            // mTime is multiplied by 1000, so it is treated as seconds and passed to the formatter
            // as milliseconds.
            viewHolder.dateView.setText(DateUtil.formatRelativeTimeMillis(items.get(position).mTime * 1000L));
            String extension = RadarTextUtil.getExtension(items.get(position).fname);
            if (ConvertUtils.isPdf(extension)) {
                viewHolder.iconView.setImageResource(R.drawable.pdf_icon_pdf);
            } else if (ConvertUtils.isDocx(extension)) {
                viewHolder.iconView.setImageResource(R.drawable.pdf_icon_word);
            } else if (ConvertUtils.isPptx(extension)) {
                viewHolder.iconView.setImageResource(R.drawable.pdf_icon_ppt);
            } else if (ConvertUtils.isXlsx(extension)) {
                viewHolder.iconView.setImageResource(R.drawable.pdf_icon_excel);
            } else {
                // Unknown extensions still get an explicit transparent drawable, so a recycled row
                // does not keep the previous file's icon.
                viewHolder.iconView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public CloudFileAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == viewTypeFolder) {
            view = inflater.inflate(R.layout.cloud_folder_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.cloud_pdf_file, parent, false);
        }
        // There is one listener per inflated view. It relies on the Integer tag written in
        // onBindViewHolder and does nothing while no item listener is registered.
        view.setOnClickListener(new ClickThrottleListener() {
            @Override
            protected void onViewClicked(View view) {
                if (CloudFileAdapter.this.itemClickListener != null) {
                    CloudFileAdapter.this.itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
            }
        });
        return new FileViewHolder(view, viewType);
    }

    /**
     * The keyword is only stored here. Rows pick up the new highlight the next time they are
     * bound, so callers need to notify the adapter.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void setOnItemClickListener(CloudFileAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any fType other than exactly "folder", including null, yields the file layout.
        if (TextUtils.equals(items.get(position).fType, "folder")) {
            return viewTypeFolder;
        } else {
            return viewTypeFile;
        }
    }
}
