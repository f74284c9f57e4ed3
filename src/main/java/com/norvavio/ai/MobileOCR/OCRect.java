package com.norvavio.ai.MobileOCR;

/**
 * A text box found by the detector, in image pixels; passed back to the recognizer.
 */
public class OCRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public OCRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
