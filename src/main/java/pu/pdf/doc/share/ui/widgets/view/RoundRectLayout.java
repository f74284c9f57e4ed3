/*
 * Clips a frame layout and all its children to a rounded rectangle by giving the view an outline
 * and turning on clipping to it.
 */
package pu.pdf.doc.share.ui.widgets.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to a rectangle with rounded corners (8dp).
 */
public class RoundRectLayout extends FrameLayout {

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, for example 16px at density 2.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow, not the drawn content.
        setClipToOutline(true);
    }
}
