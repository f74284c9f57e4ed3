package pu.pdf.doc.share.ui.widgets.colorpickerview.listeners;

/**
 * Interface to listen for slider changes
 */
public interface SliderListener extends PickerListener
{
	/**
	 * Called when a slider changes.
	 * @param number The new value.
	 * @param fromUser {@code true} if the change was done by the user, {@code false} if the change was programmatically.
	 */
	void onSliderChanged(int number, boolean fromUser);
}
