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
            if(debug){ Logger2.debug("AnnotationDirtyRect", "expandDirtyRect Ignore the Illegal Argument : " + annot);}
            return;
        }

        Asserts.assertTrue(annot.hasHandle());

        RectF pageRect = annot.getPageRect();
        // The rect is in page space, so it is clipped to its page's box, which becomes the bounds,
        // so expandRect gets a rect inside bounds. Clipped to the screen size in pixels, a page
        // taller than the screen lost the part past it. If there is no overlap, intersect leaves
        // it unchanged.
        annot.getPage().getPageBox(this.bounds);
        pageRect.intersect(this.bounds);
        super.expandRect(pageRect);
    }

}
