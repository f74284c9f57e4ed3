/*
 * Builds the four corners of a width-by-height pixel rectangle as a flat array of x,y pairs, in
 * the order top-left, top-right, bottom-left, bottom-right.
 */
package pu.pdf.doc.picture.config;

/**
 * 确定矩形的四个顶点
 */
public class CornerPoints {

    /**
     * <p>
     * 坐标顺序：{ 左上 右上 左下 右下 }
     */
    public static float[] corners(float width, float height) {
        // 计算矩形的四个顶点坐标
        final float top = 0;
        final float left = 0;
        // The far edges are width-1 and height-1, the index of the last pixel, so a 100 by 50
        // rectangle gives 99 and 49.
        final float bottom = height - 1;
        final float right = width - 1;

        float[] cornerPoints = new float[8];
        cornerPoints[0] = left;
        cornerPoints[1] = top;

        cornerPoints[2] = right;
        cornerPoints[3] = top;

        cornerPoints[4] = left;
        cornerPoints[5] = bottom;

        cornerPoints[6] = right;
        cornerPoints[7] = bottom;

        return cornerPoints;

    }
}
