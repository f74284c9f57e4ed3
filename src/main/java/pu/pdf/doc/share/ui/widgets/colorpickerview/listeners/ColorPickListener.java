package pu.pdf.doc.share.ui.widgets.colorpickerview.listeners;

import pu.pdf.doc.share.ui.widgets.colorpickerview.ColorEnvelope;

/**
 * Interface to listen to color picks.
 *
 * 监听颜色拾取的接口。
 */
public interface ColorPickListener extends PickerListener
{
	/**
	 * Called when a new color is picked.
	 *
	 * @param colorEnvelope The picked color.
	 * @param fromUser {@code true} if the action was done by the user, {@code false} if the action was done programmatically.
	 */
	void onColorPicked(ColorEnvelope colorEnvelope, boolean fromUser);
}
