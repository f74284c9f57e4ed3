/*
 * Abstract binding base for a radar row, holding seven views fixed at construction: the name and
 * newest-from texts, the icon, a line view, a receive-new indicator view, and two RelativeLayouts.
 * The two layouts are the inner icon container and the outer item layout. RadarItemBinding2 passes
 * its root as itemLayout.
 */
package pu.pdf.doc.document.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadarItemBaseBinding extends ViewDataBinding {
	public final TextView radarNameText;
	public final ImageView radarIconView;
	public final View lineView;
	public final RelativeLayout linearRadarLayout;
	public final TextView newestFromText;
	public final View receiveNewView;
	public final RelativeLayout itemLayout;

	protected RadarItemBaseBinding(Object component, View root, int fieldCount,
			TextView radarNameText, ImageView radarIconView, View lineView,
			RelativeLayout linearRadarLayout, TextView newestFromText, View receiveNewView,
			RelativeLayout itemLayout) {
		super(component, root, fieldCount);
		this.radarNameText = radarNameText;
		this.radarIconView = radarIconView;
		this.lineView = lineView;
		this.linearRadarLayout = linearRadarLayout;
		this.newestFromText = newestFromText;
		this.receiveNewView = receiveNewView;
		this.itemLayout = itemLayout;
	}
}
