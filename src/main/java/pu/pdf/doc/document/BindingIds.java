package pu.pdf.doc.document;

/**
 * Ids of the document module's bindable properties and layout variables, as notifyPropertyChanged,
 * onFieldChange and the bindings' setVariable use them. 0 stands for "all properties": an
 * observable field reports it when its value changes, so _all, all and changed share it.
 */
public class BindingIds {
    public static final int _all = 0;

    public static final int all = _all;

    public static final int changed = _all;

    public static final int filter = 1;

    public static final int item = 2;

    public static final int labelChooseViewModel = 12;

    public static final int labelManager = 3;

    public static final int labelState = 4;

    public static final int newDocumentPresenter = 5;

    public static final int presenter = 6;

    public static final int progressData = 13;

    public static final int refreshPresenter = 7;

    public static final int searchViewModel = 8;

    public static final int settings = 9;

    public static final int shareTarget = 10;

    public static final int viewModel = 11;
}
