/*
 * Loads and saves the converter settings as JSON under a single preference key. loadConfig parses
 * the stored JSON. When nothing is stored, it builds defaults and saves them, so later loads read
 * the stored copy.
 */
package pu.pdf.doc.converter.library.settings;

import android.text.TextUtils;

import com.google.gson.Gson;

import pu.pdf.doc.converter.library.ConverterConfig;
import pu.pdf.doc.converter.library.config.ConvertConfig;
import pu.pdf.doc.share.prefs.DefaultPrefs;

public class ConverterConfigs {
    private static ConvertConfig createDefaultConfig() {
        ConvertConfig config = new ConvertConfig();
        config.maxFileSize = ConverterConfig.getMaxCount();
        config.vipMaxFileSize = 100L;
        config.maxPageSize = 55.87f;
        // Persisting here means the defaults are created only once.
        saveConfig(config);
        return config;
    }

    public static ConvertConfig loadConfig() {
        String json = DefaultPrefs.getPref("default_converter_key", "");
        // An empty string, which is also the fallback when the key is absent, leads to defaults.
        // Stored text that Gson cannot parse makes fromJson throw instead.
        if (!TextUtils.isEmpty(json)) {
            return (ConvertConfig) new Gson().fromJson(json, ConvertConfig.class);
        }
        return createDefaultConfig();
    }

    public static void saveConfig(ConvertConfig config) {
        DefaultPrefs.putPref("default_converter_key", new Gson().toJson(config));
    }
}
