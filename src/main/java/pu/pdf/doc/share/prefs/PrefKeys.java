package pu.pdf.doc.share.prefs;

import android.content.Context;

import java.util.Locale;

/**
 * Preference keys of the editor and the document reuse flag.
 */
public class PrefKeys {
    /** Preference: the editor toolbar guide was shown. */
    public static final String EDIT_GUIDE_SHOWN = "edit_guide_shown";

    /** A convert request reuses the document already open in the reader. */
    public static boolean reuseOpenedDocument;

    /** Language tag of the app's current locale, e.g. "en-US". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}
