/*
 * Holds one signature as drawn strokes: each inner list is one stroke of points, captured on a
 * panel whose width and height are stored alongside color, stroke width and rotation. The type
 * defaults to the brush constant. transform rescales the stroke width and every point in place
 * from panel size to a target page size, so the panel size must be set before it is called.
 */
package cn.norvavio.moffice.pdf.core.sign.data;

import java.util.ArrayList;

/**
 * sign represent data
 */
public class SignRepresentation {
    public static final int SIGN_SCAN_TYPE = 1;
    public static final int SIGN_BRUSH_TYPE = 2;

    public int signType = SIGN_BRUSH_TYPE;

    public int color;
    public float strokeWidth;
    public int rotation;
    public ArrayList<ArrayList<StrokePoint>> paths;
    public float signPanelWidth;
    public float signPanelHeight;

    public String pointsPath;

    public SignRepresentation() {
    }

    /**
     * One uniform scale, the larger of the two axis ratios, is applied to both coordinates and the
     * stroke width. Example: panel 400x200 onto page 800x600 gives ratios 2 and 3, so scale 3;
     * stroke width 2 becomes 6 and point (10,20) becomes (30,60). Points are changed in place, so
     * a second call scales them again.
     */
    public void transform(int pageWidth, int pageHeight) {
        float scalex = pageWidth / signPanelWidth;
        float scaley = pageHeight / signPanelHeight;
        float scale = Math.max(scaley, scalex);
        strokeWidth *= scale;
        // A null or empty path list still scales the stroke width.
        if (paths != null && paths.size() > 0) {
            for (ArrayList<StrokePoint> temp : paths) {
                for (int j = 0; j < temp.size(); j++) {
                    temp.get(j).x *= scale;
                    temp.get(j).y *= scale;
                }
            }
        }
    }

    public int getColor() {
        return color;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSignType() {
        return signType;
    }

    public ArrayList<ArrayList<StrokePoint>> getPaths() {
        return paths;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getSignPanelWidth() {
        return signPanelWidth;
    }

    public float getSignPanelHeight() {
        return signPanelHeight;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSignType(int type) {
        this.signType = type;
    }

    /**
     * The list is stored by reference, so transform also changes the caller's point objects.
     */
    public void setPoints(ArrayList<ArrayList<StrokePoint>> paths) {
        this.paths = paths;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setSignPanelWidth(float signPanelWidth) {
        this.signPanelWidth = signPanelWidth;
    }

    public void setSignPanelHeight(float signPanelHeight) {
        this.signPanelHeight = signPanelHeight;
    }

}
