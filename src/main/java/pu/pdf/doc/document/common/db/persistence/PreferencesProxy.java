package pu.pdf.doc.document.common.db.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the module's named preference groups (radar settings, record store, object store). Each
 * group is a private SharedPreferences file of the given name.
 */
public final class PreferencesProxy {

    private PreferencesProxy() {
    }

    public static SharedPreferences open(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
