package pu.pdf.doc.share.ui.widgets.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import pu.pdf.doc.share.ui.widgets.colorpickerview.flag.FlagView;
import pu.pdf.doc.share.ui.widgets.colorpickerview.listeners.ColorPickListener;

/**
 * Color palette: hue runs left to right and saturation from the bottom (white) to the top (full
 * color). Touching it picks the color under the finger; sliders attached to it report their
 * colors through {@link #notifyColorChanged}. With actionUp set, a pick is made only when the
 * finger is lifted.
 */
public class ColorPickerView extends FrameLayout {
    private final Paint huePaint = new Paint();
    private final Paint saturationPaint = new Paint();
    private ColorPickListener colorListener;
    private FlagView flagView;
    private boolean actionUp;
    private int color = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setColorListener(ColorPickListener listener) {
        this.colorListener = listener;
    }

    public void setFlagView(FlagView flagView) {
        this.flagView = flagView;
    }

    /** True: a touch picks only on ACTION_UP; false: also while moving. */
    public boolean getACTON_UP() {
        return actionUp;
    }

    public void setACTON_UP(boolean actionUp) {
        this.actionUp = actionUp;
    }

    public int getColor() {
        return color;
    }

    public ColorEnvelope getColorEnvelope() {
        return new ColorEnvelope(color);
    }

    /** Makes the color the picked one and tells the listener and the flag. */
    public void notifyColorChanged(int color, boolean fromUser) {
        this.color = color;
        ColorEnvelope envelope = new ColorEnvelope(color);
        if (colorListener != null) {
            colorListener.onColorPicked(envelope, fromUser);
        }
        if (flagView != null) {
            flagView.onRefresh(envelope);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        saturationPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), saturationPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!actionUp) {
                    notifyColorChanged(colorAt(event.getX(), event.getY()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                notifyColorChanged(colorAt(event.getX(), event.getY()), true);
                return true;
            default:
                return false;
        }
    }

    private int colorAt(float x, float y) {
        float w = Math.max(1, getWidth());
        float h = Math.max(1, getHeight());
        float hue = Math.max(0f, Math.min(1f, x / w)) * 360f;
        float saturation = 1f - Math.max(0f, Math.min(1f, y / h));
        return Color.HSVToColor(new float[]{hue % 360f, saturation, 1f});
    }
}
