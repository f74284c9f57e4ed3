/*
 * Extends FormFillBase; its static initializer calls native_setBorderCntDistance(5.5f, 5.5f) once
 * when the class is initialized, and items and bounds start empty.
 */
package cn.norvavio.moffice.pdf.core.edit;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.formfill.FormFillBase;

import java.util.ArrayList;

public class PDFTextEditor extends FormFillBase {

    private ArrayList<?> items = new ArrayList<>();
    private RectF bounds = new RectF();
    static {
        native_setBorderCntDistance(5.5f,5.5f);

    }

    private static native void  native_setBorderCntDistance(float f1,float f2);
}
