/*
 * Holds one conversion choice for the converter sheet: display text, an icon resource and a
 * selected flag, built only through the static factories below. Each factory fills the shared
 * two-argument format string pdf_converter_home_type_2 with a source label and then a target
 * label. PdfConverterViewModel later rebuilds the same strings to tell which option was tapped, so
 * text produced here must stay equal to what it compares against.
 */
package pu.pdf.doc.document.convert.model;

import android.content.Context;

import pu.pdf.doc.document.R;

/**
 * 互转的选择器操作的配置
 */
public class ConverterOption {
    /**
     * Shown as the slot title and compared word for word in the view model's click handling;
     * changing the format or labels here alone breaks that match.
     */
    public String text;
    public boolean selected;
    public int iconRes;

    /**
     * Private so that every option comes from a factory with matching text and icon.
     */
    private ConverterOption(String text, int iconRes, boolean selected) {
        this.text = text;
        this.iconRes = iconRes;
        this.selected = selected;
    }

    // 不同类型转换的配置
    public static ConverterOption excelToPdf(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_excel),
                context.getString(R.string.pdf_converter_pdf));
        // The three to-PDF factories share convert_icon_pdf, while each from-PDF factory has its
        // own icon; the checked argument becomes selected unchanged.
        return new ConverterOption(text, R.drawable.convert_icon_pdf, checked);
    }

    public static ConverterOption pdfToExcel(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_pdf),
                context.getString(R.string.pdf_converter_excel));
        return new ConverterOption(text, R.drawable.pdf_converter_type_pdf2excel, checked);
    }

    public static ConverterOption pdfToPpt(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_pdf),
                context.getString(R.string.pdf_converter_ppt));
        return new ConverterOption(text, R.drawable.pdf_converter_type_pdf2ppt, checked);
    }

    public static ConverterOption pdfToWord(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_pdf),
                context.getString(R.string.pdf_converter_word));
        return new ConverterOption(text, R.drawable.pdf_converter_type_pdf2word, checked);
    }

    public static ConverterOption pptToPdf(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_ppt),
                context.getString(R.string.pdf_converter_pdf));
        return new ConverterOption(text, R.drawable.convert_icon_pdf, checked);
    }

    public static ConverterOption wordToPdf(Context context, boolean checked) {
        String text = context.getString(
                R.string.pdf_converter_home_type_2,
                context.getString(R.string.pdf_converter_word),
                context.getString(R.string.pdf_converter_pdf));
        return new ConverterOption(text, R.drawable.convert_icon_pdf, checked);
    }
}
