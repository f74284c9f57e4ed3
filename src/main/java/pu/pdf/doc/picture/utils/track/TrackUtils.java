/*
 * Maps integer action codes to analytics events. Every code in the switch sends a legacy key-value
 * event, and most also send an event through trackPage under the "tools" key. Codes not listed
 * send nothing. Codes 1 to 7 log under tool_scan_piclist, 16 to 22 under tool_scan_scan, and 33 to
 * 36 under tool_scan_album.
 */
package pu.pdf.doc.picture.utils.track;

import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.analytics.LegacyEvents;

public class TrackUtils {

    /**
     * Every page event shares the "tools" key; menu and action are passed through unchanged.
     */
    public static void trackPage(String menu, String action) {
        Analytics.logKeyValueEvent("tools", menu, action);
    }

    public static void trackAction(int action) {
        // Passes no payload, so the codes that embed data log it as null.
        trackActionWithParam(action, null);
    }

    public static void trackActionWithParam(int action, String data) {
        // Only codes 7, 22 and 36 read data. The others log fixed strings, and an unlisted code
        // falls through without logging.
        switch (action) {
            case 1:
                trackPage("picList", "drag");
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "drag");
                break;
            case 2:
                // This code sends only the legacy event, with no page event.
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "cancel");
                break;
            case 3:
                trackPage("picList", "saveasFrom");
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "confirm");
                break;
            case 4:
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "addPicScan");
                break;
            case 5:
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "addPicAlbum");
                break;
            case 6:
                trackPage("picList", "newDocConfirm");
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "click", "newDocConfirm");
                break;
            case 7:
                // The data string itself is the logged value, and no page event is sent.
                LegacyEvents.logKeyValueEvent("tool_scan_piclist", "newDocName", data);
                break;
            case 16:
                trackPage("picDetail", "rotate");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "rotate");
                break;
            case 17:
                trackPage("picDetail", "cut");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "cut");
                break;
            case 18:
                trackPage("picDetail", "cutConfirm");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "cutConfirm");
                break;
            case 19:
                trackPage("picDetail", "cutCancle");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "cutCancel");
                break;
            case 20:
                trackPage("picDetail", "drag");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "cutDrag");
                break;
            case 21:
                trackPage("picDetail", "delete");
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "click", "delete");
                break;
            case 22:
                // String concatenation turns a null data into the text "null", e.g. "picNmber:
                // null".
                trackPage("scan", "picNmber: " + data);
                LegacyEvents.logKeyValueEvent("tool_scan_scan", "scanNumber", data);
                break;
            case 33:
                // Like code 2, this sends only the legacy event.
                LegacyEvents.logKeyValueEvent("tool_scan_album", "click", "cancel");
                break;
            case 34:
                trackPage("photoGallery", "confirm");
                LegacyEvents.logKeyValueEvent("tool_scan_album", "click", "confirm");
                break;
            case 35:
                trackPage("photoGallery", "changeGallery");
                LegacyEvents.logKeyValueEvent("tool_scan_album", "click", "change");
                break;
            case 36:
                trackPage("photoGallery", "picNmber: " + data);
                LegacyEvents.logKeyValueEvent("tool_scan_album", "albumNumber", data);
                break;
        }
    }

}
