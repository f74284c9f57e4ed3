package pu.pdf.doc.viewer.annotation.util;

import android.content.Context;
import android.graphics.RectF;

import cn.norvavio.base.assertions.Asserts;
import cn.norvavio.base.color.Logger2;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public class AnnotationDirtyRectTracker extends DirtyRectTracker {

    public AnnotationDirtyRectTracker(Context context) {
        super(context);
    }

    private boolean isValidAnnotation(PDFAnnotation annot){
        return annot != null && annot.hasHandle();
    }

    public void expandDirtyRect(PDFAnnotation annot){
        // Null or rejected annotations are skipped and logged only in debug builds.
        if(!isValidAnnotation(annot)){
            if(debug){ Logger2.b("AnnotationDirtyRect", "expandDirtyRect Ignore the Illegal Argument : " + annot);}
            return;
        }

        Asserts.assertTrue(annot.hasHandle());

        RectF pageRect = annot.getPageRect();
        // The rect is clipped to the screen so expandRect gets a rect inside bounds. If there is
        // no overlap, intersect leaves it unchanged.
        pageRect.intersect(this.bounds);
        super.expandRect(pageRect);
    }

}
