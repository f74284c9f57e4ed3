/*
 * ItemTouchHelper callback that lets a list or grid be reordered by long-press drag, with swiping
 * turned off. Each step of a drag goes to the adapter when it implements ItemMoveListener. The end
 * of a drag goes to the dragged view holder when it implements DragListener, and to the listener
 * given at construction.
 */
package pu.pdf.doc.editor.pageadjust.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DragCallback extends ItemTouchHelper.Callback {

    private DragListener dragListener;
    private boolean dragEnabled;

    public DragCallback(boolean dragEnabled, DragListener listener) {
        this.dragEnabled = dragEnabled;
        this.dragListener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * Grid layouts allow dragging in all four directions so items can cross columns; other layouts
     * allow only up and down. Swipe flags are always 0.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        if (layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Refuses moves between items of different view types, so the dragged item stays where it
        // is.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener adapter = (ItemMoveListener) recyclerView.getAdapter();
            adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state, such as the start of a drag, notifies the holder; the end of the
        // drag is reported from clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragListener) {
            ((DragListener) viewHolder).onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction ends, so the screen's range refresh happens once per
        // drag rather than once per step.
        if (viewHolder instanceof DragListener) {
            ((DragListener) viewHolder).onDragFinished();
        }
        if (dragListener != null) {
            dragListener.onDragFinished();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
