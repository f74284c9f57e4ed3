package pu.pdf.doc.pay;

/**
 * Data-binding ids of the pay module: _all is the id an observable reports when its whole value
 * changed, the others name the layouts' variables.
 */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int editorViewModel = 2;

    public static final int item = 3;

    public static final int itemViewModel = 4;

    public static final int viewModel = 5;
}
