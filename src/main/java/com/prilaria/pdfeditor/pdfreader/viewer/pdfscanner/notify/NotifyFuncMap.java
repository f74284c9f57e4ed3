/*
 * Maps each feature key to the localized title and body shown in its notification.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import java.util.HashMap;
import java.util.Map;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.StringPair;

public class NotifyFuncMap {

    /**
     * AppContext must be set up before this class is first used, because the map below calls this
     * during static initialization.
     */
    private static String getStringRes(int res) {
        return AppContext.getContext().getString(res);
    }

    /**
     * Filled once when the class initializes, so the texts stay in the language active at that
     * moment. Keys come from the non-final NotifyConstants fields as they stand at that time.
     * NotificationPresenter treats a missing key as an error.
     */
    public final static Map<String, StringPair> FUNC_CONTENT = new HashMap<String, StringPair>() {{
        put(NotifyConstants.FEATURE_SCAN, new StringPair(getStringRes(R.string.notification_title_scan),
                getStringRes(R.string.notification_content_scan)));
        put(NotifyConstants.FEATURE_EDIT, new StringPair(getStringRes(R.string.notification_title_edit),
                getStringRes(R.string.notification_content_edit)));
        put(NotifyConstants.FEATURE_CONVERT, new StringPair(getStringRes(R.string.notification_title_convert),
                getStringRes(R.string.notification_content_convert)));
        put(NotifyConstants.FEATURE_FILLFORM, new StringPair(getStringRes(R.string.notification_title_form),
                getStringRes(R.string.notification_content_form)));
        put(NotifyConstants.FEATURE_SIGN, new StringPair(getStringRes(R.string.notification_title_sign), getStringRes(R.string.notification_content_sign)));
        put(NotifyConstants.FEATURE_ANNOTATE, new StringPair(getStringRes(R.string.notification_title_annotation),
                getStringRes(R.string.notification_content_annotation)));
    }};
}
