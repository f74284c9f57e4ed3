/*
 * Maps the editor-guide feature switches from JSON onto booleans, adding them to the status fields
 * inherited from BaseStatusConfig. The CloudControlName annotation ties the class to the name
 * pdf_editor_guide. Each switch has a plain getter and setter and no logic of its own.
 */
package pu.pdf.doc.share.config;

import com.google.gson.annotations.SerializedName;
import pu.pdf.doc.share.cloudcontrol.CloudControlName;

@CloudControlName("pdf_editor_guide")
public class EditorGuideConfig extends BaseStatusConfig {

    /**
     * Every switch defaults to true, so a key missing from the JSON leaves that guide or
     * free-trial entry enabled; only an explicit false turns it off.
     */
    @SerializedName("pdf_editor_presentation_switch")
    private boolean showPresentationFile = true;

    @SerializedName("pdf_editor_freetrial_home_switch")
    private boolean showHomeFreeTrial = true;

    @SerializedName("pdf_editor_freetrial_me_switch")
    private boolean showMeFreeTrial = true;

    @SerializedName("pdf_editor_freetrial_firstopen_switch")
    private boolean showFirstFreeTrial = true;

    @SerializedName("pdf_editor_freetrial_redemption_switch")
    private boolean showFreeTrialRedemption = true;

    /**
     * Gson binds by the SerializedName key, so renaming a Java field changes nothing in the JSON,
     * while changing a key string stops it matching the incoming data.
     */
    @SerializedName("pdf_editor_fivestar_guide_switch")
    private boolean showFiveStartGuide = true;

    public boolean isShowFirstFreeTrial() {
        return showFirstFreeTrial;
    }

    public boolean isShowFiveStartGuide() {
        return showFiveStartGuide;
    }

    public boolean isShowFreeTrialRedemption() {
        return showFreeTrialRedemption;
    }

    public boolean isShowHomeFreeTrial() {
        return showHomeFreeTrial;
    }

    public boolean isShowMeFreeTrial() {
        return showMeFreeTrial;
    }

    public boolean isShowPresentationFile() {
        return showPresentationFile;
    }

    public void setShowFirstFreeTrial(boolean showFirstFreeTrial) {
        this.showFirstFreeTrial = showFirstFreeTrial;
    }

    public void setShowFiveStartGuide(boolean showFiveStartGuide) {
        this.showFiveStartGuide = showFiveStartGuide;
    }

    public void setShowFreeTrialRedemption(boolean showFreeTrialRedemption) {
        this.showFreeTrialRedemption = showFreeTrialRedemption;
    }

    public void setShowHomeFreeTrial(boolean showHomeFreeTrial) {
        this.showHomeFreeTrial = showHomeFreeTrial;
    }

    public void setShowMeFreeTrial(boolean showMeFreeTrial) {
        this.showMeFreeTrial = showMeFreeTrial;
    }

    public void setShowPresentationFile(boolean showPresentationFile) {
        this.showPresentationFile = showPresentationFile;
    }

    /**
     * Lists only the six switches, under the label PDFEditorGuideModel; the inherited status,
     * dates and result are not printed.
     */
    @Override
    public String toString() {
        return "PDFEditorGuideModel{" +
                "showPresentationFile=" + showPresentationFile +
                ", showHomeFreeTrial=" + showHomeFreeTrial +
                ", showMeFreeTrial=" + showMeFreeTrial +
                ", showFirstFreeTrial=" + showFirstFreeTrial +
                ", showFreeTrialRedemption=" + showFreeTrialRedemption +
                ", showFiveStartGuide=" + showFiveStartGuide +
                "}";
    }
}
