package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner;

/**
 * Data-binding ids of this module's layouts. _all is the id an observable reports when its whole
 * value changed.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 25;
    public static final int viewModel = 44;
    public static final int presenter = 45;
}
