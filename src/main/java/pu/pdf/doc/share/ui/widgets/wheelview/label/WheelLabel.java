package pu.pdf.doc.share.ui.widgets.wheelview.label;

/**
 * Supplies the text shown for a wheel item.
 */
public interface WheelLabel {

    /**
     * Gets label for wheel item.
     *
     * @return the label string
     */
    public String getLabel();
}
