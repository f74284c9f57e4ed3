/*
 * Save settings serialized with Gson under keys that carry the "SaveParam_" prefix.
 */
package pu.pdf.doc.document.save;

public class SaveParams {
    @com.google.gson.annotations.SerializedName("SaveParam_dstPath")
    public String dstPath;
    @com.google.gson.annotations.SerializedName("SaveParam_rootDir")
    public String rootDir;
    @com.google.gson.annotations.SerializedName("SaveParam_type")
    public int type;
    /**
     * Gson runs the implicit no-arg constructor, so when the JSON has no such key this field stays
     * true.
     */
    @com.google.gson.annotations.SerializedName("SaveParam_mutable")
    public boolean mutable = true;
}
