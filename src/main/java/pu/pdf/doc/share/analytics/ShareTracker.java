/*
 * Singleton that logs each share click as a "share_click" event, with the share type under key
 * "click", through Analytics.
 */
package pu.pdf.doc.share.analytics;

/**
 * 分享点击统计
 *
 */
public class ShareTracker {

    private static final class Holder {
        private static final ShareTracker instance = new ShareTracker();
    }

    public static ShareTracker getInstance() {
        return Holder.instance;
    }

    public void logShareClick(String type) {
        Analytics.logKeyValueEvent("share_click", "click", type);
    }
}
