/*
 * Turns numeric UI interaction codes and raw values into named analytics events and sends them to
 * two sinks, Analytics and LegacyEvents, with screen views also going to EventLogger. Every public
 * method is stateless. Most run a switch that turns the incoming int code into a label, then log
 * one or two key/value events. Codes that match no case usually log nothing, except where a method
 * picks a fallback label or status. A few methods call each other: trackScreenOpen feeds
 * trackScreenItem, trackReadClick can trigger trackPrintClick, and trackAllDocClick calls
 * trackDocumentClickSource. Callers reach the tracker through getInstance, and because no fields
 * are kept, calls may come in any order.
 */
package pu.pdf.doc.share.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.EventLogger;
import cn.norvavio.base.color.FileStore;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.prefs.DefaultPrefs;

public class EventTracker {

    /**
     * Returns the instance built by the nested holder class, which the JVM creates once, on the
     * first call here, when that class is initialized.
     */
    public static EventTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Records a screen view: the screen id becomes a name, which is set as the current screen on
     * the activity and then logged as a screen_show event. For example, 22351 selects "reading",
     * so the activity's screen name becomes reading and screen_show carries item=reading. A null
     * activity returns before anything is logged.
     */
    public void trackScreenOpen(Activity activity, int id) {
        if (activity == null) {
            return;
        }
        // Each id from 22342 to 22374 has its own name, and any other id falls to "unknown", so an
        // unrecognized screen is still logged rather than dropped.
        String itemName;
        switch (id) {
            case 22342:
                itemName = "home";
                break;
            case 22343:
                itemName = "home_add";
                break;
            case 22344:
                itemName = "home_search";
                break;
            case 22345:
                itemName = "reading_search";
                break;
            case 22346:
                itemName = "home_info";
                break;
            case 22347:
                itemName = "home_share";
                break;
            case 22348:
                itemName = "select_document";
                break;
            case 22349:
                itemName = "scan";
                break;
            case 22350:
                itemName = "album";
                break;
            case 22351:
                itemName = "reading";
                break;
            case 22352:
                itemName = "pagemanage";
                break;
            case 22353:
                itemName = "convert";
                break;
            case 22354:
                itemName = "annotation";
                break;
            case 22355:
                itemName = "edit";
                break;
            case 22356:
                itemName = "fill";
                break;
            case 22357:
                itemName = "reading_share";
                break;
            case 22358:
                itemName = "saveas";
                break;
            case 22359:
                itemName = "bookmark_content";
                break;
            case 22360:
                itemName = "thumbnail";
                break;
            case 22361:
                itemName = "annotationList";
                break;
            case 22362:
                itemName = "docInfo";
                break;
            case 22363:
                itemName = "document";
                break;
            case 22364:
                itemName = "recentlyReceived";
                break;
            case 22365:
                itemName = "mobileDirectory";
                break;
            case 22366:
                itemName = "center";
                break;
            case 22367:
                itemName = "feedback";
                break;
            case 22368:
                itemName = "recommend";
                break;
            case 22369:
                itemName = "about";
                break;
            case 22370:
                itemName = "personinfo";
                break;
            case 22371:
                itemName = "my_font";
                break;
            case 22372:
                itemName = "get_premium";
                break;
            case 22373:
                itemName = "login";
                break;
            case 22374:
                itemName = "get_font";
                break;
            default:
                itemName = "unknown";
                break;
        }

        // The screen name is set on the activity before the screen_show event is sent, so the view
        // is attributed to the new screen.
        Analytics.setScreenName(activity, itemName);
        // trackScreenItem keeps no state, so calling it through getInstance() gives the same
        // result as calling it on this object.
        getInstance().trackScreenItem(itemName);
    }

    /**
     * Sends the same screen name to two sinks: Analytics receives it as item under the screen_show
     * event, and EventLogger receives it as the second argument next to the same event name.
     */
    public void trackScreenItem(String itemName) {
        Analytics.logKeyValueEvent("screen_show", "item", itemName);
        EventLogger.log("screen_show", itemName);
    }

    /**
     * Only source codes 175, 176 and 177 produce a document_click event, with the labels
     * mobiledirectory, alldoc and search.
     */
    public void trackDocumentClickSource(int source) {
        String key = null;
        switch (source) {
            case 175:
                key = "mobiledirectory";
                break;
            case 176:
                key = "alldoc";
                break;
            case 177:
                key = "search";
                break;
        }
        // The switch has no default, so key stays null for any other code, and this return keeps
        // unknown sources out of the legacy log.
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("document_click", "click", key);
    }

    /**
     * Maps home-screen click codes 172 to 174 to recentlyreceived, recent and search, and logs
     * home_click with that label. Other codes leave key null and nothing is sent.
     */
    public void trackHomeClick(int click) {
        String key = null;
        switch (click) {
            case 172:
                key = "recentlyreceived";
                break;
            case 173:
                key = "recent";
                break;
            case 174:
                key = "search";
                break;
        }
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("home_click", "click", key);
    }

    /**
     * Each recognized code logs one read_click event whose click value names the toolbar action,
     * such as 178 for back or 229 for pagemanage. Codes outside the listed cases fall to the empty
     * default and log nothing.
     */
    public void trackReadClick(int click) {
        switch (click) {
            case 178:
                LegacyEvents.logKeyValueEvent("read_click", "click", "back");
                break;
            case 179:
                LegacyEvents.logKeyValueEvent("read_click", "click", "search");
                break;
            case 180:
                LegacyEvents.logKeyValueEvent("read_click", "click", "annotation");
                break;
            case 181:
                LegacyEvents.logKeyValueEvent("read_click", "click", "editgraph");
                break;
            case 182:
                LegacyEvents.logKeyValueEvent("read_click", "click", "edittext");
                break;
            case 183:
                LegacyEvents.logKeyValueEvent("read_click", "click", "print");
                // A print click is recorded twice: once as read_click with click=print in the
                // legacy log, and again as a separate print event in Analytics through
                // trackPrintClick.
                getInstance().trackPrintClick();
                break;
            case 184:
                LegacyEvents.logKeyValueEvent("read_click", "click", "annotationlist");
                break;
            case 185:
                LegacyEvents.logKeyValueEvent("read_click", "click", "share");
                break;
            case 186:
                LegacyEvents.logKeyValueEvent("read_click", "click", "saveas");
                break;
            case 187:
                LegacyEvents.logKeyValueEvent("read_click", "click", "tool");
                break;
            case 188:
                LegacyEvents.logKeyValueEvent("read_click", "click", "newpage");
                break;
            case 189:
                LegacyEvents.logKeyValueEvent("read_click", "click", "deletepage");
                break;
            case 226:
                LegacyEvents.logKeyValueEvent("read_click", "click", "thumbnail");
                break;
            case 227:
                LegacyEvents.logKeyValueEvent("read_click", "click", "addbookmark");
                break;
            case 228:
                LegacyEvents.logKeyValueEvent("read_click", "click", "content");
                break;
            case 229:
                LegacyEvents.logKeyValueEvent("read_click", "click", "pagemanage");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 230 to 234 become blankpage, deletepage, rotatepage, fetchpage and save under
     * tools_pagemanage. Any other code leaves key null, and the method returns without logging.
     */
    public void trackPageManageTool(int click) {
        String key = null;
        switch (click) {
            case 230:
                key = "blankpage";
                break;
            case 231:
                key = "deletepage";
                break;
            case 232:
                key = "rotatepage";
                break;
            case 233:
                key = "fetchpage";
                break;
            case 234:
                key = "save";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("tools_pagemanage", "click", key);
    }

    /**
     * Builds a document_info bundle with four string parameters and sends it to Analytics only.
     * fileName must not be null, because getBytes is called on it directly.
     */
    public void trackDocumentInfo(String fileName, int pageNum, boolean isReflow, long scanTime) {
        Bundle bundle = new Bundle();
        // The file name goes out Base64-encoded, not as plain text. getBytes() uses the platform
        // default charset, and Base64.DEFAULT ends the encoded text with a line break.
        bundle.putString("title", "" + Base64.encodeToString(fileName.getBytes(), Base64.DEFAULT));
        bundle.putString("page", String.valueOf(pageNum));
        // The reflow flag becomes the text "1" when true and "0" when false. The page number is
        // likewise sent as decimal text.
        bundle.putString("size", isReflow ? "1" : "0");
        bundle.putString("scan", FileStore.formatTime(scanTime));
        Analytics.logEventWithParams("document_info", bundle);
    }

    /**
     * Always logs app_frame with share set to the bundle's source-path value. It then adds an
     * appframe_share legacy event whose source label depends on click; for example, 26 gives
     * "path|recentdoc". The bundle must not be null here, since getString is called on it without
     * a check.
     */
    public void trackAppFrameShare(int click, Bundle bundle) {
        // If the key is absent, value is null, and that null is passed on to both sinks.
        String value = bundle.getString("data_bundle_fb_path_source_key");
        Analytics.logKeyValueEvent("app_frame", "share", value);
        switch (click) {
            case 1:
                LegacyEvents.logSourceEvent("appframe_share", value, "searchResult");
                break;
            case 2:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|phone");
                break;
            case 3:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|label");
                break;
            case 11:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|sdcard");
                break;
            case 69:
                LegacyEvents.logSourceEvent("appframe_share", value, "reading");
                break;
            case 25:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|alldoc");
                break;
            case 26:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|recentdoc");
                break;
            case 27:
                LegacyEvents.logSourceEvent("appframe_share", value, "path|recentrec");
                break;
            default:
                break;
        }
    }

    /**
     * Logs long-press actions on a document. The legacy event always carries the action name, and
     * for codes 13 to 16 a matching Analytics event also carries one of the bundle values. Code 39
     * logs only the legacy event.
     */
    public void trackAppFrameLongPress(int click, Bundle bundle) {
        // Both values start as empty strings, so a null bundle still lets every case run and log
        // an empty value instead of failing.
        String value = "";
        String valueSecond;
        // With a bundle present, rename and delete (13, 14) report the value under the dw key,
        // while label and long-image (15, 16) report the value under the fb key. A missing key
        // yields null.
        if (bundle != null) {
            value = bundle.getString("data_bundle_dw_path_source_key");
            valueSecond = bundle.getString("data_bundle_fb_path_source_key");
        } else {
            valueSecond = "";
        }
        switch (click) {
            case 39:
                LegacyEvents.logKeyValueEvent("appframe_longpress", "source", "quickShare");
                break;
            case 13:
                LegacyEvents.logKeyValueEvent("appframe_longpress", "source", "rename");
                Analytics.logKeyValueEvent("app_frame", "renameDoc", value);
                break;
            case 14:
                LegacyEvents.logKeyValueEvent("appframe_longpress", "source", "clear");
                Analytics.logKeyValueEvent("app_frame", "deleteDoc", value);
                break;
            case 15:
                LegacyEvents.logKeyValueEvent("appframe_longpress", "source", "addlabel");
                Analytics.logKeyValueEvent("app_frame", "label", valueSecond);
                break;
            case 16:
                LegacyEvents.logKeyValueEvent("appframe_longpress", "source", "longimage");
                Analytics.logKeyValueEvent("tools", "PDF2image", valueSecond);
                break;
            default:
                break;
        }
    }

    /**
     * Records clicks on the all-documents screen. Codes 1, 8 and 9 log only the legacy
     * appframe_alldoc event. Codes 2 to 7 and 11 also log an Analytics app_frame/allDoc event that
     * carries a string resource id.
     */
    public void trackAllDocClick(int click) {
        switch (click) {
            case 1:
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "search");
                break;
            case 2:
                // Folder clicks pass a string resource id to Analytics.logResourceEvent instead of
                // a literal label.
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_all_document_folder_phone);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "phonefolder");
                break;
            case 3:
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_all_document_folder_label);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "labelfolder");
                break;
            case 4:
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_wps_cloud_folder_wps_cloud);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "wpscloud");
                // For codes 4 to 7 the same click code is passed on to trackDocumentClickSource,
                // after both all-doc events have been logged.
                trackDocumentClickSource(4);
                break;
            case 5:
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_wps_cloud_folder_google_drive);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "googledrive");
                trackDocumentClickSource(5);
                break;
            case 6:
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_wps_cloud_folder_one_drive);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "onedrive");
                trackDocumentClickSource(6);
                break;
            case 7:
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_wps_cloud_folder_drop_box);
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "dropbox");
                trackDocumentClickSource(7);
                break;
            case 8:
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "listdoc");
                break;
            case 9:
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "listfilter");
                break;
            case 11:
                LegacyEvents.logKeyValueEvent("appframe_alldoc", "click", "sdcard");
                Analytics.logResourceEvent("app_frame", "allDoc", R.string.als_directory_external_sdcard);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the caller's value under installs or open, with the event name chosen by the code. 204
     * and 206 go to market_pdf, 205 and 207 to market_fill, and 208 to 211 to market_wps.
     */
    public void trackMarket(int click, String value) {
        switch (click) {
            case 204:
                LegacyEvents.logKeyValueEvent("market_pdf", "installs", value);
                break;
            case 205:
                LegacyEvents.logKeyValueEvent("market_fill", "installs", value);
                break;
            case 206:
                LegacyEvents.logKeyValueEvent("market_pdf", "open", value);
                break;
            case 207:
                LegacyEvents.logKeyValueEvent("market_fill", "open", value);
                break;
            case 208:
                LegacyEvents.logKeyValueEvent("market_wps", "open", value);
                break;
            case 209:
            // 209, 210 and 211 share a single branch, so all three are logged as the same
            // market_wps installs event.
            case 210:
            case 211:
                LegacyEvents.logKeyValueEvent("market_wps", "installs", value);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates with an empty network status. A code 21 click made through this method therefore
     * sends an empty value with the recommend Analytics event.
     */
    public void trackCenterMe(int click) {
        trackCenterMeClick(click, "");
    }

    /**
     * Only codes 144 to 147 are logged, as pay_type with one of four plan labels. Any other code
     * leaves key null and returns.
     */
    public void trackPayType(int click) {
        String key = null;
        switch (click) {
            case 144:
                key = "landingpagemonth";
                break;
            case 145:
                key = "landingpageannual";
                break;
            case 146:
                key = "editsavemonth";
                break;
            case 147:
                key = "editsaveannual";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("pay_type", "type", key);
    }

    /**
     * Sends the font name as given, with no mapping, so a null name reaches Analytics as null.
     */
    public void trackVipFontClick(String name) {
        Analytics.logKeyValueEvent("fonttab_vipfont_click", "font_name", name);
    }

    /**
     * Codes 215 to 217 and 219 to 221 map to a file-open source label. There is no case for 218,
     * so it logs nothing, like every other unmatched code.
     */
    public void trackFileOpenCount(int click) {
        String key = null;
        switch (click) {
            case 215:
                key = "recent";
                break;
            case 216:
                key = "alldoc";
                break;
            case 217:
                key = "cloudfile";
                break;
            case 219:
                key = "recentreceived";
                break;
            case 220:
                key = "mobiledirectory";
                break;
            case 221:
                key = "search";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("file_open", "count", key);
    }

    /**
     * Logs login_entrance for codes 152, 153 and 154 only, as landingpage, center and editsave.
     * Other codes return early.
     */
    public void trackLoginEntrance(int click) {
        String key = null;
        switch (click) {
            case 152:
                key = "landingpage";
                break;
            case 153:
                key = "center";
                break;
            case 154:
                key = "editsave";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("login_entrance", "entrance", key);
    }

    /**
     * Code 155 maps to save and 156 to back under edit_back_click. Anything else leaves key null
     * and logs nothing.
     */
    public void trackEditBackClick(int click) {
        String key = null;
        switch (click) {
            case 155:
                key = "save";
                break;
            case 156:
                key = "back";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("edit_back_click", "click", key);
    }

    /**
     * The caller's string goes to Analytics unchanged as the click value. The local copy does not
     * alter it.
     */
    public void trackLoginPageClick(String action) {
        String key = action;
        Analytics.logKeyValueEvent("login_page_click", "click", key);
    }

    /**
     * The failure text is passed through unchanged as the status parameter of login_fail_type.
     */
    public void trackLoginFail(String fail) {
        String key = fail;
        Analytics.logKeyValueEvent("login_fail_type", "status", key);
    }

    /**
     * The success text is passed through unchanged as the type parameter of login_success_type.
     */
    public void trackLoginSuccess(String success) {
        String key = success;
        Analytics.logKeyValueEvent("login_success_type", "type", key);
    }

    /**
     * paras is read as alternating keys and values. For example, ("sku", "a1", "from", "home")
     * becomes two entries, sku=a1 and from=home, sent in that order under vas_buyfont_fontpackage.
     */
    public void trackBuyFontPackage(String... paras) {
        // The array has one slot per key/value pair. With an odd number of arguments the last key
        // has no value, and the loop below reads one past the end of paras and throws
        // ArrayIndexOutOfBoundsException.
        Map.Entry<String, String>[] entries = new Map.Entry[paras.length / 2];

        // i moves in steps of two, so i / 2 is the index of the pair. Pair 0 uses paras[0] and
        // paras[1], pair 1 uses paras[2] and paras[3], and so on.
        for (int i = 0; i < paras.length; i = i + 2) {
            Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<String, String>(paras[i], paras[i + 1]);
            entries[i / 2] = entry;
        }

        LegacyEvents.logEntries("vas_buyfont_fontpackage", entries);
    }

    /**
     * Builds a four-string bundle for vas_font_vipnew and sends it to Analytics only. The other
     * three parameters are stored exactly as given, nulls included.
     */
    public void trackVipFontNew(String skuid, String type, String status, String from) {
        Bundle bundle = new Bundle();
        // Concatenating with "" turns a null skuid into the text "null" rather than storing a null
        // value.
        bundle.putString("skuid", "" + skuid);
        bundle.putString("type", type);
        bundle.putString("status", status);
        bundle.putString("from", from);
        Analytics.logEventWithParams("vas_font_vipnew", bundle);
    }

    /**
     * Uses the same bundle layout as trackVipFontNew, including turning a null skuid into "null".
     * Only the event name differs: vas_upsubscription_vipnew.
     */
    public void trackUpSubscriptionVip(String skuid, String type, String status, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("skuid", "" + skuid);
        bundle.putString("type", type);
        bundle.putString("status", status);
        bundle.putString("from", from);
        Analytics.logEventWithParams("vas_upsubscription_vipnew", bundle);
    }

    // 201 = successful, 202 = fail, 203 = cancel; anything else counts as successful
    public void trackUpSubscriptionResult(int result, Bundle bundle) {
        // bundle must not be null. If either key is missing, the matching entry carries a null
        // value into the log.
        String skuId = bundle.getString("user_pay_sku_id");
        String fromPath = bundle.getString("user_pay_form_path");
        Map.Entry<String, String> skuEntry = new AbstractMap.SimpleEntry<>("skuid", skuId);
        Map.Entry<String, String> fromEntry = new AbstractMap.SimpleEntry<>("from", fromPath);
        // Giving statusEntry a value before the switch means the default branch needs no
        // assignment, so any unlisted result is still logged with the successful status.
        Map.Entry<String, String> statusEntry = new AbstractMap.SimpleEntry<>("status", "successful");
        switch (result) {
            case 201:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "successful");
                break;
            case 202:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "fail");
                break;
            case 203:
                statusEntry = new AbstractMap.SimpleEntry<>("status", "cancel");
                break;
            default:
                break;
        }
        // The entries are always sent in the order skuid, status, from. The event name matches the
        // one used by trackUpSubscriptionVip.
        LegacyEvents.logEntries("vas_upsubscription_vipnew", skuEntry, statusEntry, fromEntry);
    }

    /**
     * Every recognized code logs a legacy center_login or center_me click. Some codes also log an
     * Analytics event that carries either a string resource id or a literal value. networkStatus
     * is used only by code 21.
     */
    public void trackCenterMeClick(int click, String networkStatus) {
        switch (click) {
            case 28:
                LegacyEvents.logKeyValueEvent("center_login", "click", "ok");
                Analytics.logResourceEvent("Center", "login", R.string.als_wps_pdf_user_login_login_ok);
                break;
            case 29:
                LegacyEvents.logKeyValueEvent("center_login", "click", "register");
                break;
            case 91:
                LegacyEvents.logKeyValueEvent("center_me", "click", "rate");
                break;
            case 92:
                LegacyEvents.logKeyValueEvent("center_me", "click", "check");
                break;
            case 17:
                LegacyEvents.logKeyValueEvent("center_me", "click", "login");
                Analytics.logResourceEvent("Center", "login", R.string.als_settings_path_userCenter);
                break;
            case 18:
                LegacyEvents.logKeyValueEvent("center_me", "click", "personinfo");
                Analytics.logResourceEvent("Center", "profile", R.string.als_settings_path_userCenter);
                break;
            case 19:
                LegacyEvents.logKeyValueEvent("center_me", "click", "settings");
                Analytics.logResourceEvent("settings", "path", R.string.als_settings_path_userCenter);
                break;
            case 20:
                LegacyEvents.logKeyValueEvent("center_me", "click", "feedback");
                // Feedback is sent to Analytics with an empty click value; no resource or caller
                // value is attached.
                Analytics.logKeyValueEvent("feedback", "click", "");
                break;
            case 21:
                LegacyEvents.logKeyValueEvent("center_me", "click", "recommend");
                // The caller's network status is sent as the recommend click value. Through
                // trackCenterMe it is always empty.
                Analytics.logKeyValueEvent("recommend", "click", networkStatus);
                break;
            case 22:
                LegacyEvents.logKeyValueEvent("center_me", "click", "about");
                Analytics.logResourceEvent("Center", "about", R.string.als_settings_path_userCenter);
                break;
            case 23:
                LegacyEvents.logKeyValueEvent("center_me", "click", "subscription");
                break;
            case 24:
                LegacyEvents.logKeyValueEvent("center_me", "click", "font");
                break;
            default:
                break;
        }
    }

    /**
     * The save type is logged as its decimal text; for example, 3 becomes "3". There is no
     * mapping, so any int is accepted.
     */
    public void recordSaveType(int type) {
        Analytics.logKeyValueEvent("save", "type", String.valueOf(type));
    }

    /**
     * Logs print with an empty click value. trackReadClick also calls this method for code 183.
     */
    public void trackPrintClick() {
        Analytics.logKeyValueEvent("print", "click", "");
    }

    /**
     * Each of the three codes logs a legacy appframe_search event with a path label, plus an
     * Analytics app_frame event. Other codes log nothing.
     */
    public void trackAppFrameSearch(int click) {
        switch (click) {
            case 2:
                LegacyEvents.logKeyValueEvent("appframe_search", "source", "path|phone");
                Analytics.logResourceEvent("app_frame", "search", R.string.als_app_frame_search);
                break;
            case 25:
                LegacyEvents.logKeyValueEvent("appframe_search", "source", "path|doc");
                // Unlike the other two cases, this one sends the literal text path|doc to
                // Analytics instead of a string resource id.
                Analytics.logKeyValueEvent("app_frame", "more", "path|doc");
                break;
            case 26:
                LegacyEvents.logKeyValueEvent("appframe_search", "source", "path|home");
                Analytics.logResourceEvent("app_frame", "more", R.string.als_homepage_more_path_recentDoc);
                break;
            default:
                break;
        }
    }

    /**
     * Every listed code logs reading_readingpage with its label. Codes 1, 19 and 43 add an
     * Analytics event with a resource id, and 41, 42 and 44 add an Analytics event with no
     * parameters. Codes 12, 40 and 45 stay legacy-only.
     */
    public void trackReadingPage(int click) {
        switch (click) {
            case 1:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "search");
                Analytics.logResourceEvent("reading", "search", R.string.als_reading_search_path);
                break;
            case 12:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "share");
                break;
            case 19:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "settings");
                Analytics.logResourceEvent("reading", "settings", R.string.als_reader_settings_enter);
                break;
            case 40:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "annotationlist");
                break;
            case 41:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "addbookmark");
                // A bookmark click is recorded twice: as the addbookmark click label in the legacy
                // log and as the bare reading_bookmark event in Analytics.
                Analytics.logEvent("reading_bookmark");
                break;
            case 42:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "menu");
                Analytics.logEvent("reading_content");
                break;
            case 43:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "more");
                Analytics.logResourceEvent("reading", "more", R.string.als_reader_enter);
                break;
            case 44:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "reflow");
                Analytics.logEvent("text_reflow");
                break;
            case 45:
                LegacyEvents.logKeyValueEvent("reading_readingpage", "click", "pagejump");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 138 to 143 each send the same tool label to both sinks, under edit_annotation in the
     * legacy log and reading_annotator in Analytics. For example, 140 sends highlight to both.
     */
    public void trackEditAnnotation(int click) {
        switch (click) {
            case 138:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "note");
                Analytics.logKeyValueEvent("reading_annotator", "click", "note");
                break;
            case 139:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "ink");
                Analytics.logKeyValueEvent("reading_annotator", "click", "ink");
                break;
            case 140:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "highlight");
                Analytics.logKeyValueEvent("reading_annotator", "click", "highlight");
                break;
            case 141:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "underline");
                Analytics.logKeyValueEvent("reading_annotator", "click", "underline");
                break;
            case 142:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "strikethrough");
                Analytics.logKeyValueEvent("reading_annotator", "click", "strikethrough");
                break;
            case 143:
                LegacyEvents.logKeyValueEvent("edit_annotation", "click", "typewriter");
                Analytics.logKeyValueEvent("reading_annotator", "click", "typewriter");
                break;
            default:
                break;
        }
    }

    /**
     * Records the reading "more" menu. Most codes log reading_more plus an Analytics event. Code
     * 190 instead logs reading_encryption in both sinks, with the fixed value click in the legacy
     * log.
     */
    public void trackReadingMore(int click) {
        switch (click) {
            case 34:
                LegacyEvents.logKeyValueEvent("reading_more", "click", "print");
                Analytics.logResourceEvent("reading", "more", R.string.als_doc_view_print);
                break;
            case 35:
                LegacyEvents.logKeyValueEvent("reading_more", "click", "thumbnail");
                Analytics.logEvent("thumbnail");
                break;
            case 38:
                LegacyEvents.logKeyValueEvent("reading_more", "click", "docinfo");
                Analytics.logResourceEvent("reading", "more", R.string.als_doc_view_file_info);
                break;
            case 40:
                LegacyEvents.logKeyValueEvent("reading_more", "click", "annotationlist");
                Analytics.logResourceEvent("reading", "more", R.string.als_annotation_list);
                break;
            case 95:
                LegacyEvents.logKeyValueEvent("reading_more", "click", "saveas");
                Analytics.logResourceEvent("reading", "more", R.string.als_save_as);
                break;
            case 190:
                // Here the event name carries the meaning, and the click value is simply the word
                // click.
                LegacyEvents.logKeyValueEvent("reading_encryption", "click", "click");
                Analytics.logEvent("reading_encryption");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the dw-key value from the bundle, which must not be null, and uses it as the label
     * name. Code 48 logs only addlabelname in the legacy log. Code 85 logs newlabelname there and
     * also sends the same value to Analytics as the app_frame label.
     */
    public void trackLabelName(int click, Bundle bundle) {
        String value = bundle.getString("data_bundle_dw_path_source_key");
        switch (click) {
            case 48:
                LegacyEvents.logKeyValueEvent("appframe_label", "addlabelname", value);
                break;
            case 85:
                LegacyEvents.logKeyValueEvent("appframe_label", "newlabelname", value);
                Analytics.logKeyValueEvent("app_frame", "label", value);
                break;
            default:
                break;
        }
    }

    /**
     * Only 86 (labelManage) and 87 (filter) are logged. Any other code leaves key null and
     * returns.
     */
    public void trackAppFrameLabel(int click) {
        String key = null;
        switch (click) {

            case 86:
                key = "labelManage";
                break;
            case 87:
                key = "filter";
                break;
        }

        if (key == null) {
            return;
        }

        LegacyEvents.logKeyValueEvent("appframe_label", "click", key);
    }

    /**
     * Only click code 68 is recorded. name is a resource id forwarded unchanged to both sinks, and
     * any other click code makes the method do nothing.
     */
    public void trackReadingAnnotation(int click, int name) {
        if (click == 68) {
            LegacyEvents.logResourceEvent("reading_annotation", "click", name);
            Analytics.logResourceEvent("reading", "annotator", name);
        }
    }

    /**
     * For the status cases the caller's clickStatus is logged under a per-setting key; for
     * example, code 89 logs statusLight=clickStatus. Code 30 ignores clickStatus and logs a fixed
     * clear click together with an Analytics resource event.
     */
    public void trackCenterSettings(int click, String clickStatus) {
        switch (click) {
            case 5:
                LegacyEvents.logKeyValueEvent("center_settings", "statusgoogledrive", clickStatus);
                break;
            case 6:
                LegacyEvents.logKeyValueEvent("center_settings", "statusonedrive", clickStatus);
                break;
            case 7:
                LegacyEvents.logKeyValueEvent("center_settings", "statusdropbox", clickStatus);
                break;
            case 30:
                LegacyEvents.logKeyValueEvent("center_settings", "click", "clear");
                Analytics.logResourceEvent("app_frame", "clearList", R.string.als_settings_clear);
                break;
            case 88:
                LegacyEvents.logKeyValueEvent("center_settings", "statusLabel", clickStatus);
                break;
            case 89:
                LegacyEvents.logKeyValueEvent("center_settings", "statusLight", clickStatus);
                break;
            case 90:
                LegacyEvents.logKeyValueEvent("center_settings", "statusVolum", clickStatus);
                break;
            default:
                break;
        }
    }

    /**
     * The same result text goes to both sinks: as source under tool_quickshare in the legacy log,
     * and as QuickShare under the tools event in Analytics.
     */
    public void trackQuickShare(String clickResult) {
        LegacyEvents.logKeyValueEvent("tool_quickshare", "source", clickResult);
        Analytics.logKeyValueEvent("tools", "QuickShare", clickResult);
    }

    /**
     * Codes 157 to 161 map to edit_graph click labels. Any other code leaves key null and logs
     * nothing.
     */
    public void trackEditGraphClick(int click) {
        String key = null;
        switch (click) {
            case 157:
                key = "addgraph";
                break;
            case 158:
                key = "switchmode";
                break;
            case 159:
                key = "complete";
                break;
            case 160:
                key = "undo";
                break;
            case 161:
                key = "redo";
                break;
        }
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_graph", "click", key);
    }

    /**
     * Codes 162 to 168 map to edit-mode actions under edit_graph_editmode. Unmatched codes return
     * without logging.
     */
    public void trackEditGraphEditMode(int click) {
        String key = null;
        switch (click) {
            case 162:
                key = "changegraph";
                break;
            case 163:
                key = "rotate";
                break;
            case 164:
                key = "symmetry";
                break;
            case 165:
                key = "transparency";
                break;
            case 166:
                key = "top";
                break;
            case 167:
                key = "bottom";
                break;
            case 168:
                key = "delete";
                break;
        }
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_graph_editmode", "click", key);
    }

    /**
     * Codes 169 to 171 are logged under the longpress key, not click. The labels rotate, move and
     * size repeat names used by other events but belong to this event.
     */
    public void trackEditGraphAdjust(int click) {
        String key = null;
        switch (click) {
            case 169:
                key = "rotate";
                break;
            case 170:
                key = "move";
                break;
            case 171:
                key = "size";
                break;
        }
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_graph_editmode_adjust", "longpress", key);
    }

    /**
     * Uses the same event name and key as trackEditGraphAdjust, but sends the raw type string to
     * Analytics rather than a code-mapped label to the legacy log.
     */
    public void trackEditAdjustLongPress(String type) {
        Analytics.logKeyValueEvent("edit_graph_editmode_adjust", "longpress", type);
    }

    /**
     * A parameterless Analytics event; nothing from the caller is attached.
     */
    public void trackEditToolbarShow() {
        Analytics.logEvent("edit_graph_toolbar_show");
    }

    public void trackEditToolbarClick(String click) {
        Analytics.logKeyValueEvent("edit_graph_toolbar_click", "click", click);
    }

    public void trackAddGraph() {
        Analytics.logEvent("edit_graph_addgraph");
    }

    /**
     * Labels a document click by the page it came from, stored in preferences, and sends the label
     * to Analytics. These ids are the same ones trackScreenOpen uses, but they map to different
     * labels here; for example, 22342 gives recentDoc here and home in trackScreenOpen.
     */
    public void trackDocumentClick() {
        String key = "";
        // 22349 is the fallback passed to getPref. It matches none of the cases below, so a lookup
        // that returns it gives the label other.
        int typeFrom = DefaultPrefs.getPref("page_from_key", 22349);
        switch (typeFrom) {
            case 22342:
                key = "recentDoc";
                break;
            case 22343:
                key = "allDoc";
                break;
            case 22344:
                key = "recentRec";
                break;
            case 22345:
                key = "cloud";
                break;
            case 22346:
                key = "appname";
                break;
            default:
                key = "other";
                break;
        }
        Analytics.logKeyValueEvent("document_click", "click", key);
    }

    /**
     * Packs eight text-edit attributes into key/value entries in a fixed order and sends them as
     * one edit_text_editinfo legacy event. Booleans become "true" or "false" and ints become
     * decimal text; for example, textMove 2 gives move=2.
     */
    public void trackEditTextInfo(boolean newText, boolean newSize, boolean newColor, boolean newStyle, int textMove, int textSize, int textBefore, int textAfter) {
        List<Map.Entry<String, String>> list = new ArrayList<>();

        // newText picks the box label: true gives newbox and false gives oldbox. The other three
        // flags are sent as boolean text.
        String boxtype = newText == true ? "newbox" : "oldbox";

        list.add(new AbstractMap.SimpleEntry<>("boxtype", boxtype));
        list.add(new AbstractMap.SimpleEntry<>("style", String.valueOf(newStyle)));
        list.add(new AbstractMap.SimpleEntry<>("fontsize", String.valueOf(newSize)));
        list.add(new AbstractMap.SimpleEntry<>("color", String.valueOf(newColor)));
        list.add(new AbstractMap.SimpleEntry<>("move", String.valueOf(textMove)));
        list.add(new AbstractMap.SimpleEntry<>("boxsize", String.valueOf(textSize)));
        list.add(new AbstractMap.SimpleEntry<>("textbefore", String.valueOf(textBefore)));
        list.add(new AbstractMap.SimpleEntry<>("textafter", String.valueOf(textAfter)));

        // Copying into an array of exactly list.size() fills it in insertion order, so the
        // receiver gets boxtype first and textafter last.
        LegacyEvents.logEntries("edit_text_editinfo", list.toArray(
            (Map.Entry<String, String>[]) new Map.Entry[list.size()]));
    }

    /**
     * Unlike most methods here, the mapped label becomes the event key and the value is empty; for
     * example, 123 logs fontcolor with no value. Other codes return early.
     */
    public void trackEditTextSetting(int click) {
        String key = null;
        switch (click) {
            case 122:
                key = "fontsize";
                break;
            case 123:
                key = "fontcolor";
                break;
            case 124:
                key = "fontstyle";
                break;
        }
        if (key == null) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_text_textsetting", key, "");
    }

    /**
     * 226 and 228 log events with no parameters. Only 227 uses skuId, as the click value. These
     * code numbers also appear in trackReadClick, but they are read independently here.
     */
    public void trackGpTrial(int click, String skuId) {
        switch (click) {
            case 226:
                Analytics.logEvent("guide_gp_trial_show");
                break;
            case 227:
                Analytics.logKeyValueEvent("guide_gp_trial_click", "click", skuId);
                break;
            case 228:
                Analytics.logEvent("guide_gp_trial_success");
                break;
            default:
                break;
        }
    }

    /**
     * key starts empty rather than null. Codes 96 to 101 give it a label, and any other code
     * leaves it empty so the check below returns.
     */
    public void trackEditTextClick(int click) {
        String key = "";
        switch (click) {
            case 96:
                key = "search";
                break;
            case 97:
                key = "switchmode";
                break;
            case 98:
                key = "complete";
                break;
            case 99:
                key = "undo";
                break;
            case 100:
                key = "redo";
                break;
            case 101:
                key = "mergemode";
                break;
        }
        // An empty key means no case matched. Returning here stops an edit_text event from being
        // sent with a blank label.
        if (key.isEmpty()) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_text", "click", key);
    }

    /**
     * Merge (102) and split (103) are logged in both sinks, with Analytics using the
     * edit_text_senioreditor event. Exit (104) is logged only in the legacy log.
     */
    public void trackEditTextMergeMode(int click) {
        switch (click) {
            case 102:
                LegacyEvents.logKeyValueEvent("edit_text_mergemode", "click", "merge");
                Analytics.logKeyValueEvent("edit_text_senioreditor", "click", "merge");
                break;
            case 103:
                LegacyEvents.logKeyValueEvent("edit_text_mergemode", "click", "split");
                Analytics.logKeyValueEvent("edit_text_senioreditor", "click", "split");
                break;
            case 104:
                LegacyEvents.logKeyValueEvent("edit_text_mergemode", "click", "exit");
                break;
            default:
                break;
        }
    }

    /**
     * Each code from 105 to 109 logs its edit_text_editmode label. Only 105 also sends an
     * Analytics toolbar click, with the value edit.
     */
    public void trackEditTextEditMode(int click) {
        switch (click) {
            case 105:
                LegacyEvents.logKeyValueEvent("edit_text_editmode", "click", "text");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "edit");
                break;
            case 106:
                LegacyEvents.logKeyValueEvent("edit_text_editmode", "click", "textbox");
                break;
            case 107:
                LegacyEvents.logKeyValueEvent("edit_text_editmode", "click", "longpresscursor");
                break;
            case 108:
                LegacyEvents.logKeyValueEvent("edit_text_editmode", "click", "clickcursor");
                break;
            case 109:
                LegacyEvents.logKeyValueEvent("edit_text_editmode", "click", "doubleclick");
                break;
            default:
                break;
        }
    }

    /**
     * Maps textbox toolbar codes 110 to 121 to legacy labels. Where an Analytics event is also
     * sent, it often uses a different wording; for example, 113 logs fontincrease in the legacy
     * log and addFontsize in Analytics.
     */
    public void trackEditTextToolbox(int click) {
        switch (click) {
            case 110:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "delete");
                Analytics.logEvent("edit_text_toolbar_show");
                break;
            case 111:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "delete");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "delete");
                break;
            case 112:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "copy");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "copy");
                break;
            case 113:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "fontincrease");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "addFontsize");
                break;
            case 114:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "fontreduction");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "minFontsize");
                break;
            case 115:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "font");
                break;
            case 116:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "select");
                break;
            case 117:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "selectall");
                break;
            case 118:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "cut");
                break;
            case 119:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "paste");
                break;
            case 120:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "forbid");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "disAlign");
                break;
            case 121:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_textbox", "click", "fontstyle");
                Analytics.logKeyValueEvent("edit_text_toolbar_click", "click", "style");
                break;
            default:
                break;
        }
    }

    /**
     * Codes 131 and 132 send the same event, key and value to both sinks, so a move or resize
     * long-press appears once in each.
     */
    public void trackEditTextEditModeAdjust(int click) {
        switch (click) {
            case 131:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_adjust", "longpress", "move");
                Analytics.logKeyValueEvent("edit_text_editmode_adjust", "longpress", "move");
                break;
            case 132:
                LegacyEvents.logKeyValueEvent("edit_text_editmode_adjust", "longpress", "size");
                Analytics.logKeyValueEvent("edit_text_editmode_adjust", "longpress", "size");
                break;
            default:
                break;
        }
    }

    /**
     * As in trackEditTextClick, an empty key marks an unmatched code. Codes 133 to 137 map to
     * keyboard-bar labels.
     */
    public void trackEditTextKeyboard(int click) {
        String key = "";
        switch (click) {
            case 133:
                key = "keyboard";
                break;
            case 134:
                key = "font";
                break;
            case 135:
                key = "fontincrease";
                break;
            case 136:
                key = "fontreduction";
                break;
            case 137:
                key = "color";
                break;
        }
        if (key.isEmpty()) {
            return;
        }
        LegacyEvents.logKeyValueEvent("edit_text_keyboard", "click", key);
    }

    /**
     * Codes 148 to 151 map to free-trial click labels. The close variants have their own codes, so
     * closing is logged separately from opening.
     */
    public void trackFreeTrialClick(int click) {
        String key = "";
        switch (click) {
            case 148:
                key = "retainuser";
                break;
            case 149:
                key = "editsave";
                break;
            case 150:
                key = "retainuserclose";
                break;
            case 151:
                key = "editsaveclose";
                break;
        }
        if (key.isEmpty()) {
            return;
        }
        LegacyEvents.logKeyValueEvent("freetrial_click", "click", key);
    }

    /**
     * One legacy event, tool_compress, is written under three different keys: source for codes 69
     * to 71, choose for the quality codes 72 to 74, and click for the rest. Quality choices, open
     * and share also log an Analytics compression event with a resource id.
     */
    public void trackCompress(int click) {
        switch (click) {
            case 93:
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "compress");
                break;
            // 69 also stands for the reading path in trackAppFrameShare. Each method reads its
            // codes independently.
            case 69:
                LegacyEvents.logKeyValueEvent("tool_compress", "source", "path|reading");
                break;
            case 70:
                LegacyEvents.logKeyValueEvent("tool_compress", "source", "tool");
                break;
            case 71:
                LegacyEvents.logKeyValueEvent("tool_compress", "source", "path|share");
                break;
            case 72:
                LegacyEvents.logKeyValueEvent("tool_compress", "choose", "highQuality");
                Analytics.logResourceEvent("tools", "compression", R.string.als_public_choose_compress_high);
                break;
            case 73:
                LegacyEvents.logKeyValueEvent("tool_compress", "choose", "normalQuality");
                Analytics.logResourceEvent("tools", "compression", R.string.als_public_choose_compress_normal);
                break;
            case 74:
                LegacyEvents.logKeyValueEvent("tool_compress", "choose", "lowQuality");
                Analytics.logResourceEvent("tools", "compression", R.string.als_public_choose_compress_low);
                break;
            case 75:
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "open");
                Analytics.logResourceEvent("tools", "compression", R.string.als_public_compress_open);
                break;
            case 76:
                Analytics.logResourceEvent("tools", "compression", R.string.als_public_compress_share);
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "share");
                break;
            case 77:
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "recent");
                break;
            case 78:
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "cloud");
                break;
            case 79:
                LegacyEvents.logKeyValueEvent("tool_compress", "click", "local");
                break;
            default:
                break;
        }
    }

    // 5 = mobile, 6 = sd card, 7 = default location, anything else = cloud
    public void trackSaveAs(int target) {
        int pathRes;
        switch (target) {
            case 5:
                pathRes = R.string.als_save_as_mobile;
                break;
            case 6:
                pathRes = R.string.als_save_as_sd;
                break;
            case 7:
                pathRes = R.string.als_save_as_default;
                break;
            default:
                pathRes = R.string.als_save_as_cloud;
                break;
        }
        // The Analytics event carries an empty value whatever the target; only the legacy event
        // records where the file was saved.
        Analytics.logKeyValueEvent("saveas", "click", "");
        // The resource is resolved through the app context, so the logged path label is the string
        // text, not the resource id. AppContext must already hold a context when this runs.
        LegacyEvents.logKeyValueEvent("saveas_save", "savepath", AppContext.getContext().getString(pathRes));
    }

    /**
     * Analytics receives the value with a "bottomCard: " prefix, while the legacy log gets it
     * bare. For example, value open becomes "bottomCard: open" in Analytics and open in the legacy
     * log.
     */
    public void trackPdf2ImageBottomCard(String value) {
        Analytics.logKeyValueEvent("tools", "PDF2image", "bottomCard: " + value);
        LegacyEvents.logKeyValueEvent("tool_pdf2image", "bottomCard", value);
    }

    /**
     * Legacy-only. The caller's value is logged as the click label of tool_pdf2image without a
     * prefix.
     */
    public void trackPdf2ImageClick(String value) {
        LegacyEvents.logKeyValueEvent("tool_pdf2image", "click", value);
    }

    /**
     * Sends the format to both sinks, prefixed with "format: " in Analytics and bare in the legacy
     * log.
     */
    public void trackPdf2ImageFormat(String format) {
        Analytics.logKeyValueEvent("tools", "PDF2image", "format: " + format);
        LegacyEvents.logKeyValueEvent("tool_pdf2image", "format", format);
    }

    /**
     * true selects longImage and false selects singlePage. The same label is sent prefixed with
     * "mode: " to Analytics and bare to the legacy log.
     */
    public void trackPdf2ImageMode(boolean longImage) {
        String mode;
        if (longImage) {
            mode = "longImage";
        } else {
            mode = "singlePage";
        }
        Analytics.logKeyValueEvent("tools", "PDF2image", "mode: " + mode);
        LegacyEvents.logKeyValueEvent("tool_pdf2image", "mode", mode);
    }

    /**
     * Each of the following click methods forwards its string unchanged as the click value of its
     * own Analytics event.
     */
    public void trackConvertTypeClick(String click) {
        Analytics.logKeyValueEvent("convert_type_click", "click", click);
    }

    public void trackShareFileClick(String click) {
        Analytics.logKeyValueEvent("share_file_click", "click", click);
    }

    public void trackFillSignBottomToolClick(String value) {
        Analytics.logKeyValueEvent("fill_sign_bottom_tool_click", "click", value);
    }

    public void trackFillSignDrawerClick(String value) {
        Analytics.logKeyValueEvent("fill_sign_drawer_click", "click", value);
    }

    public void trackPageManageClick() {
        Analytics.logEvent("func_page_manage_click;");
    }

    public void trackConvertClick() {
        Analytics.logEvent("func_convert_click;");
    }

    public void trackAnnotateClick() {
        Analytics.logEvent("func_annotate_click;");
    }

    /**
     * Page show and page click for the file radar are separate parameterless Analytics events.
     */
    public void trackFileRadarPageShow() {
        Analytics.logEvent("fileradar_page_show");
    }

    public void trackFileRadarPageClick() {
        Analytics.logEvent("fileradar_page_click");
    }

    /**
     * A cancel is logged as newfile_info with status=cancel, the same event name that
     * trackNewFileInfo uses with a caller-supplied status.
     */
    public void trackNewFileCancel() {
        LegacyEvents.logKeyValueEvent("newfile_info", "status", "cancel");
    }

    /**
     * Sends three caller strings as status, style and pagenum entries, in that order, under
     * newfile_info. The from argument is what fills the status entry.
     */
    public void trackNewFileInfo(String from, String format, String pagenum) {
        List<Map.Entry<String, String>> list = new ArrayList<>();

        list.add(new AbstractMap.SimpleEntry<>("status", from));
        list.add(new AbstractMap.SimpleEntry<>("style", format));
        list.add(new AbstractMap.SimpleEntry<>("pagenum", pagenum));

        // The array is sized to the list, so exactly three entries are passed, in insertion order.
        LegacyEvents.logEntries("newfile_info", list.toArray(
            (Map.Entry<String, String>[]) new Map.Entry[list.size()]));
    }

    /**
     * The chosen file type is sent unchanged as the click value.
     */
    public void trackNewFileTypeClick(String click) {
        String key = click;
        Analytics.logKeyValueEvent("newfile_type_click", "click", key);
    }

    /**
     * Both center clicks below are parameterless Analytics events.
     */
    public void trackMyFontClick() {
        Analytics.logEvent("center_myfont_myfont_click");
    }

    public void trackPremiumTopClick() {
        Analytics.logEvent("center_premium_top_click");
    }

    /**
     * This method and the two after it send the caller's bundle as-is to both sinks, Analytics
     * first and then the legacy log, under the same event name.
     */
    public void trackGdprAuthorization(Bundle bundle) {
        Analytics.logEventWithParams("ads_gdpr_authorization", bundle);
        LegacyEvents.logBundleEvent("ads_gdpr_authorization", bundle);
    }

    public void trackGdprAdSettings(Bundle bundle) {
        Analytics.logEventWithParams("ads_gdpr_adsettings", bundle);
        LegacyEvents.logBundleEvent("ads_gdpr_adsettings", bundle);
    }

    public void trackSplashLogo(Bundle bundle) {
        Analytics.logEventWithParams("ads_splash_flogo", bundle);
        LegacyEvents.logBundleEvent("ads_splash_flogo", bundle);
    }

    /**
     * Nested holder whose static field is initialized only when getInstance first touches this
     * class, so the tracker is built lazily and only once per class loader.
     */
    private static final class SingletonHolder {

        /**
         * The single shared tracker. EventTracker has no fields, so this instance carries no state
         * between calls.
         */
        private static final EventTracker INSTANCE = new EventTracker();
    }
}
