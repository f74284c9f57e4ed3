package pu.pdf.doc.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One purchasable font package of the font purchase list: its name, the font families it holds
 * (shown as previews) and the sku that buys it.
 */
public class FontItem {
    @SerializedName("font_name")
    private String fontName;
    @SerializedName("font_families")
    private List<String> fontFamilies;
    @SerializedName("sku")
    private SkuItem skuItem;

    public String getFontName() { return fontName; }
    public List<String> getFontFamilies() { return fontFamilies; }
    public SkuItem getSkuItem() { return skuItem; }
}
