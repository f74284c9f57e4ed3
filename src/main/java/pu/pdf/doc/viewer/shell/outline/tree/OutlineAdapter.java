/*
 * Shows the document outline as an indented tree that can be expanded, flattened into one node
 * list. The full node list comes from the shared OutlineState when it holds one, and is built from
 * the repository otherwise; it is written back to OutlineState on each rebuild, so expand states
 * carry over to later adapters. The visible rows are recomputed from that list whenever a node is
 * expanded or collapsed. Tapping a row records its visible position and sends a page request built
 * for the current read mode. Tapping a row's arrow records the position and toggles that node.
 */
package pu.pdf.doc.viewer.shell.outline.tree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

import java.util.List;

import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.ItemBindingBase;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.shell.outline.OutlineState;
import pu.pdf.doc.viewer.shell.outline.model.OutlineNode;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

/**
 * Outline list tree adapter implementation.
 */
public class OutlineAdapter extends EmptyRecyclerView.EmptyViewAdapter<OutlineNode, ItemBindingBase> implements View.OnClickListener {
    /**
     * The outline items.
     */
    private final List<OutlineNode> allItems;
    /**
     * Indent per level in pixels.
     */
    private final int indentPx;
    /**
     * The max indent.
     */
    private final int maxIndent;
    /**
     * The listener for item click.
     */
    private final View.OnClickListener itemClickListener;

    /**
     * Construct an instance of OutlineAdapter.
     *
     * @param context  the context
     * @param reposity outline repository manager.
     * @param listener the item click listener
     */
    public OutlineAdapter(Context context, OutlineRepository reposity, View.OnClickListener listener) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);
        // The indent is capped at five levels: a node of depth 7 is padded like one of depth 5,
        // which is 5 × indentPx.
        maxIndent = 5;
        // 12 dp converted to pixels for this context's screen, added once for each depth level.
        indentPx = ViewUtils.dpToPx(context, 12);

        // Reusing the saved nodes keeps their expanded flags; an empty or missing saved list makes
        // the repository build a fresh tree.
        List<OutlineNode> saved = OutlineState.getInstance().getItems();
        if (saved == null || saved.isEmpty()) {
            saved = reposity.buildOutlineTree();
        }

        // allItems holds every node, collapsed ones included. getItems() holds only the visible
        // subset, in allItems order.
        allItems = saved;
        itemClickListener = listener;

        // A long press on an outline row does nothing.
        setOnItemClickListener(new BindingAdapter.OnItemClickListener<OutlineNode>() {
            @Override
            public void onItemClick(OutlineNode item, View view, int position) {
                // The index stored is the position in the visible list, not in allItems.
                OutlineState.getInstance().setCurrentIndex(position);
                jumpToItem(item);
                if (itemClickListener != null) {
                    itemClickListener.onClick(view); // 调用传入的监听器
                }
            }

            @Override
            public void onItemLongClick(OutlineNode item, View view, int position) {

            }
        });

        // Computes the visible rows before the first bind.
        rebuildVisibleList();
    }

    /**
     * Toggle expand for outline tree node and refresh the list.
     *
     * @param node the outline item within the list
     */
    private boolean toggleExpand(OutlineNode node) {
        // Null nodes and leaves are ignored and return false, with no refresh.
        if (node == null || node.hasNoChildren()) {
            return false;
        }

        node.setExpanded(!node.isExpanded());
        rebuildVisibleList();
        // A full refresh is needed because expanding or collapsing changes both the number of rows
        // and their positions.
        notifyDataSetChanged();

        return true;
    }

    /**
     * Rebuild the items list base the expand states.
     */
    private void rebuildVisibleList() {
        getItems().clear();

        // A single pass keeps the allItems order: root nodes always appear and other nodes appear
        // when isParentExpanded() is true, so the children of a collapsed node drop out. Null
        // entries are skipped.
        for (OutlineNode node : allItems) {
            if (node == null) {
                continue;
            }

            if (node.getParent() == null || node.isParentExpanded()) {
                getItems().add(node);
            }
        }

        // Stores the full list, not just the visible rows, so the saved state keeps the collapsed
        // nodes as well.
        OutlineState.getInstance().setItems(allItems);
    }

    /**
     * Dispatch selected item of list
     *
     * @param destination the pdf destination
     */
    private void openDestination(PDFDestination destination) {
        // Matches the bookmark dispatch, except that the zoom request carries only the page index,
        // with no rotation or transform.
        PageRequest pageRequest = null;
        if (ReadModeManager.getInstance().isModeOne()) {
            DestinationRequest.Builder builder = DestinationRequest.obtain();
            builder.destination(destination);
            pageRequest = builder.build();
        } else if (ReadModeManager.getInstance().isModeTwo()) {
            PageRequest.Builder builder = PageRangeRequest.obtain();
            builder.withPageIndex(destination.getPageNumber());
            pageRequest = builder.build();
        } else if (ReadModeManager.getInstance().isModeFour()) {
            ZoomRequest.Builder builder = ZoomRequest.obtain();
            builder.withPageIndex(destination.getPageNumber());
            pageRequest = builder.build();
        }

        if (pageRequest != null) {
            ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().setListener(pageRequest, null);
        }
    }

    /**
     * Jump to the outline.
     *
     * @param node the outline item within the list
     */
    private void jumpToItem(OutlineNode node) {
        /**
         * First, get the destination from the outline item.
         */
        PDFDestination destination = node.getOutline().getDestination();
        // node.getOutline() must not be null here; a missing destination gives an invalid-line
        // toast and logs no analytics.
        if (destination != null) {
            openDestination(destination);
            Analytics.logResourceEvent("reading", "list", R.string.als_reader_outline_jump);
        } else {
            ToastUtil.show(context, R.string.pdf_outline_invalid_line);
        }
    }

    @Override
    public void bindItem(ItemBindingBase binding, OutlineNode item, int position) {
        // Clamps the depth to maxIndent and keeps the other three paddings.
        int props = item.getDepth() <= maxIndent ? item.getDepth() : maxIndent;
        binding.warpLayout.setPadding(indentPx * props, binding.warpLayout.getPaddingTop(),
                binding.warpLayout.getPaddingRight(), binding.warpLayout.getPaddingBottom());
        binding.descText.setText(item.getOutline().getTitle());
        binding.descText.setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color));

        // Leaves hide the arrow; other nodes show the expanded or normal arrow to match their
        // state.
        if (item.hasNoChildren()) {
            binding.iconView.setVisibility(View.GONE);
        } else {
            binding.iconView.setVisibility(View.VISIBLE);
            if (item.isExpanded()) {
                binding.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_expand));
            } else {
                binding.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_outline_arrow_normal));
            }
            // Two tags carry what onClick needs: the tag keyed by the icon's id holds the node,
            // and the plain tag holds the visible position; both are reset on each bind, so
            // recycled rows carry current values.
            binding.iconView.setTag(binding.iconView.getId(), item);
            binding.iconView.setTag(Integer.valueOf(position));
            binding.iconView.setOnClickListener(this);
        }

        ReaderThemeManager.applyIconColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_icon_color), binding.iconView);
        // Background modes 1 and 2 use a fixed divider colour; other modes use the theme line
        // colour.
        if (ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode() == 1 ||
                ReaderHostManager.getInstance().getHost().getRenderView().getReadBGMode() == 2) {
            binding.lineText.setBackgroundColor(getResources().getColor(R.color.public_share_activity_line_color));
        } else {
            ReaderThemeManager.applyBackgroundColor(
                    ReaderThemeManager.getThemeColor(R.styleable.reader_window_line_color),
                    binding.lineText
            );
        }
    }

    @Override
    public void onEmptyView(View view) {
        TextView emptyView = view.findViewById(R.id.empty_view);

        Drawable drawable = emptyView.getResources().getDrawable(R.drawable.pdf_reader_outline_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setText(R.string.pdf_outline_empty);

        // Mode 1 resets the empty view's drawables; other modes apply the theme icon colour to its
        // text.
        if (ReaderHostManager.getInstance().getHost().getRenderView()
                .getReadBGMode() == 1) {
            ViewUtils.resetCompoundDrawables(emptyView);
        } else {
            ReaderThemeManager.applyTextColor(ReaderThemeManager
                    .getThemeColor(R.styleable.reader_window_icon_color), emptyView);
        }
    }

    @Override
    public void onClick(View view) {
        // Reads the node and position stored in bindItem; the position tag must be an Integer, or
        // the unboxing fails.
        OutlineNode item = (OutlineNode) view.getTag(view.getId());
        int position = (Integer) view.getTag();
        // The position is recorded before the toggle, which rebuilds the list and can shift the
        // rows below it.
        OutlineState.getInstance().setCurrentIndex(position);
        toggleExpand(item);
    }
}
