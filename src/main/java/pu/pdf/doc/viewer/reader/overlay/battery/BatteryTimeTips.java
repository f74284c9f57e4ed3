/*
 * Draws a small battery gauge followed by the current time near the bottom of the reflow canvas.
 * Attaching creates and registers a BatteryTimeMonitor that supplies the level and the time text;
 * detaching unregisters and discards it. Drawing happens only in drawLayout, and each pass
 * repositions the gauge from the renderer's page size values and recolors it from the reader's
 * background mode before painting the nub, the outline, the fill and the text.
 */
package pu.pdf.doc.viewer.reader.overlay.battery;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.d.BackgroundMode;
import cn.norvavio.moffice.pdf.core.reflow.PageNumberPainter;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.manager.ViewerStateManager;
import pu.pdf.doc.viewer.reader.PDFRenderView_Logic;
import pu.pdf.doc.viewer.reader.loader.ReflowController;
import pu.pdf.doc.viewer.reader.overlay.DrawableOverlay;
import pu.pdf.doc.viewer.reader.decor.DecorHost;

public class BatteryTimeTips implements DrawableOverlay {
    private PDFRenderView_Logic logic;

    private BatteryTimeMonitor monitor;

    public BatteryTimeTips(PDFRenderView_Logic logic) {
        this.logic = logic;
        initPaints();
    }

    /**
     * Initial offsets in pixels; drawBattery overwrites both on every pass through setOffset.
     */
    private float offsetX = dp(20);
    private float offsetY = dp(12);

    private static float dp(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    // 电量框
    private int batteryTopHeight; // 电池顶端高度
    private int batteryTopWidth; // 电池顶端宽度
    private int batteryHeight; // 电池身高度适配strokeWidth *2
    private int batteryWidth; // 电池身宽度
    private int batteryPadding;// 电量和时间间距

    // 线宽
    private int strokeWidth = 2; // 描边宽度

    private void drawBattery(Canvas canvas) {
        // Assumes the base logic is a ReflowController; any other type throws a ClassCastException
        // here.
        float[] values = ((ReflowController) logic.getBaseLogic()).getRenderer().getSizeInfo().getPageSizes();
        setOffset(values[0], values[3] * 0.4f);
        BackgroundMode bgMode = ViewerStateManager.getInstance().getReaderSettings().getBackground();
        int fontColor = bgMode.alpha(180, bgMode.getFontColor());
        textPaint.setColor(fontColor);
        fillPaint.setColor(fontColor);
        strokePaint.setColor(fontColor);
        int startX = (int) offsetX;
        // batteryHeight already excludes two stroke widths, and adding one back puts the body's
        // bottom edge one stroke width below the text baseline at canvas height minus offsetY.
        int top = (int) (canvas.getHeight() - batteryHeight + strokeWidth - offsetY);

        double topY = top;
        // The nub sits to the left of the body, vertically centred on it.
        RectF topRect = new RectF(startX, (float) (topY + batteryHeight / 2.0 - batteryTopHeight / 2.0), startX + batteryTopWidth,
                (float) (topY + batteryHeight / 2.0 + batteryTopHeight / 2.0));
        canvas.drawRoundRect(topRect, strokeWidth / 2, strokeWidth / 2, fillPaint);

        // 画整个框
        startX += batteryTopWidth;
        RectF rectF = new RectF(startX, top, startX + batteryWidth, top + batteryHeight);
        canvas.drawRoundRect(rectF, strokeWidth, strokeWidth, strokePaint);

        // 填充内部电量框
        int leftPart = startX + strokeWidth;
        int rightPart = startX + batteryWidth - strokeWidth;
        int middlePart = rightPart - leftPart;
        int level = monitor.getBatteryLevel();
        if (level != 0) {
            // The fill grows leftward from the right inner edge: with an inner width of 40 and
            // level 7, its left edge sits 40 * 30 / 100 = 12 pixels in. Level 0, which is also the
            // value before any battery broadcast, draws no fill.
            rectF.set(leftPart + middlePart * (100 - level * 10) / (float) 100, top + strokeWidth, rightPart, top + batteryHeight - strokeWidth);
            canvas.drawRect(rectF, fillPaint);
        }

        // 绘制文字
        startX = (int) offsetX;
        int startY = (int) (canvas.getHeight() - offsetY);

        // The text starts to the right of the nub, the body and the padding, with its baseline at
        // canvas height minus offsetY.
        startX = startX + batteryWidth + batteryTopWidth + batteryPadding;
        canvas.drawText(monitor.getTimeText(), startX, startY, textPaint);
    }

    // 文字
    private Paint textPaint;

    // 电量框
    private Paint fillPaint;

    // 电量框外框
    private Paint strokePaint;

    private void initPaints() {
        Resources res = logic.getResources();

        batteryTopHeight = res.getDimensionPixelSize(R.dimen.public_battery_top_height);
        batteryTopWidth = res.getDimensionPixelSize(R.dimen.public_battery_top_width);
        batteryHeight = res.getDimensionPixelSize(R.dimen.public_battery_height);
        // The stored height is reduced by two stroke widths, and drawBattery's geometry works from
        // this reduced value.
        batteryHeight -= strokeWidth * 2;
        batteryWidth = res.getDimensionPixelSize(R.dimen.public_battery_width);
        batteryPadding = res.getDimensionPixelSize(R.dimen.public_battery_padding);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(PageNumberPainter.TEXT_SIZE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        // Lifts the baseline by the font's bottom metric so descenders clear the edge.
        offsetY += textPaint.getFontMetrics().bottom;
    }

    private void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    @Override
    public void drawLayout(Object layout, Canvas canvas, Rect rect) {
        drawBattery(canvas);
    }

    @Override
    public void draw(Canvas canvas, Rect rect) {}

    @Override
    public void onPageAttached(DecorHost decorHost) {
        // register
        if (monitor == null) {
            // The monitor is created lazily and registered on every attach; register ignores
            // repeat calls.
            monitor = new BatteryTimeMonitor(logic);
        }
        monitor.register();
        logic.refreshDisplay();
    }

    @Override
    public void onPageDetached(DecorHost decorHost) {
        if (monitor != null)
            monitor.unregister();
        // Dropping the monitor means the next attach builds a new one whose level stays 0 until a
        // battery broadcast arrives.
        monitor = null;
        logic.refreshDisplay();
    }
}
