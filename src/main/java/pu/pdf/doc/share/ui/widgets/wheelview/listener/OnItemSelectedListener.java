package pu.pdf.doc.share.ui.widgets.wheelview.listener;

/**
 * Wheel item selection listeners
 */
public interface OnItemSelectedListener {
    /**
     * Invoke when selection changed
     *
     * @param index the item index
     */
    public void onItemSelected(int index);

}
