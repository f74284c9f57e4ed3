package pu.pdf.doc.pay.debug;

import pu.pdf.doc.share.prefs.DefaultPrefs;

/**
 * The pay server environment picked on the debug server-setting screen ("test", "pre" or
 * "release"), kept in the default preferences; "release" until one is picked.
 */
public class ServerConfig {
    private static final String KEY = "pay_debug_server";

    public static String getServer() {
        return DefaultPrefs.getPref(KEY, "release");
    }

    public static void setServer(String server) {
        DefaultPrefs.putPref(KEY, server);
    }
}
