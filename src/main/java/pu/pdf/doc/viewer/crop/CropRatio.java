/*
 * Holds a crop as four float edges plus an isOddEvenSmmy flag, and can be serialized. The defaults
 * are left 0, right 1, top 0 and bottom 1, which hasCliped reads as no crop. The fields are public
 * and neither they nor the setters check ranges, so callers must keep the values consistent. The
 * whole state can be set in one call, either from five values or by copying another instance.
 */
package pu.pdf.doc.viewer.crop;

import java.io.Serializable;

public final class CropRatio
implements Serializable {
    public float mLeftRatio = 0.0f;
    public float mRightRatio = 1.0f;
    public float mTopRatio = 0.0f;
    public float mBottomRatio = 1.0f;
    public boolean isOddEvenSmmy = false;

    public float getButtomRatio() {
        return this.mBottomRatio;
    }

    public float getLeftRatio() {
        return this.mLeftRatio;
    }

    public float getRightRatio() {
        return this.mRightRatio;
    }

    public float getTopRatio() {
        return this.mTopRatio;
    }

    /**
     * Uses exact float comparison, so an edge that differs from its default by any amount, such as
     * a right of 0.9999, counts as clipped.
     */
    public boolean hasCliped() {
        if (this.mLeftRatio == 0.0f && this.mRightRatio == 1.0f && this.mTopRatio == 0.0f && this.mBottomRatio == 1.0f) {
            return false;
        }
        return true;
    }

    public boolean isOddEvenSmmy() {
        return this.isOddEvenSmmy;
    }

    public void setButtomRatio(float bottomRatio) {
        this.mBottomRatio = bottomRatio;
    }

    public void setLeftRatio(float leftRatio) {
        this.mLeftRatio = leftRatio;
    }

    public void setOddEvenSmmy(boolean oddEvenSmmy) {
        this.isOddEvenSmmy = oddEvenSmmy;
    }

    /**
     * Writes every field, the flag included, so nothing from the previous crop remains.
     */
    public void setRatio(float leftRatio, float rightRatio, float topRatio, float bottomRatio, boolean oddEvenSmmy) {
        this.mLeftRatio = leftRatio;
        this.mRightRatio = rightRatio;
        this.mTopRatio = topRatio;
        this.mBottomRatio = bottomRatio;
        this.isOddEvenSmmy = oddEvenSmmy;
    }

    public void setRightRatio(float rightRatio) {
        this.mRightRatio = rightRatio;
    }

    public void setTopRatio(float topRatio) {
        this.mTopRatio = topRatio;
    }

    /**
     * Copies all five values from the given ratio, and a null argument throws
     * NullPointerException. The two objects stay independent afterwards.
     */
    public void setRatio(CropRatio ratio) {
        this.mLeftRatio = ratio.getLeftRatio();
        this.mRightRatio = ratio.getRightRatio();
        this.mTopRatio = ratio.getTopRatio();
        this.mBottomRatio = ratio.getButtomRatio();
        this.isOddEvenSmmy = ratio.isOddEvenSmmy;
    }
}
