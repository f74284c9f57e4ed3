/*
 * Holds a reflow position: page number, character position and font size, which Gson writes under
 * the short keys "pagenum", "CP" and "font".
 */
package pu.pdf.doc.viewer.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReflowPosition {

    @Expose
    @SerializedName(value = "pagenum")
    public int pageNum;

    @Expose
    @SerializedName(value = "CP")
    public int charPos;

    @Expose
    @SerializedName(value = "font")
    public float font;

    /**
     * CacheEntry.restore reads only pageNum and charPos from this object.
     */
    public ReflowPosition(int pageNum, int pos, float font) {
        this.pageNum = pageNum;
        this.charPos = pos;
        this.font = font;
    }

    @Override
    public String toString() {
        return "pageNum:" + pageNum + " CP:" + charPos +" font:" + font;
    }

}
