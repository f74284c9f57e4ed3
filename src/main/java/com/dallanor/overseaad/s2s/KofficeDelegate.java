package com.dallanor.overseaad.s2s;

import java.util.Map;

/**
 * What the overseas ad SDK asks of the app: the signed-in user, whether the user's privilege waives
 * ads, and where ad events are reported.
 */
public abstract class KofficeDelegate {
    public abstract String getUserId();

    public abstract boolean isPrivilege();

    public abstract boolean isSignIn();

    public abstract void reportAd2FB(String eventName, Map<String, String> params);
}
