/*
 * Process-wide singleton plugin holding the default color for each kind of annotation. The
 * constructor fills the color map from app color resources. typeOf sorts a PDFAnnotation into a
 * ColorKey by its type, its line-end names or its stamp name. getColor and setColor read and
 * replace entries. onDetach clears the maps and drops the instance, so the next getInstance builds
 * fresh defaults.
 */
package pu.pdf.doc.viewer.manager;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import java.util.HashMap;

import pu.pdf.doc.viewer.R;
import pu.pdf.doc.viewer.core.plugin.ReaderPlugin;

public class AnnotationColorManager extends ReaderPlugin {

    private static AnnotationColorManager instance;

    private HashMap<ColorKey, Integer> colors = new HashMap<>();
    private HashMap<ColorKey, Float> widths = new HashMap<>();

    private AnnotationColorManager() {
        // Each of the nine ColorKey values gets an entry here, so getColor has a stored value for
        // every key until the manager is detached.
        colors.put(ColorKey.Square, getRedColor());
        colors.put(ColorKey.Circle, getRedColor());
        colors.put(ColorKey.ArrowLine, getRedColor());
        colors.put(ColorKey.Line, getRedColor());
        colors.put(ColorKey.Check, getGreenColor());
        colors.put(ColorKey.Cross, getRedColor());
        colors.put(ColorKey.Underline, getBlueColor());
        colors.put(ColorKey.Highlight, getYellowColor());
        colors.put(ColorKey.StrikeOut, getRedColor());
    }


    /**
     * Returns null for anything it does not recognise. Example: a Line with ends {"None",
     * "ClosedArrow"} matches neither line case and falls to the final return, and so does a stamp
     * whose name is neither "Check" nor "Cross". The arrow-type array is read at indices 0 and 1,
     * so it must have at least two entries.
     */
    public static ColorKey typeOf(PDFAnnotation annot) {
        if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Square) {
            return ColorKey.Square;
        }
        if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Circle) {
            return ColorKey.Circle;
        }
        if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Line) {
            String[] type = annot.getArrowType();
            if ("None".equals(type[0]) && "None".equals(type[1])) {
                return ColorKey.Line;
            }
            if ("None".equals(type[0]) && "OpenArrow".equals(type[1])) {
                return ColorKey.ArrowLine;
            }
        }
        // The else-if chain hangs off this Stamp test, so an unmatched stamp skips the text-markup
        // cases and returns null.
        if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Stamp) {
            String stampName = annot.getStampName();
            if ("Check".equals(stampName)) {
                return ColorKey.Check;
            }
            if ("Cross".equals(stampName)) {
                return ColorKey.Cross;
            }
        } else if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Underline) {
            return ColorKey.Underline;
        } else if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.Highlight) {
            return ColorKey.Highlight;
        } else if (annot.getAnnotationType() == PDFAnnotation.AnnotationType.StrikeOut) {
            return ColorKey.StrikeOut;
        }
        return null;
    }

    public static int getBlueColor() {
        // The color is read from resources through the application context each time, not cached.
        return cn.norvavio.base.AppContext.getContext().getResources().getColor(R.color.phone_pdf_ink_color_blue);
    }

    public static int getGreenColor() {
        return cn.norvavio.base.AppContext.getContext().getResources().getColor(R.color.phone_pdf_ink_color_green);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized AnnotationColorManager getInstance() {
        if (instance == null) {
            instance = new AnnotationColorManager();
        }
        return instance;
    }

    public static int getRedColor() {
        return cn.norvavio.base.AppContext.getContext().getResources().getColor(R.color.phone_pdf_ink_color_red);
    }

    public static int getYellowColor() {
        return cn.norvavio.base.AppContext.getContext().getResources().getColor(R.color.pdf_annotation_color_yellow_light);
    }

    public void setColor(ColorKey key, int color) {
        // A null key, such as an unmatched typeOf result, is ignored rather than stored.
        if (key == null) {
            return;
        }
        colors.put(key, color);
    }


    @Override
    protected void onDetach() {
        if (colors != null) {
            colors.clear();
            colors = null;
        }
        if (widths != null) {
            widths.clear();
            widths = null;
        }
        // Clearing the instance means getInstance later builds a new manager with default colors,
        // so values stored through setColor are lost.
        instance = null;
    }

    public int getColor(ColorKey type) {
        // The stored Integer is unboxed to the int result.
        return colors.get(type);
    }

    public enum ColorKey {
        Square,
        Circle,
        ArrowLine,
        Line,
        Check,
        Cross,
        Underline,
        Highlight,
        StrikeOut
    }
}
