/*
 * Turns a list of annotation items into RecyclerView rows, using the per-type filter flags of a
 * FilterViewModel. rebuildRows walks the source list and keeps each annotation whose type filter
 * is on. For each kept annotation it calls addAnnotation, which appends a row for it and, when the
 * text filter is on and the annotation is top-level, one row per reply. getItemViewType and
 * onCreateViewHolder agree on 1 for top-level rows and 0 for replies, and onBindViewHolder fills
 * each holder from its row with theme colors from ReaderThemeManager. The constructor and
 * setAnnotations both end in rebuildRows, so the rows follow the latest source list and filters
 * set at those points.
 */
package pu.pdf.doc.viewer.annotation.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.annotation.cache.AnnotationItem;
import pu.pdf.doc.viewer.annotation.popup.holder.AnnotationViewHolder;
import pu.pdf.doc.viewer.annotation.popup.holder.ReplyViewHolder;
import pu.pdf.doc.viewer.binding.AnnotationItemBinding2;
import pu.pdf.doc.viewer.binding.AnnotationReplyBaseBinding;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;

public class AnnotationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Source list as given by the caller; items is the filtered, flattened view of it that the
     * RecyclerView actually reads.
     */
    private List<AnnotationItem> annotations;
    private Context context;
    private final FilterViewModel viewModel;
    /**
     * One entry per visible row, in display order; rebuildRows clears and refills it.
     */
    private List<Row> items = new ArrayList<>();
    /**
     * Fallback text for rows whose annotation has empty contents. The constructor replaces it with
     * the document's author name when one is available and non-empty.
     */
    private String unknownLabel = "Unknown";

    /**
     * Pairs an annotation with whether a page header appears above it; reply rows leave
     * showPageHeader false.
     */
    private class Row {
        AnnotationItem annotation;
        boolean showPageHeader;
    }

    public AnnotationAdapter(Context context, FilterViewModel viewModel, List<AnnotationItem> annotations) {
        this.annotations = annotations;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewModel = viewModel;
        // Registers this adapter with the filter view model before the rows are first built.
        this.viewModel.setListener(this);
        if (DocumentManager.getInstance().getDocument() != null) {
            if (DocumentManager.getInstance().getDocument().isAuthorAvailable()) {
                String defaultAuthor = DocumentManager.getInstance().getDocument().getAuthorName();
                if (!TextUtils.isEmpty(defaultAuthor)) {
                    unknownLabel = defaultAuthor;
                }
            }
        }
        rebuildRows();
    }

    /**
     * Appends the rows for one kept annotation and returns its page, which rebuildRows passes back
     * in as currentPage for the next call. A header is marked only when the page differs from the
     * page of the previous kept annotation: starting from -1, pages 3, 3, 5 give headers on the
     * first and third rows. Replies follow their parent directly, have no header and do not change
     * the returned page.
     */
    private int addAnnotation(int currentPage, AnnotationItem annotation) {
        Row row = new Row();
        row.annotation = annotation;
        int page = annotation.getPageNumber();
        row.showPageHeader = currentPage != page;
        items.add(row);
        // Replies are listed only under top-level annotations and only while the text filter is
        // on, whatever the parent's type; rebuildRows has already checked the parent's own type
        // filter.
        if (annotation.isTopLevel()) {
            if (viewModel.textFilter.get()) {
                if (annotation.getReplies() != null) {
                    for (AnnotationItem child : annotation.getReplies()) {
                        row = new Row();
                        row.annotation = child;
                        items.add(row);
                    }
                }
            }
        }
        return page;
    }

    private Row getRow(int position) {
        return items.get(position);
    }

    /**
     * Maps the six listed annotation types to a list icon and a type label. The label goes into
     * the view passed as titleView, which onBindViewHolder supplies as tvDate.
     */
    private void bindTypeIcon(PDFAnnotation.AnnotationType type, ImageView iconView, TextView titleView) {
        int iconId = 0;
        int stringId = 0;
        switch (type) {
            case Highlight:
                iconId = R.drawable.pdf_annotation_list_highlight;
                stringId = R.string.pdf_annotation_highlight;
                break;
            case Underline:
                iconId = R.drawable.pdf_annotation_list_underline;
                stringId = R.string.pdf_annotation_underline;
                break;
            case StrikeOut:
                iconId = R.drawable.pdf_annotation_list_strikeout;
                stringId = R.string.pdf_annotation_strikeout;
                break;
            case Ink:
                iconId = R.drawable.pdf_annotation_list_ink;
                stringId = R.string.pdf_annotation_ink;
                break;
            case TypeWriter:
                iconId = R.drawable.pdf_annotation_list_freetext;
                stringId = R.string.pdf_annotation_typewriter;
                break;
            case Text:
                iconId = R.drawable.pdf_annotation_list_text;
                stringId = R.string.pdf_annotation_popup_text;
                break;
        }
        iconView.setImageResource(iconId);
        titleView.setText(stringId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = getRow(position);
        AnnotationItem annotation = row.annotation;
        String content = annotation.getContents();
        // Empty or null contents fall back to unknownLabel, so both holder kinds show some text.
        if (TextUtils.isEmpty(content)) {
            content = unknownLabel;
        }
        if (holder instanceof AnnotationViewHolder) {
            AnnotationViewHolder annotationViewHolder = (AnnotationViewHolder) holder;
            annotationViewHolder.setAnnotation(annotation);
            AnnotationItemBinding2 itemBinding = annotationViewHolder.getBinding();
            ImageView imageView = itemBinding.ivIconRight;
            TextView textView = itemBinding.tvDate;
            bindTypeIcon(annotation.getType(), imageView, textView);
            
            itemBinding.tvSubtitle.setText(content);
            
            // Page header and divider are set only when the view model is not read-only: a header
            // row shows the formatted page number and hides the divider, and any other row hides
            // the header and shows a themed divider.
            if (!viewModel.readOnly) {
                if (row.showPageHeader) {
                    String pageLabel = String.format(context.getResources().getString(R.string.pdf_annotation_list_page_number), annotation.getPageNumber());
                    itemBinding.tvPage.setText(pageLabel);
                    itemBinding.tvPage.setVisibility(View.VISIBLE);
                    itemBinding.vDivider.setVisibility(View.GONE);
                    int headerBgColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color);
                    ReaderThemeManager.applyBackgroundColor(headerBgColor, itemBinding.tvPage);
                    ReaderThemeManager.applyTextAndIconColors(Integer.MIN_VALUE, ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color), itemBinding.tvPage);
                } else {
                    itemBinding.tvPage.setVisibility(View.GONE);
                    itemBinding.vDivider.setVisibility(View.VISIBLE);
                    int dividerColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_lager_line_color);
                    ReaderThemeManager.applyBackgroundColor(dividerColor, itemBinding.vDivider);
                }
            } else {
                // In read-only mode the divider is hidden and the page header view keeps whatever
                // the layout or an earlier bind set.
                itemBinding.vDivider.setVisibility(View.GONE);
            }
            
            // The title prefers the annotation's selected text, ellipsized at the end, and uses
            // the author only when there is no selected text; an empty result hides the title
            // view.
            String author = annotation.getSelectedText();
            if (author == null) {
                author = annotation.getAuthor();
            } else {
                itemBinding.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (TextUtils.isEmpty(author)) {
                itemBinding.tvTitle.setVisibility(View.GONE);
            } else {
                itemBinding.tvTitle.setVisibility(View.VISIBLE);
                itemBinding.tvTitle.setText(author);
            }
            ReaderThemeManager.applyTextAndIconColors(Integer.MIN_VALUE, ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color), itemBinding.tvTitle, itemBinding.tvDate);
        } else if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            replyViewHolder.setAnnotation(annotation);
            AnnotationReplyBaseBinding replyBinding = replyViewHolder.getBinding();
            // Reply rows put the author in replyContent and the contents, or the fallback, in
            // replyMark.
            replyBinding.replyContent.setText(annotation.getAuthor());
            replyBinding.replyMark.setText(content);
            int textColor = ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color);
            ReaderThemeManager.applyTextAndIconColors(Integer.MIN_VALUE, textColor, replyBinding.replyContent, replyBinding.typeText);
            ReaderThemeManager.applyBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_line_color), replyBinding.divider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 comes from getItemViewType for top-level annotations, and any other value builds
        // a reply holder. Each holder is also set as its binding's variable so the layout can call
        // into it.
        if (type == 1) {
            AnnotationItemBinding2 binding = DataBindingUtil.inflate(inflater,
                    R.layout.pdf_annotation_list_item, parent, false);
            AnnotationViewHolder holder = new AnnotationViewHolder(binding, viewModel, context);
            viewHolder = holder;
            binding.setViewModel(holder);
        } else {
            AnnotationReplyBaseBinding replyBinding = DataBindingUtil.inflate(inflater,
                    R.layout.pdf_annotation_list_reply_item, parent, false);
            ReplyViewHolder holder = new ReplyViewHolder(replyBinding, context);
            viewHolder = holder;
            replyBinding.setAnnotation(holder);
        }
        return viewHolder;
    }

    /**
     * Rebuilds items from the source list and the current filter flags, then tells the
     * RecyclerView that everything changed. currentPage starts at -1, so the first kept annotation
     * gets a header. It is then passed through addAnnotation, so headers appear wherever the page
     * changes between consecutive kept rows. Types outside the six cases are skipped.
     */
    public void rebuildRows() {
        items.clear();
        if (annotations != null && annotations.size() > 0) {
            int currentPage = -1;
            for (AnnotationItem annotation : annotations) {
                switch (annotation.getType()) {
                    case Highlight:
                        if (viewModel.highlightFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                    case Underline:
                        if (viewModel.underlineFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                    case StrikeOut:
                        if (viewModel.strikeoutFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                    case TypeWriter:
                        if (viewModel.typeWriterFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                    case Text:
                        if (viewModel.textFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                    case Ink:
                        if (viewModel.inkFilter.get())
                            currentPage = addAnnotation(currentPage, annotation);
                        break;
                }
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Bind annotation list to adapter.
     *
     * @param annotations annotation list items
     */
    public void setAnnotations(List<AnnotationItem> annotations) {
        this.annotations = annotations;
        rebuildRows();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Row row = getRow(position);
        // Must match the type check in onCreateViewHolder: 1 selects the annotation layout and 0
        // the reply layout.
        return row.annotation.isTopLevel() ? 1 : 0;
    }
}
