package pu.pdf.doc.editor;

/**
 * Ids of the editor module's bindable properties and layout variables, as notifyPropertyChanged
 * and the bindings' setVariable use them. 0 stands for "all properties".
 */
public class BR {
    public static final int _all = 0;

    public static final int actionHandler = 1;

    public static final int fontFile = 2;

    public static final int handler = 3;

    public static final int inputModel = 4;

    public static final int item = 5;

    public static final int loginHandler = 6;

    public static final int observable = 7;

    public static final int presenter = 8;

    public static final int sheetModel = 9;

    public static final int sign = 10;

    public static final int styleModel = 11;

    public static final int textBoxViewModel = 12;

    public static final int textEditModel = 13;

    public static final int viewModel = 14;

    public static final int viewState = 15;
}
