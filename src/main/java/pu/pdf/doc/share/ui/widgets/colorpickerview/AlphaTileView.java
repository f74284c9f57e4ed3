/*
 * Draws a colour preview tile. Each frame paints a checkerboard over the whole view and then fills
 * the same area with the current colour, so a partly transparent colour lets the pattern show
 * through.
 */
package pu.pdf.doc.share.ui.widgets.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import pu.pdf.doc.share.ui.widgets.colorpickerview.sliders.CheckerboardDrawable;

/**
 * A preview tile of a colour over a checkerboard, so its transparency shows.
 */
public class AlphaTileView extends View {
    private final CheckerboardDrawable checkerboard = new CheckerboardDrawable();
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphaTileView(Context context) {
        this(context, null);
    }

    public AlphaTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tile starts opaque white, which hides the checkerboard completely until a colour is
        // set.
        colorPaint.setColor(0xFFFFFFFF);
    }

    /** The colour shown, alpha included. */
    public void setPaintColor(int color) {
        colorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are set on every draw, so the pattern follows any change in view size.
        checkerboard.setBounds(0, 0, getWidth(), getHeight());
        checkerboard.draw(canvas);
        // With an alpha of 0x80, the checkerboard shows through at about half strength.
        canvas.drawRect(0, 0, getWidth(), getHeight(), colorPaint);
    }
}
