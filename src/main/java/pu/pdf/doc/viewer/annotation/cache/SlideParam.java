/*
 * Style settings that Gson maps to and from the JSON keys named in the annotations, with -1 as the
 * default for color and weight and 30 as the default for width.
 */
package pu.pdf.doc.viewer.annotation.cache;

import com.google.gson.annotations.SerializedName;

public class SlideParam {
    @SerializedName("SlideParam_color")
    public int color = -1;

    @SerializedName("SlideParam_weight")
    public float weight = -1.0f;

    @SerializedName("SlideParam_isSharpFont")
    public boolean isSharpFont;

    @SerializedName("SlideParam_fontSize")
    public float fontSize;

    @SerializedName("SlideParam_width")
    public int width = 30;

    /**
     * The text includes color, weight and isSharpFont but leaves out fontSize and width.
     */
    @Override
    public String toString() {
        return "SlideParam{" +
                "color=" + color +
                ", weight=" + weight +
                ", isSharpFont=" + isSharpFont +
                '}';
    }
}
