/*
 * Describes four entries on the home screen (convert, edit, fill-and-sign and scan), each as a
 * visibility flag, a label and an icon address read from JSON. It inherits the status and date
 * fields from BaseStatusConfig and is tagged with the name pdf_editor_home through
 * CloudControlName. All members are plain accessors, so any fallback when a label or icon is blank
 * lies with the caller.
 */
package pu.pdf.doc.share.config;

import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.cloudcontrol.CloudControlName;

@CloudControlName("pdf_editor_home")
public class HomeIconConfig extends BaseStatusConfig {
    /**
     * Visibility flags default to true, so an entry stays shown unless the JSON sets its _show key
     * to false.
     */
    @SerializedName("pdf_editor_home_icon_convert_show")
    private boolean convertShow = true;

    /**
     * Labels and icons default to the empty string rather than null when the key is absent, but an
     * explicit JSON null still replaces that default with null.
     */
    @SerializedName("pdf_editor_home_icon_convert_text")
    private String convertText = "";

    /**
     * The icon field is bound to the _url key, so the getter and setter named for the icon carry
     * that address.
     */
    @SerializedName("pdf_editor_home_icon_convert_url")
    private String convertIcon = "";

    @SerializedName("pdf_editor_home_icon_edit_show")
    private boolean editorShow = true;

    @SerializedName("pdf_editor_home_icon_edit_text")
    private String editorText = "";

    @SerializedName("pdf_editor_home_icon_edit_url")
    private String editorIcon = "";

    @SerializedName("pdf_editor_home_icon_fillsign_show")
    private boolean fillsignShow = true;

    @SerializedName("pdf_editor_home_icon_fillsign_text")
    private String fillsignText = "";

    @SerializedName("pdf_editor_home_icon_fillsign_url")
    private String fillsignIcon = "";

    @SerializedName("pdf_editor_home_icon_scan_show")
    private boolean scanShow = true;

    @SerializedName("pdf_editor_home_icon_scan_text")
    private String scanText = "";

    @SerializedName("pdf_editor_home_icon_scan_url")
    private String scanIcon = "";

    /**
     * Getters return the stored reference as is, with no trimming or fallback text.
     */
    public String getConvertIcon() {
        return convertIcon;
    }

    public String getConvertText() {
        return convertText;
    }

    public String getEditorIcon() {
        return editorIcon;
    }

    public String getEditorText() {
        return editorText;
    }

    public String getFillsignIcon() {
        return fillsignIcon;
    }

    public String getFillsignText() {
        return fillsignText;
    }

    public String getScanIcon() {
        return scanIcon;
    }

    public String getScanText() {
        return scanText;
    }

    public boolean isConvertShow() {
        return convertShow;
    }

    public boolean isEditorShow() {
        return editorShow;
    }

    public boolean isFillsignShow() {
        return fillsignShow;
    }

    public boolean isScanShow() {
        return scanShow;
    }

    public void setConvertIcon(String convertIcon) {
        this.convertIcon = convertIcon;
    }

    public void setConvertShow(boolean convertShow) {
        this.convertShow = convertShow;
    }

    public void setConvertText(String convertText) {
        this.convertText = convertText;
    }

    public void setEditorIcon(String editorIcon) {
        this.editorIcon = editorIcon;
    }

    public void setEditorShow(boolean editorShow) {
        this.editorShow = editorShow;
    }

    public void setEditorText(String editorText) {
        this.editorText = editorText;
    }

    public void setFillsignIcon(String fillsignIcon) {
        this.fillsignIcon = fillsignIcon;
    }

    public void setFillsignShow(boolean fillsignShow) {
        this.fillsignShow = fillsignShow;
    }

    public void setFillsignText(String fillsignText) {
        this.fillsignText = fillsignText;
    }

    public void setScanIcon(String scanIcon) {
        this.scanIcon = scanIcon;
    }

    public void setScanShow(boolean scanShow) {
        this.scanShow = scanShow;
    }

    public void setScanText(String scanText) {
        this.scanText = scanText;
    }

}
