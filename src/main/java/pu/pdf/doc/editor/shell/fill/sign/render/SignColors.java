/*
 * Holds two color resource ids, one for a normal border and one for a special border, as shared
 * constants.
 */
package pu.pdf.doc.editor.shell.fill.sign.render;

import pu.pdf.doc.editor.R;

public class SignColors {

    public static final int borderColor = R.color.pdf_fill_writer_border_color;
    public static final int specialBorderColor = R.color.pdf_fill_writer_special_border_color;

}
