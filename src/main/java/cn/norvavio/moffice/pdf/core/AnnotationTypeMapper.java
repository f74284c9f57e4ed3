package cn.norvavio.moffice.pdf.core;

/**
 * Names of the annotation intents (IT) the engine knows; the reverse of
 * PDFAnnotation.AnnotationType.hashToItType.
 */
public final class AnnotationTypeMapper {
    private AnnotationTypeMapper() {
    }

    /**
     * 1 area highlight, 2 marker ink, 3 ink brush; 0 and unknown values give "", which the engine
     * reads as no intent.
     */
    public static String itToName(int itType) {
        switch (itType) {
            case 1:
                return "AreaHighlight";
            case 2:
                return "MarkerInk";
            case 3:
                return "InkBrush";
            default:
                return "";
        }
    }
}
