/*
 * Pushes a fixed set of seven user properties to Analytics from values read out of CloudPrefs. The
 * user counts as logged in when the session id is non-empty. When logged out, every property is
 * sent as "0", so values from an earlier login are overwritten. The single instance comes from a
 * holder class and is cached in a static field.
 */
package pu.pdf.doc.share.analytics;

import android.text.TextUtils;

import pu.pdf.doc.share.CloudPrefs;

public class UserProperties {

    private static UserProperties instance;

    private static class Holder {
        private static UserProperties instance = new UserProperties();
    }

    public static UserProperties getInstance(){
        if(instance == null){
            instance = Holder.instance;
        }
        return instance;
    }

    private String getInstallSource(){
        return CloudPrefs.getInstance().getEditInstallFrom();
    }

    private String getAccountSource(){
        String model = CloudPrefs.getInstance().getEditLoginModel();
        // Substrings are checked in order: mail, google, facebook. The first match wins, no match
        // also yields "mail", and a null model would throw.
        if(model.contains("mail")){
            return "mail";
        }
        if(model.contains("google")){
            return "google";
        }
        if(model.contains("facebook")){
            return "facebook";
        }
        return "mail";
    }

    /**
     * 用户属性上报
     */
    public void reportUserProperties(){
        boolean isLogin = !TextUtils.isEmpty(CloudPrefs.getInstance().getWpsSid());
        if(isLogin){
            boolean isClickGetVip = CloudPrefs.getInstance().isGetFreeTrySet();
            // Is true for any positive member time, whether or not that time has already passed.
            boolean isGooglePlayFaildVip = CloudPrefs.getInstance().getMemberTime() > 0L;
            boolean isOpenVipActivity = CloudPrefs.getInstance().isEditEnterPremium();
            // VIP only when the current time is after getNowTime and before getMemberTime.
            // Example: nowTime 100 and memberTime 500 give "1" at time 300 and "0" at time 600.
            boolean isVip = System.currentTimeMillis() <= CloudPrefs.getInstance().getNowTime() || CloudPrefs.getInstance().getMemberTime() <= System.currentTimeMillis() ? false : true;
            Analytics.setUserProperty("login_status", "1");
            Analytics.setUserProperty("account_source", getAccountSource());
            Analytics.setUserProperty("install_source", getInstallSource());
            Analytics.setUserProperty("premium_gp_pay", isGooglePlayFaildVip ? "1" : "0");
            Analytics.setUserProperty("premium_app_get", isClickGetVip ? "1" : "0");
            Analytics.setUserProperty("premium_page_show", isOpenVipActivity ? "1" : "0");
            Analytics.setUserProperty("vip_status", isVip ? "1" : "0");
        }else{
            Analytics.setUserProperty("login_status", "0");
            Analytics.setUserProperty("account_source", "0");
            Analytics.setUserProperty("install_source", "0");
            Analytics.setUserProperty("premium_gp_pay", "0");
            Analytics.setUserProperty("premium_app_get", "0");
            Analytics.setUserProperty("premium_page_show", "0");
            Analytics.setUserProperty("vip_status", "0");
        }
    }

    private UserProperties(){}
}
