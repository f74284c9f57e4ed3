package pu.pdf.doc.share.ui.widgets.wheelview.adapter;

/**
 * Pickers adapter interface
 */
public interface WheelAdapter<T> {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    public T getItem(int index);
}
