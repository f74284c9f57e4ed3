/*
 * Holds one zoom request: start and final scale on each axis, their ratio, and a focus point.
 * ScaleAnimator animates from the start to the final scale and uses the ratios to skip requests
 * that change nothing.
 */
package pu.pdf.doc.viewer.reader.scroll;

public class ScaleParams {
    // X 缩放初始倍数
    public float baseScaleX = 1.0f;

    // X 缩放比例（scaleX / baseScaleX）
    public float scaleRatioX = 0.0f;

    // X 最终缩放倍数
    public float scaleX = 1.0f;

    // Y 缩放初始倍数
    public float baseScaleY = 1.0f;

    // Y 缩放比例（scaleY / baseScaleY）
    public float scaleRatioY = 0.0f;

    // Y 最终缩放倍数
    public float scaleY = 1.0f;

    // 焦点坐标
    public float focusX = 0.0f;

    // 焦点坐标
    public float focusY = 0.0f;

    public ScaleParams() {}

    /**
     * Ratios given against a base scale of 1.
     */
    public ScaleParams(float xScaleRatio, float yScaleRatio, float focusX, float focusY) {
        setFitScale(xScaleRatio, yScaleRatio, focusX, focusY);
    }

    public ScaleParams(float xBaseScale, float xScale, float yBaseScale, float yScale, float focusX, float focusY) {
        setScales(xBaseScale, xScale, yBaseScale, yScale, focusX, focusY);
    }

    public ScaleParams copy() {
        return new ScaleParams(baseScaleX, scaleX, baseScaleY, scaleY, focusX, focusY);
    }

    /**
     * Compares with exactly 1; a default-constructed object has ratios of 0 and counts as scaled.
     */
    public boolean isScaled() {
        return this.scaleRatioX != 1 || scaleRatioY != 1;
    }

    public boolean isXScaledUp() {
        return this.scaleX / this.baseScaleX > 1;
    }

    public boolean isYScaledUp() {
        return this.scaleY / this.baseScaleY > 1;
    }

    /**
     * A ratio of 0 or less keeps the final scale at 1 but is still stored as the ratio, so (0, 0)
     * counts as scaled while animating nothing.
     */
    public void setFitScale(float xScaleRatio, float yScaleRatio, float focusX, float focusY) {
        this.baseScaleX = 1f;
        this.scaleRatioX = xScaleRatio;
        this.scaleX = xScaleRatio <= 0 ? 1f : xScaleRatio;
        this.baseScaleY = 1f;
        this.scaleRatioY = yScaleRatio;
        this.scaleY = yScaleRatio <= 0 ? 1f : yScaleRatio;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    /**
     * Ratios are derived from the scales; a base of 1.5 and a scale of 3 give 2.
     */
    public void setScales(float xBaseScale, float xScale, float yBaseScale, float yScale, float focusX, float focusY) {
        this.baseScaleX = xBaseScale;
        this.scaleX = xScale;
        this.scaleRatioX = xScale / xBaseScale;
        this.baseScaleY = yBaseScale;
        this.scaleY = yScale;
        this.scaleRatioY = yScale / yBaseScale;
        this.focusX = focusX;
        this.focusY = focusY;
    }
}
