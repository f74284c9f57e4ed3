/*
 * Holds four distances, one per edge, set once in the constructor and read directly through final
 * public fields.
 */
package cn.norvavio.moffice.pdf.core.reflow;

/**
 * Margins of the reflow screen in pixels.
 */
public class ReflowMargins {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ReflowMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
