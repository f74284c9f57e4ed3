/*
 * Turns numeric UI action codes and Bundles into analytics events sent through LegacyEvents. Each
 * report method switches on a code: every listed code sends one or more fixed category, key and
 * value events, and codes that are not listed send nothing. The manager is a lazily created
 * singleton with no fields besides the instance. Its methods therefore do not depend on one
 * another or on call order.
 */
package pu.pdf.doc.share.tracking;

import android.os.Bundle;

import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.LegacyEvents;

public class TrackingManager {
    private static TrackingManager instance;

    private TrackingManager() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check inside stops two threads from each building an instance.
     */
    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Compares a color resource id read from the signature bundle against two known ids. Any other
     * value, including the 0 that Bundle.getInt returns for a missing key, maps to red.
     */
    private String colorToName(int color) {
        if (color == R.color.public_theme_black) {
            return "blackdefault";
        } else if (color == R.color.sign_blue) {
            return "blue";
        } else {
            return "red";
        }
    }

    /**
     * The first argument of each event is its category, the second its key and the third its
     * value. The switch has no default, so unlisted codes are dropped without logging.
     */
    public void reportMarketEvent(int type) {
        switch (type) {
            case 105:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "toolsInstall");
                break;
            case 112:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "doc1Install");
                break;
            case 113:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "doc2Install");
                break;
            case 114:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "toolslandInstall");
                break;
            case 115:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "doc1landInstall");
                break;
            case 116:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", "doc2landInstall");
                break;
            case 117:
                LegacyEvents.logKeyValueEvent("market_wps", "openFill", "toolsActive");
                break;
            case 118:
                LegacyEvents.logKeyValueEvent("market_wps", "openFill", "doc1Active");
                break;
            case 119:
                LegacyEvents.logKeyValueEvent("market_wps", "openFill", "doc2Active");
                break;
            case 260:
                LegacyEvents.logKeyValueEvent("market_wpspdf", "openFill", "docActive");
                break;
            case 261:
                LegacyEvents.logKeyValueEvent("market_wpspdf", "openFill", "toolsActive");
                break;
            case 262:
                LegacyEvents.logKeyValueEvent("market_wpspdf", "installs", "docinstall");
                break;
            case 263:
                LegacyEvents.logKeyValueEvent("market_wpspdf", "installs", "toolsInstall");
                break;
        }

    }

    /**
     * Codes 48 to 51 write a click value into the caller's Bundle, which changes that object, and
     * then log it as a long-press event. Code 52 logs the bundle unchanged as a share event.
     */
    public void reportFileAction(int actionType, Bundle bundle) {
        switch (actionType) {
            case 48:
                bundle.putString("click", "rename");
                LegacyEvents.logBundleEvent("appframe_longpress", bundle);
                break;
            case 49:
                bundle.putString("click", "delete");
                LegacyEvents.logBundleEvent("appframe_longpress", bundle);
                break;
            case 50:
                bundle.putString("click", "saveasLongpic");
                LegacyEvents.logBundleEvent("appframe_longpress", bundle);
                break;
            case 51:
                bundle.putString("click", "clear");
                LegacyEvents.logBundleEvent("appframe_longpress", bundle);
                break;
            case 52:
                LegacyEvents.logBundleEvent("appframe_share", bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the caller's bundle unchanged as the templates event.
     */
    public void reportTemplates(Bundle bundle) {
        LegacyEvents.logBundleEvent("newform_templates", bundle);
    }

    /**
     * Code 120 logs three events in order: thickness, color and confirm. Code 121 logs color and
     * then scanCreate, and every other listed code logs one fixed event. Only 120, 121 and 135
     * read from source; the other codes never touch it.
     */
    public void reportSignature(int eventType, Bundle source) {

        switch (eventType) {
            case 120:
                LegacyEvents.logKeyValueEvent("fillform_signature",
                                                "thickness", thicknessToName(source.getInt("size")));
                LegacyEvents.logKeyValueEvent("fillform_signature",
                                                "color", colorToName(source.getInt("color")));
                LegacyEvents.logKeyValueEvent("fillform_signature", "click", "confirm");
                break;
            case 121:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "color",
                                                colorToName(source.getInt("color")));
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "scanCreate");
                break;
            case 130:
                LegacyEvents.logKeyValueEvent("fillform_longsignature", "click", "extendBottom");
                break;
            case 131:
                LegacyEvents.logKeyValueEvent("fillform_longsignature", "click", "extendOff");
                break;
            case 132:
                LegacyEvents.logKeyValueEvent("fillform_longsignature", "slide", "extendSlide");
                break;
            case 133:
                LegacyEvents.logKeyValueEvent("fillform_longsignature", "slide", "viewSlide");
                break;
            case 134:
                LegacyEvents.logKeyValueEvent("fillform_longsignature_slide",
                                        "slide", "twofingerSlide");
                break;
            case 128:
                LegacyEvents.logKeyValueEvent("fillform_signature_click", "click", "thickness");
                break;
            case 129:
                LegacyEvents.logKeyValueEvent("fillform_signature_click", "click", "color");
                break;
            case 145:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "album");
                break;
            case 137:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "scan");
                break;
            case 144:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "camera");
                break;
            case 148:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "rotate");
                break;
            case 149:
                LegacyEvents.logKeyValueEvent("fillform_signaturescan", "click", "identify");
                break;
            case 135:
                // Rotation defaults to 0.0 when absent, which gives rotate_0.0. A stored 90 gives
                // rotate_90.0, following Float string formatting.
                LegacyEvents.logKeyValueEvent("fiilform_signatureadjust", "adjust",
                                        "rotate_" + source.getFloat("rotation", 0.0F));
                break;
        }
    }

    /**
     * Only the sizes 6 and 12 have their own names. Any other size, including 0 for a missing key,
     * becomes medium.
     */
    private String thicknessToName(int size) {
        if (size == 6) {
            return "thin";
        } else if (size == 12) {
            return "regularDefault";
        } else {
            return "medium";
        }
    }
}
