/*
 * Draws a horizontal base line and, while checked is true, a bitmap centred in the view. Its
 * onDraw replaces the base one, so the animated stroke mark is not painted and check or uncheck
 * only show or hide the bitmap. Attributes come from the CheckLineView styleable and are read
 * before the base initAttrs runs, so the base getters see them.
 */
package pu.pdf.doc.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import pu.pdf.doc.share.R;

public class CheckLineImgView extends BaseCheckView {
    float lineWidth;
    private float lineStroke = 4;
    private float totalWidth;
    private int checkColor;
    private int mainColor;
    private Bitmap checkBitmap;

    public CheckLineImgView(Context context) {
        this(context, null);
    }

    public CheckLineImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckLineView, 0, 0);
        mainColor = typedArray.getColor(R.styleable.CheckLineView_lineColor, Color.parseColor("#7A7A7A"));
        // When attributes are absent, the defaults are a grey line, an accent-coloured check,
        // unchecked, and zero for both the width and the line length.
        checkColor = typedArray.getColor(R.styleable.CheckLineView_checkColor, getResources().getColor(R.color.colorAccent));
        checked = typedArray.getBoolean(R.styleable.CheckLineView_isCheck, false);
        totalWidth = typedArray.getDimensionPixelSize(R.styleable.CheckLineView_diameter, 0);
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.CheckLineView_lineWith, 0);
        typedArray.recycle();
        // The bitmap is decoded each time initAttrs runs, and both the base constructor and this
        // constructor call it.
        checkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.public_color_picker_checked_icon);
        super.initAttrs(attrs);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (checked) {
            // The bitmap is centred on the point computed at measure: centerX 50 with a 24 px
            // bitmap gives x 38.
            float drawX = centerX - checkBitmap.getWidth() / 2f;
            float drawY = centerY - checkBitmap.getHeight() / 2f;
            canvas.drawBitmap(checkBitmap, drawX, drawY, paint);
        }
    }

    @Override
    protected int getCheckColor() {
        return checkColor;
    }

    public float getLineStroke() {
        return lineStroke;
    }

    public int getMainColor() {
        return mainColor;
    }

    @Override
    protected boolean getNeedCheck() {
        return checked;
    }

    @Override
    protected int getTotalWidth() {
        return (int) totalWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(mainColor);
        // The cast happens before the halving, so width 101 and lineWidth 40 give 61 / 2 = 30 and
        // right 70. The line sits at 67.5% of the height.
        int left = (int) (getMeasuredWidth() - lineWidth) / 2;
        float y = getMeasuredHeight() * 0.675f;
        int right = (int) (left + lineWidth);
        // setLineStroke does not invalidate, so a new stroke width appears only on the next
        // redraw.
        paint.setStrokeWidth(lineStroke);
        canvas.drawLine(left, y, right, y, paint);
        drawContent(canvas);
    }

    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }
}
