/*
 * Paints a filled circle in mainColor with a radius of half the diameter attribute, with the base
 * check mark over it in checkColor. The checked flag from attributes is held in checked2 and is
 * copied into the base checked field only when initAttrs runs. After that, state changes go
 * through check and uncheck. If no diameter is given, the measured width is used in its place.
 */
package pu.pdf.doc.share.ui.widgets.view.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import pu.pdf.doc.share.R;

public class CheckMarkView extends BaseCheckView {
    private int mainColor;
    private int totalWidth;
    private int checkColor;
    private boolean checked2;

    public CheckMarkView(Context context) {
        this(context, null);
    }

    public CheckMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckMarkView, 0, 0);
        // The defaults are an accent fill, a primary-coloured mark, unchecked, and a diameter of 0
        // that onMeasure replaces.
        mainColor = typedArray.getColor(R.styleable.CheckMarkView_mainColor, getResources().getColor(R.color.colorAccent));
        checkColor = typedArray.getColor(R.styleable.CheckMarkView_checkColor, getResources().getColor(R.color.colorPrimary));
        checked2 = typedArray.getBoolean(R.styleable.CheckMarkView_isCheck, false);
        totalWidth = typedArray.getDimensionPixelSize(R.styleable.CheckMarkView_diameter, 0);
        typedArray.recycle();
        // This comes last, so the base reads totalWidth, checkColor and checked2 already set from
        // attrs.
        super.initAttrs(attrs);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setColor(mainColor);
        // The base sets diameter to totalWidth / 2, so the circle just fills a view as wide as
        // totalWidth.
        canvas.drawCircle(centerX, centerY, diameter, paint);
    }

    @Override
    protected int getCheckColor() {
        return checkColor;
    }

    public int getMainColor() {
        return mainColor;
    }

    @Override
    protected boolean getNeedCheck() {
        return checked2;
    }

    @Override
    protected int getTotalWidth() {
        return totalWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a diameter attribute, the measured width becomes what getTotalWidth returns,
        // and the base measures again to size the circle and check mark from it.
        if (totalWidth == 0) {
            totalWidth = getMeasuredWidth();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        // The view redraws so the new fill shows immediately.
        invalidate();
    }
}
