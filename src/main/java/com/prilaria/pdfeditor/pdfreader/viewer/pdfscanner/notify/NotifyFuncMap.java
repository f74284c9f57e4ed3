package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify;

import java.util.HashMap;
import java.util.Map;

import cn.norvavio.base.AppContext;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.notify.model.StringPair;

public class NotifyFuncMap {

    /**
     * Resolved once, when the class first loads, so the app context must already be available.
     */
    private static String getStringRes(int res) {
        return AppContext.getContext2().getString(res);
    }

    /**
     * Keys are the NotifyConstants feature names. Each pair's first and second values are read as
     * the function name and description when the notification is built.
     */
    public final static Map<String, StringPair> FUNC_CONTENT = new HashMap<String, StringPair>() {{
        put(NotifyConstants.FEATURE_SCAN, new StringPair(getStringRes(2131821485),
                getStringRes(2131821475)));
        put(NotifyConstants.FEATURE_EDIT, new StringPair(getStringRes(2131821483),
                getStringRes(2131821473)));
        put(NotifyConstants.FEATURE_CONVERT, new StringPair(getStringRes(2131821482),
                getStringRes(2131821472)));
        put(NotifyConstants.FEATURE_FILLFORM, new StringPair(getStringRes(2131821484),
                getStringRes(2131821474)));
        put(NotifyConstants.FEATURE_SIGN, new StringPair(getStringRes(2131821486), getStringRes(2131821476)));
        put(NotifyConstants.FEATURE_ANNOTATE, new StringPair(getStringRes(2131821481),
                getStringRes(2131821471)));
    }};
}
