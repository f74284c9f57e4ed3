package pu.pdf.doc.share.ui.widgets.colorpickerview.flag;

import android.content.Context;
import android.widget.RelativeLayout;

import pu.pdf.doc.share.ui.widgets.colorpickerview.ColorEnvelope;

/**
 * A View to create flag/popup with custom indication which color has been set.
 *
 * For implementing a flag/popup in this library, extend this class.
 */
public abstract class FlagView extends RelativeLayout
{
	public abstract void onRefresh(ColorEnvelope colorEnvelope);

	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden flag also frees its layout space.
	 */
	public void hide() {
		setVisibility(GONE);
	}

	protected FlagView(Context context) {
		super(context);
	}
}
