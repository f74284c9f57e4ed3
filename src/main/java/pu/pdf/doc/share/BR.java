package pu.pdf.doc.share;

/**
 * Ids of the share module's bindable properties and layout variables, as notifyPropertyChanged
 * and the bindings' setVariable use them. 0 stands for "all properties".
 */
public class BR {
    public static final int _all = 0;

    public static final int shareItem = 1;
}
