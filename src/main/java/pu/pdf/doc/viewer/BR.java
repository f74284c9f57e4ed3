package pu.pdf.doc.viewer;

/**
 * Ids of the viewer module's bindable properties and layout variables, as notifyPropertyChanged
 * and the bindings' setVariable use them. 0 stands for "all properties".
 */
public class BR {
    public static final int _all = 0;

    public static final int annotation = 1;

    public static final int editViewModel = 2;

    public static final int filterViewModel = 3;

    public static final int info = 7;

    public static final int outlineViewModel = 4;

    public static final int presenter = 5;

    public static final int viewModel = 6;
}
