package pu.pdf.doc.user;

/**
 * Data-binding ids of this module's layouts. code is the id an observable reports when its whole
 * value changed (the usual _all); second names the view-model variable.
 */
public class BR {
    public static final int _all = 0;

    public static final int code = _all;

    public static final int second = 1;
}
