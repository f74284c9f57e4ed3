/*
 * Shows the document's bookmarks as a list and lets the user jump to, rename or delete each one.
 * The rows are copied from the repository into the adapter's item list by reloadData(), which runs
 * once at construction and again after each successful rename or delete. A tap turns the
 * bookmark's destination into a page request for the render view, chosen by the current read mode,
 * and then notifies the optional outer listener. A long press opens a floating rename/delete menu,
 * and that menu only runs an action when the document's password guard allows assembly.
 */
package pu.pdf.doc.viewer.shell.outline.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedList;

import pu.pdf.doc.share.adapter.BindingAdapter;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.dialog.AlertDialogHelper;
import pu.pdf.doc.share.dialog.InputClickListener;
import pu.pdf.doc.share.ui.widgets.floatmenu.FloatMenuPopup;
import pu.pdf.doc.share.ui.widgets.recycler.EmptyRecyclerView;
import app.pdf.doc.share.util.ToastUtil;
import app.pdf.doc.share.util.ViewUtils;
import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.binding.ItemBindingBase;
import pu.pdf.doc.viewer.controller.ReaderHostManager;
import pu.pdf.doc.viewer.controller.ReaderThemeManager;
import pu.pdf.doc.viewer.document.DocumentManager;
import pu.pdf.doc.viewer.document.PasswordGuard;
import pu.pdf.doc.viewer.state.ReadModeManager;
import pu.pdf.doc.viewer.reader.request.DestinationRequest;
import pu.pdf.doc.viewer.reader.request.PageRangeRequest;
import pu.pdf.doc.viewer.reader.request.PageRequest;
import pu.pdf.doc.viewer.reader.request.ZoomRequest;
import pu.pdf.doc.viewer.shell.outline.model.BookmarkItem;
import pu.pdf.doc.viewer.shell.outline.model.OutlineRepository;

/**
 * Bookmark adapter implementation named BookmarkAdapter.
 */
public class BookmarkAdapter extends EmptyRecyclerView.EmptyViewAdapter<BookmarkItem, ItemBindingBase> {
    /**
     * Outline Manager.
     */
    private OutlineRepository manager;
    /**
     * Optional outer listener, may be null; it is called after the jump so the host can react, for
     * example by closing the panel.
     */
    private final View.OnClickListener clickListener;

    /**
     * Construct an instance of BookmarkAdapter.
     *
     * @param context  the context
     * @param reposity outline repository.
     */
    public BookmarkAdapter(Context context, OutlineRepository reposity, View.OnClickListener listener) {
        super(context, R.layout.pdf_reader_outline_bookmark_item_layout);
        this.manager = reposity;
        this.clickListener = listener;

        // A tap navigates first and then notifies the outer listener with the tapped row view; a
        // long press opens the edit menu anchored to that row.
        setOnItemClickListener(new BindingAdapter.OnItemClickListener<BookmarkItem>() {
            @Override
            public void onItemClick(BookmarkItem item, View view, int position) {
                jumpToItem(item);
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }

            @Override
            public void onItemLongClick(BookmarkItem item, View view, int position) {
                showItemMenu(view, item, position);
            }
        });

        // Fills the item list before the first bind, so the list shows the repository's bookmarks
        // at once.
        reloadData();
    }

    /**
     * Show the rename bookmark dialog
     *
     * @param item     the bookmark within the list
     * @param position the position select
     */
    private void showRenameDialog(final BookmarkItem item, final int position) {
        // The input starts with the current title, is capped at 32 characters by the length
        // filter, and uses the reader theme's panel and text colours.
        AlertDialogHelper.create(context, context.getResources()
                .getString(R.string.public_rename))
                .getBuilder()
                .setPanelColor(ReaderThemeManager
                        .getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ReaderThemeManager
                        .getThemeColor(R.styleable.reader_window_text_color))
                .showInputWithHint(item.getTitle(), "", false, true)
                .setInputFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(32)
                })
                .setButtonWithInput(context.getResources().getString(android.R.string.ok),
                        new InputClickListener() {
                            @Override
                            public void onInput(DialogInterface dialog, int which, TextInputLayout layout, CharSequence input) {
                                // Empty input leaves the bookmark unchanged and shows no message;
                                // only a non-empty name reaches rename().
                                if (!TextUtils.isEmpty(input)) {
                                    // On success the whole list is reloaded from the repository
                                    // and only the edited row is redrawn; on failure the list is
                                    // left as it was.
                                    if (item.rename(input.toString())) {
                                        reloadData();
                                        notifyItemChanged(position);
                                    } else {
                                        ToastUtil.show(context, R.string.pdf_bookmark_rename_failed);
                                    }
                                }
                            }
                        }, -1)
                .show();
    }

    /**
     * Dispatch selected item of list.
     *
     * @param destination the pdf destination
     */
    private void openDestination(PDFDestination destination) {
        // Stays null when none of the three mode checks matches, and then nothing is sent to the
        // reader.
        PageRequest request = null;
        if (ReadModeManager.getInstance().isModeOne()) {
            DestinationRequest.Builder builder = DestinationRequest.obtain();
            builder.destination(destination);
            request = builder.build();
        } else if (ReadModeManager.getInstance().isModeTwo()) {
            PageRequest.Builder builder = PageRangeRequest.obtain();
            builder.withPageIndex(destination.getPageNumber());
            request = builder.build();
        } else if (ReadModeManager.getInstance().isModeFour()) {
            ZoomRequest.Builder builder = ZoomRequest.obtain();
            builder.withPageIndex(destination.getPageNumber());
            // A rotation of 1 is always set on the zoom request.
            builder.rotation(1);
            float[] points = destination.getPoints();
            // The transform is applied only when the destination has at least three points, passed
            // in the order third, first, second; with points {a, b, c} the call is transform(c, a,
            // b). Fewer points leave only the page index and rotation set.
            if (points != null && points.length >= 3) {
                builder.transform(points[2], points[0], points[1]);
            }
            request = builder.build();
        }

        if (request != null) {
            // The built request goes to the render view's read manager with a null second
            // argument.
            ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().setListener(request, null);
        }
    }

    /**
     * Jump to the bookmark.
     *
     * @param item the bookmark within the list
     */
    private void jumpToItem(final BookmarkItem item) {
        /**
         * First, get the destination from the bookmark item.
         */
        PDFDestination destination = item.getDestination();
        // A bookmark without a destination gives an invalid-line toast and is not logged to
        // analytics.
        if (destination != null) {
            openDestination(destination);
            Analytics.logResourceEvent("reading", "list", R.string.als_reader_bookmark_jump);
        } else {
            ToastUtil.show(context, R.string.pdf_outline_invalid_line);
        }
    }

    /**
     * When the user wants to operate bookmarks.
     *
     * @param verb     the action to execute
     * @param rename   the rename string.
     * @param delete   the string for delete
     * @param item     the bookmark within the list
     * @param position the position select.
     */
    private void onMenuAction(String verb, String rename, String delete, final BookmarkItem item, final int position) {
        // The verb is matched against the same resource strings that labelled the menu, so it must
        // be resolved from the same resources; any other verb does nothing.
        if (verb.equals(rename)) {
            showRenameDialog(item, position);
        } else if (verb.equals(delete)) {
            // After a successful delete the list is reloaded and the row at position is reported
            // removed, so the remaining rows shift up by one.
            if (item.delete()) {
                ToastUtil.show(context, R.string.pdf_bookmark_del_success);
                reloadData();
                notifyItemRemoved(position);
            } else {
                // nothing was removed, so the list keeps its rows
                ToastUtil.show(context, R.string.pdf_bookmark_del_failed);
            }
        }
    }

    /**
     * When the user long presses the bookmark, an edit menu will pop up.
     *
     * @param view     the UI view other than list
     * @param item     the bookmark within the list
     * @param position the position select.
     */
    private void showItemMenu(final View view, final BookmarkItem item, final int position) {
        // These strings serve both as the menu labels and as the keys that onMenuAction compares
        // against.
        final String rename = view.getResources().getString(R.string.public_rename);
        final String delete = view.getResources().getString(R.string.public_delete);

        FloatMenuPopup.Builder builder = new FloatMenuPopup.Builder();
        // The row's context must be an Activity, or this cast throws a ClassCastException.
        builder.setContext((Activity) view.getContext())
                .setItemArray(rename, delete)
                .setBackgroundColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ReaderThemeManager.getThemeColor(R.styleable.reader_window_text_color))
                .setBackgroundRes(ReaderThemeManager.getTouchBackground())
                .setAnchorView(view)
                .setLines(4)
                .setOnItemClickListener(new FloatMenuPopup.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, String verb) {
                        // The rename or delete action runs only when canAssemble() returns true;
                        // otherwise the password guard's requireAll prompt is shown in its place.
                        if (!DocumentManager.getInstance().getPasswordGuard().canAssemble()) {
                            DocumentManager.getInstance().getPasswordGuard().requireAll(getContext(), new PasswordGuard.PasswordCallback() {
                                @Override
                                public void onPasswordEntered(String password) {

                                }
                            });
                        } else {
                            onMenuAction(verb, rename, delete, item, position);
                        }
                    }
                })
                .build()
                .showAsDropDown(view);
    }

    /**
     * Reload data for bookmark recyclerview.
     */
    public void reloadData() {
        // Clearing first keeps the list in step with the repository with no duplicates; a null
        // repository list leaves the adapter with no items.
        getItems().clear();

        LinkedList<BookmarkItem> list = manager.getBookmarkItems();
        if (null != list) {
            getItems().addAll(list);
        }
    }

    @Override
    public void bindItem(ItemBindingBase binding, BookmarkItem item, int position) {
        binding.descText.setText(item.getTitle());
        // The bookmark icon is set again on every bind and then tinted with the selected blue.
        binding.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.pdf_reader_bookmark_item));
        binding.descText.setTextColor(ReaderThemeManager
                .getThemeColor(R.styleable.reader_window_text_color));
        ViewUtils.tintImageViewWithColorRes(binding.iconView, R.color.public_theme_blue_select);

        // In read background modes 1 and 2 the divider uses a fixed line colour; every other mode
        // uses the theme's line colour.
        if (ReaderHostManager.getInstance().getHost().getRenderView()
                .getReadBGMode() == 1 ||
                ReaderHostManager.getInstance().getHost().getRenderView()
                        .getReadBGMode() == 2) {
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
        // The empty view shows the bookmark-empty drawable above its text.
        TextView emptyView = view.findViewById(R.id.empty_view);

        Drawable drawable = emptyView.getResources().getDrawable(R.drawable.pdf_reader_bookmark_empty);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        emptyView.setText(R.string.pdf_bookmark_empty);

        // Mode 1 resets the compound drawables; other modes colour the text with the theme icon
        // colour.
        if (ReaderHostManager.getInstance().getHost().getRenderView()
                .getReadBGMode() == 1) {
            ViewUtils.resetCompoundDrawables(emptyView);
        } else {
            ReaderThemeManager.applyTextColor(ReaderThemeManager
                    .getThemeColor(R.styleable.reader_window_icon_color), emptyView);
        }
    }
}
