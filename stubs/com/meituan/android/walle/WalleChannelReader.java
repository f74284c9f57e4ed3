// Stand-in for Walle's channel reader (com.meituan.android.walle is not served): this build writes no channel block into its APK.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The channel written into the APK signing block, or null when the APK carries none. */
    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }

    /** The APK of this build carries no Walle channel block, so there is no channel info. */
    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
