/*
 * Data holder for one row of the path lists: string resource id for the title, optional text,
 * drawable resource id for the icon, and the viewType that PathAdapter switches on.
 */
package pu.pdf.doc.document.save.path;

public class PathItem {
    public int titleRes;
    public String text;
    public int iconRes;
    public int viewType;

    /**
     * iconRes and titleRes stay 0 here. PathAdapter does not read them for types -1 and 4.
     */
    public PathItem(int viewType) {
        this.viewType = viewType;
    }

    public PathItem(int iconRes, int titleRes, int viewType) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.viewType = viewType;
    }

    public PathItem(int iconRes, int titleRes, String text, int viewType) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.text = text;
        this.viewType = viewType;
    }
}
