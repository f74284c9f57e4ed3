package pu.pdf.doc.cloud;

/**
 * Data-binding ids of this module's layouts: _all is the id an observable reports when its whole
 * value changed, viewModel names the layout variable.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
