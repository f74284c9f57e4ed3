package pu.pdf.doc.share.ui.widgets.shadow;

import android.graphics.Color;
import android.graphics.RectF;

/**
 * Properties of a ShadowDrawable's shadow: color, blur radius, offset, the space kept for the
 * shadow on each side, and the sides that get a shadow (hex digits: 0x1 left, 0x10 top,
 * 0x100 right, 0x1000 bottom; 0x1111 = all).
 */
public class ShadowBuilder {
    private int shadowColor = Color.GRAY;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowSide = 0x1111;
    private RectF paddingRect = new RectF();

    public ShadowBuilder setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowBuilder setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public ShadowBuilder setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public ShadowBuilder setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public ShadowBuilder setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }

    public ShadowBuilder setShadowPadding(RectF padding) {
        this.paddingRect = padding;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public int getShadowSide() {
        return shadowSide;
    }

    public RectF getPaddingRect() {
        return paddingRect;
    }
}
