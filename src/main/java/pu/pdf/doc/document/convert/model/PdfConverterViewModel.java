/*
 * Keeps four fixed display slots for the converter sheet, each made of a title, an icon and a
 * checked observable, and turns a tap on a slot into a convert-type string. setOptions copies up
 * to four ConverterOption values into the slots in order. The on...Click handlers read the slot's
 * current title, and handleTypeClick matches it against labels rebuilt from the same format
 * string, logs the click with the source tag, then hands the type to the callback. The dialog sets
 * the callback and source tag before use and clears the callback when it closes; because it takes
 * this instance from the activity scope, one instance can serve several dialogs in turn.
 */
package pu.pdf.doc.document.convert.model;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import cn.norvavio.base.assertions.Asserts;
import pu.pdf.doc.document.R;
import pu.pdf.doc.share.analytics.ConvertEvents;
import app.pdf.doc.share.util.ReaderLauncher.ResultCallback;

/**
 * convert 需要的 ViewModel
 * 预期只在需要 convert 的比如 android 底部 bottomSheet 中动态维护一组 ConverterOption
 * 这里只统一最多支持 4 类convert
 *
 * @see ConverterOption
 */
public class PdfConverterViewModel extends AndroidViewModel {
    /**
     * Titles start empty, and a title set to null makes its click handler throw.
     */
    public ObservableField<String> titleFirst = new ObservableField<>("");
    public ObservableField<String> titleSecond = new ObservableField<>("");
    public ObservableField<String> titleThird = new ObservableField<>("");
    public ObservableField<String> titleFourth = new ObservableField<>("");
    public ObservableField<Drawable> iconFirst = new ObservableField<>();
    public ObservableField<Drawable> iconSecond = new ObservableField<>();
    public ObservableField<Drawable> iconThird = new ObservableField<>();
    public ObservableField<Drawable> iconFourth = new ObservableField<>();
    public ObservableBoolean checkedFirst = new ObservableBoolean(false);
    public ObservableBoolean checkedSecond = new ObservableBoolean(false);
    public ObservableBoolean checkedThird = new ObservableBoolean(false);
    public ObservableBoolean checkedFourth = new ObservableBoolean(false);

    /**
     * The dialog dismisses itself on any change reported for this flag.
     */
    public ObservableBoolean dismissRequested = new ObservableBoolean(false);
    /**
     * Field initializers run after super(application), so getApplication() is already usable here;
     * these labels are the pieces handleTypeClick uses to rebuild each option title.
     */
    private final String labelPdf = getApplication().getString(R.string.pdf_converter_pdf);
    private final String labelExcel = getApplication().getString(R.string.pdf_converter_excel);
    private final String labelWord = getApplication().getString(R.string.pdf_converter_word);
    private final String labelPpt = getApplication().getString(R.string.pdf_converter_ppt);
    private final String labelImage = getApplication().getString(R.string.pdf_converter_image);
    /**
     * The lists hold the same observable objects as the public fields, so setting by index updates
     * what the layout is bound to; index 0 is the first slot.
     */
    private final List<ObservableField<String>> titles =
            new ArrayList<>(Arrays.asList(titleFirst, titleSecond, titleThird, titleFourth));
    private final List<ObservableField<Drawable>> icons =
            new ArrayList<>(Arrays.asList(iconFirst, iconSecond, iconThird, iconFourth));

    private final List<ObservableBoolean> checks =
            new ArrayList<>(Arrays.asList(checkedFirst, checkedSecond, checkedThird, checkedFourth));

    /**
     * Receives the convert type; when null, a click is still logged but goes no further.
     */
    private ResultCallback callback;
    private String sourceTag;

    public PdfConverterViewModel(Application application) {
        super(application);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Slot three; a null title throws NullPointerException, and a title that matches no label
     * reaches the final branch, so nothing is reported.
     */
    public void onThirdClick(View v) {
        handleTypeClick(v, Objects.requireNonNull(titleThird.get()));
    }

    /**
     * 根据选中的类型，计算文件格式，回调给外部处理
     *
     * @param v    带点击效果的 view
     * @param type 页面显示的类型
     */
    private void handleTypeClick(View v, String type) {

        // Each branch formats pdf_converter_home_type_2 with a source and a target label and
        // compares the result with the title. For example, the title made by
        // ConverterOption.pdfToWord equals the first format, giving convertType pdf2docx and log
        // position convert_popup_pdftoword_btn.
        String srPos;
        String convertType;
        if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelPdf,
                labelWord))) {
            convertType = "pdf2docx";
            srPos = "convert_popup_pdftoword_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelPdf,
                labelExcel))) {
            convertType = "pdf2xlsx";
            srPos = "convert_popup_pdftoexcel_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelPdf,
                labelPpt))) {
            convertType = "pdf2pptx";
            srPos = "convert_popup_pdftoppt_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelPdf,
                labelImage))) {
            // The image branches log the click with an empty position string.
            convertType = "pdf2image";
            srPos = "";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelWord,
                labelPdf))) {
            convertType = "docx2pdf";
            srPos = "convert_popup_wordtopdf_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelExcel,
                labelPdf))) {
            convertType = "xlsx2pdf";
            srPos = "convert_popup_exceltopdf_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelPpt,
                labelPdf))) {
            convertType = "pptx2pdf";
            srPos = "convert_popup_ppttopdf_btn";
        } else if (type.equals(getApplication().getResources().getString(
                R.string.pdf_converter_home_type_2,
                labelImage,
                labelPdf))) {
            convertType = "image2pdf";
            srPos = "";
        } else {
            // A title matching no label returns here, before any logging or callback.
            Asserts.assertNotEmpty("invalidate convert type");
            return;
        }
        // Logging happens before the callback check, so clicks are recorded even when no callback
        // is set.
        ConvertEvents.logConvertClick(srPos, sourceTag);
        if (callback != null) {
            callback.onResult(convertType);
        }
    }

    /**
     * 配置当前可以显示的操作，一个 bottomSheet 中动态操作配置最多是 4 条
     * 不足 4 条时，其余位置使用 empty title 覆盖
     *
     * @param options 需要显示的操作
     */
    public void setOptions(ConverterOption... options) {
        // Only the first four options are used; for example, five options fill slots 0 to 3 and
        // the fifth is dropped.
        int min = Math.min(options.length, 4);
        for (int i = 0; i < min; i++) {
            ConverterOption option = options[i];
            titles.get(i).set(option.text);
            // The icon resource is resolved to a Drawable here so the layout can bind it directly.
            icons.get(i).set(getApplication().getDrawable(option.iconRes));
            checks.get(i).set(option.selected);
        }

        // Slots past the supplied options get an empty title; for example, one option leaves slots
        // 1 to 3 with empty titles.
        if (min < 4) {
            // 没有填充满的兜底处理
            for (int i = min; i < 4; i++) {
                titles.get(i).set("");
            }
        }
    }

    /**
     * The handlers for slots one, two and four follow the same pattern as slot three.
     */
    public void onFirstClick(View v) {
        handleTypeClick(v, Objects.requireNonNull(titleFirst.get()));
    }

    public void onFourthClick(View v) {
        handleTypeClick(v, Objects.requireNonNull(titleFourth.get()));
    }

    public void onSecondClick(View v) {
        handleTypeClick(v, Objects.requireNonNull(titleSecond.get()));
    }
}
