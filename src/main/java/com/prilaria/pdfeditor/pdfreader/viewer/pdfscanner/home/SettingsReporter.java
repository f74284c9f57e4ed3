/*
 * Reports the user's cloud-storage connections and a feature-lock flag to analytics through a
 * single eagerly created instance. reportSettings reads CloudPrefs and AppSettings at call time,
 * so each report reflects whatever is stored when it is invoked.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.home;

import android.content.Context;
import android.os.Bundle;

import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.R;
import pu.pdf.doc.share.CloudPrefs;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.database.setting.AppSettings;

public final class SettingsReporter {

    private static SettingsReporter instance = new SettingsReporter();

    private SettingsReporter() {
    }

    public static SettingsReporter getInstance() {
        return instance;
    }

    /**
     * Logs one "settings" event whose three cloud values are the localized on/off label texts, so
     * the logged strings follow the device language. The feature-lock state is sent separately as
     * a resource event.
     */
    public void reportSettings(Context context) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("cloudDropbox", context.getResources().getString(
                CloudPrefs.getInstance().hasDropBoxToken() ? R.string.als_settings_label_on : R.string.als_settings_label_off));
        bundle1.putString("cloudGoogleDrive", context.getResources().getString(
                CloudPrefs.getInstance().hasGoogleAccount() ? R.string.als_settings_label_on : R.string.als_settings_label_off));
        bundle1.putString("cloudOneDrive", context.getResources().getString(
                CloudPrefs.getInstance().isOneDriveEnabled() ? R.string.als_settings_label_on : R.string.als_settings_label_off));
        Analytics.logEventWithParams("settings", bundle1);
        Analytics.logResourceEvent("settings", "label", AppSettings.isFeatureLocked(context) ? R.string.als_settings_label_on : R.string.als_settings_label_off);
    }

    public void clearSettings(Context context) {

    }
}
