/*
 * Each draw paints four translucent bands around a centred square, then the square's white border.
 * The square depends only on the view's size, not on the camera preview. The CameraManager is only
 * stored here for other code to fetch.
 */
package com.zalderio.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalderio.zxing.camera.CameraManager;

/**
 * Overlay over the camera preview: dims the screen outside a centred square scanning frame and
 * draws the frame's border.
 */
public class ScannerView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black with alpha 0x60, so the preview shows through the dimmed area.
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, e.g. 6 px at density 3.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCameraManger(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer maths: a 1080x1920 view gives side 720, left 180, top 600.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // The top and bottom bands span the full width, while the side bands cover only the
        // frame's height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, top + side, maskPaint);
        canvas.drawRect(left + side, top, width, top + side, maskPaint);
        canvas.drawRect(0, top + side, width, height, maskPaint);
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }
}
