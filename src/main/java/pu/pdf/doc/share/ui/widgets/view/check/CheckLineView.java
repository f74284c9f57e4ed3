/*
 * Draws a centred horizontal line at 67.5% of the view height in mainColor, and the base then
 * draws the animated check mark over it in checkColor. Attributes are read before the base
 * initAttrs runs, so the base picks up the width, colour and checked state.
 */
package pu.pdf.doc.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import pu.pdf.doc.share.R;

public class

CheckLineView extends BaseCheckView {
    float lineWidth;
    private float lineStroke = 4;
    private float totalWidth;
    private int checkColor;
    private int mainColor;

    public CheckLineView(Context context) {
        this(context, null);
    }

    public CheckLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckLineView, 0, 0);
        // The defaults are a grey line, the accent check colour, unchecked, a zero diameter and a
        // zero line length.
        mainColor = typedArray.getColor(R.styleable.CheckLineView_lineColor, Color.parseColor("#7A7A7A"));
        checkColor = typedArray.getColor(R.styleable.CheckLineView_checkColor, getResources().getColor(R.color.colorAccent));
        checked = typedArray.getBoolean(R.styleable.CheckLineView_isCheck, false);
        totalWidth = typedArray.getDimensionPixelSize(R.styleable.CheckLineView_diameter, 0);
        lineWidth = typedArray.getDimensionPixelSize(R.styleable.CheckLineView_lineWith, 0);
        typedArray.recycle();
        super.initAttrs(attrs);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(mainColor);
        // With width 101 and lineWidth 40, (int) 61 / 2 = 30 and right = 70, which centres the
        // line.
        int left = (int) (getMeasuredWidth() - lineWidth) / 2;
        float y = getMeasuredHeight() * 0.675f;
        int right = (int) (left + lineWidth);
        // This stroke width stays on the shared paint, and the base resets it to 4 before drawing
        // the mark.
        paint.setStrokeWidth(lineStroke);
        canvas.drawLine(left, y, right, y, paint);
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

    /**
     * There is no invalidate here, so the new stroke applies on the next draw.
     */
    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }
}
