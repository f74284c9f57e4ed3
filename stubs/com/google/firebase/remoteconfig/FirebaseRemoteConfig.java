// Stand-in for Firebase Remote Config (firebase-config is not served): no server, fetches fail, values are the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** No config server is reachable: the task fails and nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new Exception("Remote Config fetch failed: no config server"));
    }

    /** Nothing was fetched and the code sets no defaults, so every key has the static default "". */
    public String getString(String key) {
        return "";
    }
}
