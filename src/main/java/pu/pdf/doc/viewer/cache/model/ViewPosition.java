/*
 * Holds a page number, scale and x/y offsets for the normal and cropped views. Gson stores them
 * under fixed lowercase keys, so renaming a field keeps stored JSON readable as long as its
 * SerializedName value stays the same.
 */
package pu.pdf.doc.viewer.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewPosition {

    @Expose
    @SerializedName(value = "pagenum")
    public int pageNum;

    @Expose
    @SerializedName(value = "scale")
    public float scale;

    @Expose
    @SerializedName(value = "offsetx")
    public float offsetX;

    @Expose
    @SerializedName(value = "offsety")
    public float offsetY;

    /**
     * In normal mode, restore uses scale and the offsets as zoom, left and top. In crop mode it
     * uses them as the zoom transform.
     */
    public ViewPosition(int pageNum, float scale, float offsetX, float offsetY) {
        this.pageNum = pageNum;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public String toString() {
        return " pagenum:" + pageNum +
                " scale:" + scale +
                " offsetx:" + offsetX +
                " offsety:" + offsetY;
    }
}
