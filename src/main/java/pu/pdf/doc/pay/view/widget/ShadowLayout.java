/*
 * Draws a shadowed, optionally rounded card behind its children. onMeasure grows the size by
 * shadowRadius on each side not flagged in excludePosition, onLayout turns the final size into
 * contentRect, inset on those sides and pushed past the edge on flagged ones, and onDraw paints
 * that rect with the shadow paint plus a stroke when rounded. Attributes are read and turned into
 * paints once in the constructor, so the paints stay fixed afterwards.
 */
package pu.pdf.doc.pay.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import pu.pdf.doc.pay.R;
import app.pdf.doc.share.util.ViewUtils;

/**
 * 描述 带有阴影效果布局，继承自相对布局
 */
public class ShadowLayout extends RelativeLayout {

    private static final String TAG = ShadowLayout.class.getSimpleName();

    public final int MIN_LAYOUT_PADDING = 10;   //最小内部padding

    private float shadowRadius = 10;    //阴影宽度
    private int shadowColor;    //阴影颜色

    private int backgroundColor;   //背景颜色

    private float layoutRadius; //弧度

    protected Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected RectF contentRect = new RectF();   //绘制填充范围

    /**
     * The default 4096 is 0x1000, the bottom flag, so without the attribute only the bottom edge
     * gets no shadow gap.
     */
    protected int excludePosition = 4096;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化属性
        readAttributes(attrs);
    }

    /**
     * Switches to a software layer and enables onDraw before reading attributes, since the card
     * and its shadow are painted in onDraw and a ViewGroup skips onDraw by default.
     */
    private void readAttributes(AttributeSet attrs) {
        //关闭硬件加速（透明化）
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //需要自行绘制
        setWillNotDraw(false);
        //读取属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.parseColor("#1A000000"));
        excludePosition = typedArray.getInt(R.styleable.ShadowLayout_excludePosition, 4096);
        // Shadow width defaults to 6 dp and corner radius to 5 dp, both converted to pixels.
        shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, ViewUtils.dpToPx(getContext(),6));
        layoutRadius = typedArray.getDimension(R.styleable.ShadowLayout_layoutRadius, ViewUtils.dpToPx(getContext(),5));
        backgroundColor = typedArray.getColor(R.styleable.ShadowLayout_backgroundColor, Color.WHITE);
        typedArray.recycle();

        //初始化画笔
        initPaints();
    }

    private void initPaints() {
        //初始化阴影画笔
        shadowPaint.setAntiAlias(true);
        // The shadow paint fills with the background color, so one draw paints the card face and,
        // through setShadowLayer, a blur around it with no offset.
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStrokeWidth(1);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        //初始化描边画笔
        strokePaint.setColor(Color.parseColor("#26000000"));
        strokePaint.setStrokeWidth(1);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing in onDraw puts the card beneath the children, which are drawn afterwards. Only
        // the rounded shape gets the outline stroke; with a radius of 0 the plain rect is filled
        // without one.
        if (layoutRadius > 0) {
            canvas.drawRoundRect(contentRect, layoutRadius, layoutRadius, shadowPaint);
            canvas.drawRoundRect(contentRect, layoutRadius, layoutRadius, strokePaint);
        } else {
            canvas.drawRect(contentRect, shadowPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        float mLeftMargin = shadowRadius;
        float mTopMargin = shadowRadius;
        float mRightMargin = shadowRadius;
        float mBottomMargin = shadowRadius;
        float width = this.getWidth() - mRightMargin;
        float height = this.getHeight() - mBottomMargin;
        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;
        // 排除位置的标志位：左 0x1，上 0x10，右 0x100，下 0x1000
        if ((excludePosition & 0x1) == 0x1) {
            left = 0 - mLeftMargin;
        } else {
            left = mLeftMargin;
        }
        if ((excludePosition & 0x10) == 0x10) {
            top = 0 - mTopMargin;
        } else {
            top = mTopMargin;
        }
        if ((excludePosition & 0x100) == 0x100) {
            right = width + mRightMargin;
        } else {
            right = width;
        }
        if ((excludePosition & 0x1000) == 0x1000) {
            bottom = height + mBottomMargin + 10;
        } else {
            bottom = height;
        }


        contentRect.left = left;
        contentRect.top = top;
        contentRect.right = right;
        contentRect.bottom = bottom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        float mXMargin = shadowRadius;
        float mYMargin = shadowRadius;
        // Each side without its flag adds shadowRadius to the spec size, truncated to int by the
        // compound assignment, while the original spec modes are kept. With 18 px and the default
        // mask, width grows by 36 and height by 18.
        if ((excludePosition & 0x1) != 0x1) {
            widthSpecSize += mXMargin;
        }
        if ((excludePosition & 0x100) != 0x100) {
            widthSpecSize += mXMargin;
        }
        if ((excludePosition & 0x10) != 0x10) {
            heightSpecSize += mYMargin;
        }
        if ((excludePosition & 0x1000) != 0x1000) {
            heightSpecSize += mYMargin;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }
}
