/*
 * Static helpers that carry SharedPreferences operations in Bundle form. Requests arrive as
 * Bundles keyed by data_key and default_value, and results go back under data_result. Errors
 * travel as a Bundle of flag, class name and message, which rethrowException turns back into a
 * RuntimeException. Bundles hold string lists while preferences hold string sets, so values switch
 * between ArrayList and Set in each direction. getPreferencesUri builds a content URI string from
 * the package name, and lastPathSegment pulls the final segment out of a Uri.
 */
package pu.pdf.doc.document.common.db.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import cn.norvavio.base.color.Logger2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class PrefsBundleHelper {

    static final String BUNDLE_KEY_DATA_KEY = "data_key";
    static final String BUNDLE_KEY_DATA_DEFAULT_VALUE = "default_value";

    static final String BUNDLE_KEY_EXCEPTION_CALLED = "operation_has_exception";
    static final String BUNDLE_KEY_EXCEPTION_NAME = "exception_name";
    static final String BUNDLE_KEY_EXCEPTION_MESSAGE = "exception_msg";

    static final String BUNDLE_KEY_DATA_RESULT = "data_result";

    private static final String EMPTY_MSG = "Unknown Exception!!!";

    /**
     * Logs a failure the caller recovers from. Any Throwable raised while logging, including the
     * one from getMessage on a null exception, is swallowed so it never escapes.
     */
    static void logFallbackError(Throwable exception) {
        try {
            Logger2.e("KSharedPreferences", "KSP error, fallback: " + exception.getMessage(), exception);
        } catch (Throwable ignored) {

        }
    }

    static Bundle writeBundle(SharedPreferences preferences, Bundle dataBundle,
                              boolean clear, boolean async) {
        // All changes go through one editor, so the clear and the puts take effect together in a
        // single apply or commit.
        SharedPreferences.Editor editor = preferences.edit();

        if (clear) {
            editor.clear();
        }

        // Keys are handled one by one. An ArrayList becomes a string set, so duplicates collapse:
        // for example, [x, x, y] is stored as {x, y}.
        for (String key : dataBundle.keySet()) {
            Object v = dataBundle.get(key);
            // A null value deletes the key, e.g. {"a": null} removes a; values of any type not
            // listed below, such as Double, are skipped.
            if (v == null) {
                editor.remove(key);
            } else if (v instanceof String) {
                editor.putString(key, (String) v);
            } else if (v instanceof ArrayList) {
                // KSP: ArrayList to SET<String>
                // noinspection unchecked
                editor.putStringSet(key, PrefsBundleHelper.listToSet((ArrayList<String>) v));
            } else if (v instanceof Integer) {
                editor.putInt(key, (Integer) v);
            } else if (v instanceof Long) {
                editor.putLong(key, (Long) v);
            } else if (v instanceof Float) {
                editor.putFloat(key, (Float) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(key, (Boolean) v);
            }
        }

        Bundle resBundle = new Bundle(1);

        // apply writes in the background and gives no result, so true is reported; commit blocks
        // and reports whether the write succeeded.
        if (async) {
            editor.apply();
            resBundle.putBoolean(BUNDLE_KEY_DATA_RESULT, true);
        } else {
            boolean result = editor.commit();
            resBundle.putBoolean(BUNDLE_KEY_DATA_RESULT, result);
        }

        return resBundle;

    }

    /**
     * getType picks the typed getter by exact method name, and an unknown name returns an empty
     * Bundle with no data_result. A missing default in dataBundle falls back to Bundle's own
     * defaults (null, 0, 0L, 0f, false).
     */
    static Bundle getTypedValue(SharedPreferences preferences, String getType, Bundle dataBundle) {
        String key = dataBundle.getString(BUNDLE_KEY_DATA_KEY);

        Bundle bundle = new Bundle(1);

        if ("getString".equals(getType)) {
            String defVal = dataBundle.getString(BUNDLE_KEY_DATA_DEFAULT_VALUE);
            String resultVal = preferences.getString(key, defVal);
            bundle.putString(BUNDLE_KEY_DATA_RESULT, resultVal);
            return bundle;
        }

        if ("getStringSet".equals(getType)) {
            ArrayList<String> defVal = dataBundle.getStringArrayList(BUNDLE_KEY_DATA_DEFAULT_VALUE);

            // The default list becomes a set and the stored set comes back as a list, so element
            // order is not kept; a null default with a missing key yields a null result list.
            Set<String> resultVal = preferences.getStringSet(key, PrefsBundleHelper.listToSet(defVal));
            ArrayList<String> resultArr = PrefsBundleHelper.setToArrayList(resultVal);
            bundle.putStringArrayList(BUNDLE_KEY_DATA_RESULT, resultArr);
            return bundle;
        }

        if ("getInt".equals(getType)) {
            int defVal = dataBundle.getInt(BUNDLE_KEY_DATA_DEFAULT_VALUE);
            int resultVal = preferences.getInt(key, defVal);
            bundle.putInt(BUNDLE_KEY_DATA_RESULT, resultVal);
            return bundle;
        }

        if ("getLong".equals(getType)) {
            long defVal = dataBundle.getLong(BUNDLE_KEY_DATA_DEFAULT_VALUE);
            long resultVal = preferences.getLong(key, defVal);
            bundle.putLong(BUNDLE_KEY_DATA_RESULT, resultVal);
            return bundle;
        }

        if ("getFloat".equals(getType)) {
            float defVal = dataBundle.getFloat(BUNDLE_KEY_DATA_DEFAULT_VALUE);
            float resultVal = preferences.getFloat(key, defVal);
            bundle.putFloat(BUNDLE_KEY_DATA_RESULT, resultVal);
            return bundle;
        }

        if ("getBoolean".equals(getType)) {
            boolean defVal = dataBundle.getBoolean(BUNDLE_KEY_DATA_DEFAULT_VALUE);
            boolean resultVal = preferences.getBoolean(key, defVal);
            bundle.putBoolean(BUNDLE_KEY_DATA_RESULT, resultVal);
            return bundle;
        }

        return bundle;
    }

    static Bundle getAllAsBundle(SharedPreferences preferences) {
        // Copies every stored entry; entries with null values are dropped by mapToBundle.
        return mapToBundle(preferences.getAll());
    }

    static Bundle containsKeyResult(SharedPreferences preferences, Bundle dataBundle) {
        String key = dataBundle.getString(BUNDLE_KEY_DATA_KEY);
        Bundle bundle = new Bundle(1);
        bundle.putBoolean(BUNDLE_KEY_DATA_RESULT, preferences.contains(key));
        return bundle;
    }

    static Bundle mapToBundle(Map<String, ?> sourceMap) {
        // A null map yields the shared Bundle.EMPTY rather than a fresh Bundle, so callers should
        // not write into the result.
        if (sourceMap == null) {
            return Bundle.EMPTY;
        }
        Bundle bundle = new Bundle();
        for (String key : sourceMap.keySet()) {
            Object value = sourceMap.get(key);
            if (value == null) {
                continue;
            }
            // Only the six preference value types are copied; a Set is taken to hold strings and
            // becomes an ArrayList.
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Set) {
                // noinspection unchecked
                bundle.putStringArrayList(key, PrefsBundleHelper.setToArrayList((Set<String>) value));
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }

        return bundle;
    }

    /**
     * Inverse of mapToBundle: each ArrayList becomes a HashSet and other non-null values are
     * copied as they are. A null bundle gives an empty map.
     */
    static Map<String, ?> bundleToMap(Bundle bundle) {
        final Map<String, Object> map = new HashMap<>();

        if (bundle == null) {
            return map;
        }

        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }
            if (value instanceof ArrayList) {
                // noinspection unchecked
                map.put(key, PrefsBundleHelper.listToSet((ArrayList<String>) value));
            } else {
                map.put(key, value);
            }
        }

        return map;
    }

    static ArrayList<String> setToArrayList(Set<String> set) {
        if (set == null) {
            return null;
        }

        // Null passes through as null so a missing value stays missing; otherwise a new list is
        // built, so later changes to the set do not affect it.
        return new ArrayList<>(set);
    }

    static Set<String> listToSet(ArrayList<String> list) {
        if (list == null) {
            return null;
        }

        // Same null rule as setToArrayList; the HashSet drops duplicate strings.
        return new HashSet<>(list);
    }

    static void requireNonNullBundle(Bundle bundle) {
        // Throws NullPointerException with this message when bundle is null.
        Objects.requireNonNull(bundle, "Bundle is null!");
    }

    /**
     * The flag is always set, so even a null Throwable yields an error Bundle, recorded as
     * RuntimeException with the fallback message.
     */
    static Bundle exceptionToBundle(Throwable e) {
        Bundle exBundle = new Bundle();
        exBundle.putBoolean(BUNDLE_KEY_EXCEPTION_CALLED, true);
        if (e == null) {
            e = new RuntimeException(EMPTY_MSG);
        }
        exBundle.putString(BUNDLE_KEY_EXCEPTION_NAME, e.getClass().getName());
        exBundle.putString(BUNDLE_KEY_EXCEPTION_MESSAGE, e.getMessage() == null ? EMPTY_MSG : e.getMessage());
        return exBundle;
    }


    /**
     * Does nothing for null or for a Bundle without the error flag. Otherwise it looks up the
     * saved class name and its (String) constructor by reflection. For example,
     * java.lang.IllegalStateException with message "bad" is rebuilt and thrown. Any lookup
     * failure, or a type that is not a RuntimeException such as IOException, falls back to a plain
     * RuntimeException with the fallback message, and the saved message is lost.
     */
    static void rethrowException(Bundle result) {
        if (result == null) {
            return;
        }
        if (result.containsKey(BUNDLE_KEY_EXCEPTION_CALLED)) {
            String exName = result.getString(BUNDLE_KEY_EXCEPTION_NAME);
            String exMsg = result.getString(BUNDLE_KEY_EXCEPTION_MESSAGE);

            RuntimeException exception = null;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Throwable> exClass = (Class<? extends Throwable>) Class.forName(exName);
                Constructor<? extends Throwable> exConstructor = exClass.getConstructor(String.class);
                Object o = exConstructor.newInstance(exMsg);
                if (o instanceof RuntimeException) {
                    exception = (RuntimeException) o;
                }
            } catch (Throwable ignored) {

            }
            if (exception == null) {
                exception = new RuntimeException(EMPTY_MSG);
            }
            throw exception;
        }
    }

    static String getPreferencesUri(Context context) {
        return String.format("content://%s.preferences", context.getPackageName());
    }

    static String lastPathSegment(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        // With no path segments the index becomes -1 and get throws an index exception.
        return pathSegments.get(pathSegments.size() - 1);
    }

}
