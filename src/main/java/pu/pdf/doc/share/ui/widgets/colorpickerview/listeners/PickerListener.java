package pu.pdf.doc.share.ui.widgets.colorpickerview.listeners;

/**
 * Base interface of the color picker listeners.
 */
public interface PickerListener
{
}
