/*
 * Holds the reader preferences stored as JSON, with short serialized names as keys and field
 * defaults that apply to any newly constructed instance. getThemeRes maps the background style
 * number to a theme style resource; the other accessors read or write fields directly.
 */
package pu.pdf.doc.viewer.reader.settings.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import pu.pdf.doc.viewer.R;

public final class ReaderPrefs {
    /**
     * The SerializedName values are the JSON keys, so renaming one changes the file format, and
     * existing files would no longer supply that field.
     */
    @Expose
    @SerializedName("sl")
    private boolean slideLayout;
    @Expose
    @SerializedName("rts")
    private float textScale = -1;
    @Expose
    @SerializedName("rlsm")
    private int layoutMode = -1;
    @Expose
    @SerializedName("sb")
    private int shadowBorder = Integer.MIN_VALUE;
    /**
     * The default of 1 resolves to the default theme in getThemeRes.
     */
    @Expose
    @SerializedName("rbgs")
    private int backgroundStyle = 1;
    @Expose
    @SerializedName("so")
    private int selectionOutline = -1;
    @Expose
    @SerializedName("prm")
    private int previewMode = -1;
    @Expose
    @SerializedName("o_b")
    private int outlineBorder = 0;
    @Expose
    @SerializedName("fill_Form_shapeScale")
    private float shapeScale = 2.4f;

    public ReaderPrefs() {
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    /**
     * Only 2, 4, 8 and 16 select a specific theme; any other value, including the default 1, gives
     * the default light theme.
     */
    public int getThemeRes() {
        int mode = getBackgroundStyle();
        switch (mode) {
            case 2:
                return R.style.ReaderLightTheme_Gray;
            case 4:
                return R.style.ReaderLightTheme_Yellow;
            case 8:
                return R.style.ReaderLightTheme_Green;
            case 16:
                return R.style.ReaderNightTheme_Night;
        }
        return R.style.ReaderLightTheme_Default;
    }

    public float getShapeScale() {
        return shapeScale;
    }

    public int getSelectionOutline() {
        return selectionOutline;
    }

    public int getOutlineBorder() {
        return outlineBorder;
    }

    public int getPreviewMode() {
        return previewMode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public boolean isSlideLayout() {
        return slideLayout;
    }

    public void setShapeScale(float shapeScale) {
        this.shapeScale = shapeScale;
    }

    public void setOutlineBorder(int alpha) {
        this.outlineBorder = alpha;
    }

    public void setPreviewMode(int mode) {
        this.previewMode = mode;
    }

}
