package pu.pdf.doc.converter.library;

/**
 * Ids of the converter module's bindable properties and layout variables, as onFieldChange and the
 * bindings' setVariable use them. 0 stands for "all properties": an observable field reports it
 * when its value changes.
 */
public class BindingIds {
    public static final int _all = 0;

    public static final int all = _all;

    public static final int itemModel = 1;

    public static final int model = 2;

    public static final int pageActions = 3;

    public static final int pageModel = 4;

    public static final int presenter = 5;

    public static final int previewActions = 6;

    public static final int previewModel = 7;

    public static final int selectModel = 8;
}
