/*
 * Maps a store kind to a Preferences implementation: getDefault asks getStore for SP, which
 * returns the SharedPreferenceStore singleton, and an unmatched kind leaves the result null.
 */
package pu.pdf.doc.document.prefs;

public class PreferenceFactory {
    public enum StoreKind {
        SP
    }

    public static Preferences getDefault() {
        return getStore(StoreKind.SP);
    }

    public static Preferences getStore(StoreKind kind) {
        Preferences result = null;
        switch (kind) {
            case SP:
                result = SharedPreferenceStore.getInstance();
                break;
            default:
                break;
        }

        return result;
    }
}
