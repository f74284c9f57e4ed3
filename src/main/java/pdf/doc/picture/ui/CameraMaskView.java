/*
 * Draws a camera framing overlay. It dims the whole view with half-transparent black and cuts a
 * clear rectangle inset 32dp left and right, 50dp at the top and 40dp at the bottom. The rectangle
 * gets a thin white outline and thick white L-shaped marks at its four corners. Each frame is
 * painted into a fresh offscreen bitmap, and that bitmap is then drawn onto the view's canvas.
 */
package pdf.doc.picture.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.pdf.doc.share.util.ViewUtils;

public class CameraMaskView extends View {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public CameraMaskView(Context context) {
        this(context, null);
    }

    public CameraMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CameraMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bitmap.createBitmap throws for a zero or negative size, so nothing is drawn before the
        // view has been laid out.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        //创建一个Bitmap
        Bitmap mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        //在Bitmap上创建新的画布
        Canvas canvasRole = new Canvas(mBitmap);

        //保存画布状态
        canvas.save();
        //创建画笔
        Paint mPaint = new Paint();
        // Alpha 125 out of 255 lets the content behind show through the dimmed area at about half
        // strength.
        mPaint.setAntiAlias(true);
        //设置画笔模式
        mPaint.setStyle(Paint.Style.FILL);
        //设置画笔颜色
        mPaint.setColor(Color.BLACK);
        //设置透明度
        mPaint.setAlpha(125);
        // 创建区域矩形
        Rect outerRect = new Rect(0, 0, getWidth(), getHeight());
        //根据 透明矩形画笔 在 图层1 中绘制
        canvasRole.drawRect(outerRect, mPaint);

        // The insets are converted from dp, so the clear window keeps the same margins on every
        // screen density. If the view is smaller than the insets, the rectangle becomes inverted.
        int innerTop = ViewUtils.dpToPx(getContext(), 50);
        int innerLeft = ViewUtils.dpToPx(getContext(), 32);
        int innerRight = getWidth() - innerLeft;
        int innerBottom = getHeight() - ViewUtils.dpToPx(getContext(), 40);
        //创建中间的空白区域
        Rect middleRect = new Rect(innerLeft, innerTop, innerRight, innerBottom);

        //根据 图层1 设置画笔的透矩模式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //根据 空白画笔的区域 在 图层1 中绘制
        canvasRole.drawRect(middleRect, mPaint);

        // Drops the CLEAR mode. Without this, the white outline and corner marks drawn next would
        // also erase pixels instead of painting white.
        mPaint.setXfermode(null);

        //绘制提示的矩形框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0.5f);
        canvasRole.drawRect(middleRect, mPaint);

        // Each corner mark runs 19dp along both edges that meet at that corner.
        int cornerLineWidth = ViewUtils.dpToPx(getContext(), 19);
        mPaint.setStyle(Paint.Style.FILL);
        // 左上角
        mPaint.setStrokeWidth(10);
        // The 5px offset is half of the 10px stroke, so each thick mark lies inside the window
        // edge instead of straddling it.
        canvasRole.drawLine(innerLeft, innerTop + 5, innerLeft + cornerLineWidth, innerTop + 5, mPaint);
        canvasRole.drawLine(innerLeft + 5, innerTop, innerLeft + 5, innerTop + cornerLineWidth, mPaint);

        // 右上角
        canvasRole.drawLine(innerRight - cornerLineWidth, innerTop + 5, innerRight, innerTop + 5, mPaint);
        canvasRole.drawLine(innerRight - 5, innerTop, innerRight - 5, innerTop + cornerLineWidth, mPaint);

        // 左下角
        canvasRole.drawLine(innerLeft + 5, innerBottom - cornerLineWidth, innerLeft + 5, innerBottom, mPaint);
        canvasRole.drawLine(innerLeft, innerBottom - 5, innerLeft + cornerLineWidth, innerBottom - 5, mPaint);

        // 右下角
        canvasRole.drawLine(innerRight - cornerLineWidth, innerBottom - 5, innerRight, innerBottom - 5, mPaint);
        canvasRole.drawLine(innerRight - 5, innerBottom - cornerLineWidth, innerRight - 5, innerBottom, mPaint);

        // CLEAR zeroed the window's pixels in the offscreen bitmap, so compositing that bitmap
        // leaves the window transparent over whatever lies behind this view.
        Paint bitmapPaint = new Paint();
        //将 图层1 画在画布上
        canvas.drawBitmap(mBitmap, 0, 0, bitmapPaint);
        //恢复画布状态
        canvas.restore();
    }
}
