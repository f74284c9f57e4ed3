// Stand-in for the MoPub fork the code was built with (served MoPub 5.17.0 has another API; MoPub's ad servers are gone): no ad loads, loads report no fill.
package com.mopub.network;

import java.util.Map;

/** The ad server's response for one ad; its server extras name the loader and placement. */
public class AdResponse {
    private final Map<String, String> serverExtras;

    public AdResponse(Map<String, String> serverExtras) {
        this.serverExtras = serverExtras;
    }

    public Map<String, String> getServerExtras() {
        return serverExtras;
    }
}
