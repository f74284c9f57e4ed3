/*
 * Receives each step of a drag from DragCallback.onMove as a pair of adapter positions.
 */
package pu.pdf.doc.editor.pageadjust.touch;

public interface ItemMoveListener {

    void onItemMoved(int fromPosition, int toPosition);
}
