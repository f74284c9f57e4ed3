/*
 * Shows every page of the open document as a thumbnail grid, in a viewing mode or an edit mode
 * chosen by the edit_mode argument. initBar runs initData first, which reads that argument,
 * initializes the shared thumbnail cache and binds a view model, and then initViews, which builds
 * the adapter, click handling and drag support. The order matters because createAdapter reads both
 * the view model and the mode. In viewing mode a tap jumps to a page and closes the panel; in edit
 * mode taps toggle selection and long-press drags reorder items.
 */
package pu.pdf.doc.editor.m.f.c.thumbnail;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import pu.pdf.doc.editor.R;
import pu.pdf.doc.editor.binding.DocumentListBinding;
import pu.pdf.doc.editor.base.EditorPanelFragment;
import pu.pdf.doc.editor.pageadjust.PageAdjustManager;
import pu.pdf.doc.editor.pageadjust.cache.PageThumbnailCache;
import pu.pdf.doc.editor.pages.BindingListAdapter;
import pu.pdf.doc.editor.pages.SpacingDecorations;
import pu.pdf.doc.editor.pages.UpdateListener;
import pu.pdf.doc.editor.pageadjust.touch.DragCallback;
import pu.pdf.doc.editor.pageadjust.touch.DragListener;
import pu.pdf.doc.editor.picture.PictureEditorPageFragment;
import pu.pdf.doc.share.analytics.EventTracker;
import pu.pdf.doc.viewer.common.task.Task2;
import pu.pdf.doc.viewer.controller.ReaderHostManager;

@Route(path = "/pdf/shell/ThumbnailPreviewFragment")
public class ThumbnailPreviewFragment extends EditorPanelFragment<DocumentListBinding> {

    private PageThumbnailAdapter adapter;
    private SpacingDecorations spacingHelper;
    private RecyclerView.ItemDecoration gridDecoration;
    /**
     * Holds both ends of every move in the current drag; it is cleared once the drag finishes and
     * the changed range has been refreshed.
     */
    private List<Integer> movedPositions = new ArrayList<>();
    private boolean editMode;
    /**
     * Bottom padding of the bottom bar, captured on the first onHideOffset call; -1 means it has
     * not been captured yet.
     */
    private int baseBottomPadding = -1;

    /**
     * Removes only the decoration this fragment added, so a fresh one can replace it when the
     * column count changes.
     */
    private void removeDecoration() {
        if (gridDecoration == null) {
            return;
        }
        binding.recyclerList.removeItemDecoration(gridDecoration);
    }

    /**
     * Detaches the callbacks that point back into this fragment and disposes the PageAdjustManager
     * singleton, which also disposes the thumbnail cache, so the next open starts from new
     * instances.
     */
    private void releaseResources() {
        removeDecoration();

        if (binding != null) {
            ThumbnailPreviewViewModel viewModel = binding.getViewModel();
            if (viewModel != null) {
                viewModel.setCallback(null);
            }
        }

        if (adapter != null) {
            adapter.setItemListener(null);
        }

        PageAdjustManager.getInstance().dispose();
    }

    /**
     * Builds one item per page, numbered 1 to the cache's page count. When the reader host is
     * reachable, the read manager's getMode value is compared with each number, and outside edit
     * mode the matching item starts selected. If the lookup throws, curPage stays -1 and nothing
     * is marked. For example, with 5 pages and a value of 3, item 3 starts selected.
     */
    private PageThumbnailAdapter createAdapter() {
        PageThumbnailAdapter adapter = new PageThumbnailAdapter(getContext(),
                R.layout.pdf_thumbnail_recycler_item);
        adapter.setMoveListener((fromPosition, toPosition)
                -> recordMove(fromPosition, toPosition));

        int curPage = -1;
        int pageCount = PageThumbnailCache.getInstance().getTotalPageCount();

        List<ThumbnailItem> list = new ArrayList<>(pageCount);

        try {
            curPage = ReaderHostManager.getInstance().getHost().getRenderView().getReadMgr().getMode();
        } catch (Exception e) {
            // No current page is marked when the reader is not available.
        }

        for (int i = 1; i <= pageCount; i++) {
            ThumbnailItem item = new ThumbnailItem(i, editMode, getContext());
            if (curPage == i && !editMode) {
                item.selected.set(true);
            }
            list.add(item);
        }

        adapter.getItems().addAll(list);
        // The view model receives the same value, or -1 when the reader could not be reached.
        binding.getViewModel().setAnnotationMode(curPage);
        return adapter;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            editMode = bundle.getBoolean("edit_mode", false);
        }

        PageThumbnailCache.getInstance().init(getContext());

        ThumbnailPreviewViewModel viewModel = new ThumbnailPreviewViewModel(this, editMode);
        binding.setViewModel(viewModel);
        // Fires when the view model asks for a column switch: the adapter flips its column count
        // and the grid is rebuilt. It reads adapter, which is set only in initViews, so it relies
        // on initBar having finished.
        viewModel.setCallback(new UpdateListener() {
            @Override
            public void onUpdate() {
                adapter.toggleColumns();
                refreshLayout();
            }
        });
    }

    private void initViews() {
        adapter = createAdapter();

        adapter.setItemListener(new BindingListAdapter.ItemClickListener<ThumbnailItem>() {
            @Override
            public void onItemClick(ThumbnailItem item, View view, int position) {
                // Viewing mode turns the 0-based adapter position into a 1-based page number, so
                // position 0 opens page 1, and then leaves the panel.
                if (editMode) {
                    item.toggleSelection(view);
                    updateTint();
                } else {
                    binding.getViewModel().setAnnotationMode(position + 1);
                    binding.getViewModel().onBackPressed();
                }
            }

            @Override
            public void onItemLongClick(ThumbnailItem item, View view, int position) {

            }
        });

        binding.recyclerList.setHasFixedSize(false);
        binding.recyclerList.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) binding.recyclerList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerList.setAdapter(adapter);

        spacingHelper = new SpacingDecorations(getContext());
        // Long-press drag works only in edit mode, because DragCallback returns this flag from
        // isLongPressDragEnabled.
        DragCallback dragCallback = new DragCallback(editMode, new DragListener() {
            @Override
            public void onDragStarted() {

            }

            @Override
            public void onDragFinished() {
                // Refreshes from the lowest recorded position to the end of the list, so every
                // item whose place may have shifted is rebound. For example, moves 4→3 and then
                // 3→2 record 4, 3, 3, 2; with 10 items, positions 2 through 9 are refreshed.
                if (!movedPositions.isEmpty()) {
                    int startPosition = -1;
                    for (Integer integer : movedPositions) {
                        if (startPosition == -1 || integer < startPosition) {
                            startPosition = integer;
                        }
                    }

                    adapter.notifyItemRangeChanged(startPosition, adapter.getItemCount() - startPosition);
                    movedPositions.clear();
                }
            }
        });
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerList);

        refreshLayout();
    }

    /**
     * Called by the adapter for each single step of a drag; it marks the pages as modified so
     * updateTint shows the title as active.
     */
    private void recordMove(int fromPosition, int toPosition) {
        movedPositions.add(fromPosition);
        movedPositions.add(toPosition);

        binding.getViewModel().setPagesModified(true);
        updateTint();
    }

    /**
     * Passes the mode through the arguments so initData can read it back, including after the
     * fragment is recreated.
     */
    public static ThumbnailPreviewFragment newInstance(boolean editMode) {
        ThumbnailPreviewFragment fragment = new ThumbnailPreviewFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("edit_mode", editMode);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Rebuilds the grid for the adapter's current column count: a new GridLayoutManager and a
     * spacing decoration that replaces the old one. In viewing mode it also scrolls to the 0-based
     * current page from the cache; if that lookup fails, the error is printed and the scroll is
     * skipped.
     */
    private void refreshLayout() {
        updateColumnIcon();
        binding.recyclerList.setLayoutManager(
                new GridLayoutManager(getContext(), adapter.getColumnCount()));

        removeDecoration();
        gridDecoration = spacingHelper.getDecoration(adapter.getColumnCount());
        binding.recyclerList.addItemDecoration(gridDecoration);
        if (!editMode) {
            try {
                int curPage = PageThumbnailCache.getInstance().getCurrentPageIndex();
                binding.recyclerList.getLayoutManager().scrollToPosition(curPage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Uses a full refresh because the column count, and with it every item's layout, may have
        // changed.
        binding.recyclerList.getAdapter().notifyDataSetChanged();

        updateTint();
    }

    /**
     * The icon shows the layout a tap would switch to: three columns while two are shown, two
     * while three are shown. Any other count hides the icon but keeps its space.
     */
    private void updateColumnIcon() {
        if (editMode) {
            return;
        }
        if (adapter.getColumnCount() == 2) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
            binding.favoriteIcon.setImageResource(R.drawable.pdf_thumbnail_three_column);
        } else if (adapter.getColumnCount() == 3) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
            binding.favoriteIcon.setImageResource(R.drawable.pdf_thumbnail_two_column);
        } else {
            binding.favoriteIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Task2 createActions(Bundle bundle) {
        return new PictureEditorPageFragment(false);
    }

    @Override
    public boolean isTitleBarVisible() {
        // In edit mode this returns false only once the view model reports it should exit;
        // otherwise it first calls the view model's onBackPressed and then returns true.
        if (editMode) {
            if (binding.getViewModel().getShouldExit()) {
                return false;
            } else {
                binding.getViewModel().onBackPressed();
                return true;
            }
        }
        return super.isTitleBarVisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_thumbnail_preview_fragment;
    }

    public PageThumbnailAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected View getBottomBar() {
        return getBinding().emptyLayout;
    }

    @Override
    protected View getTopBar() {
        return getBinding().rootLayout;
    }

    /**
     * In edit mode the action icons stay greyed with #DCDCDC until at least one page is selected,
     * and the title stays grey until the view model reports the pages as modified. Viewing mode
     * leaves every tint unchanged.
     */
    public void updateTint() {
        if (editMode) {
            int grayValue = Color.parseColor("#DCDCDC");
            if (adapter.hasSelectedPages()) {
                binding.searchIcon.clearColorFilter();
                binding.closeIcon.clearColorFilter();
                binding.sortIcon.clearColorFilter();
            } else {
                binding.searchIcon.setColorFilter(grayValue);
                binding.closeIcon.setColorFilter(grayValue);
                binding.sortIcon.setColorFilter(grayValue);
            }

            boolean modified = binding.getViewModel().getPagesModified();
            if (modified) {
                binding.titleText.setTextColor(getResources().getColor(R.color.text_color));
            } else {
                binding.titleText.setTextColor(grayValue);
            }
        }
    }

    @Override
    public void unregisterBarListener() {
        releaseResources();
    }

    @Override
    public void initBar(View barView) {
        initData();
        initViews();
    }

    @Override
    protected void onHideOffset(boolean hide, int offset) {
        // The hide offset is added to the original padding rather than the current one, so
        // repeated calls do not add up. For example, a base of 16 and an offset of 40 give 56
        // while hidden and 16 when shown.
        if (baseBottomPadding < 0) {
            baseBottomPadding = getBottomBar().getPaddingBottom();
        }
        getBottomBar().setPadding(getBottomBar().getPaddingLeft(), getBottomBar().getPaddingTop(),
                getBottomBar().getPaddingRight(), baseBottomPadding + (hide ? offset : 0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is null before initBar has run; otherwise it gets the new orientation before
        // the grid is rebuilt with its column count.
        if (adapter != null) {
            adapter.setOrientation(newConfig.orientation);
            refreshLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen-open event, with a different id for each mode.
        if (editMode) {
            EventTracker.getInstance().trackScreenOpen(getActivity(), 22352);
        } else {
            EventTracker.getInstance().trackScreenOpen(getActivity(), 22360);
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }
}
