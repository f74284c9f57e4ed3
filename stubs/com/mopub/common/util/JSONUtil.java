// Stand-in for the JSON helper of the MoPub fork the code was built with (not in the served MoPub 5.17.0), on the served Gson.
package com.mopub.common.util;

import com.google.gson.Gson;

public final class JSONUtil {
    private static final Gson GSON = new Gson();

    private JSONUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
