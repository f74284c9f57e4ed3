/*
 * Stores preferences in SharedPreferences files opened through PreferencesProxy, with one instance
 * shared through getInstance. The primitive getters, setters and removers reload the file named by
 * getPreferenceName into the preferences field on each call. Object storage uses a group file
 * named by the caller and has two formats. putObject and getObject use JSON from a Gson that
 * handles only @Expose fields. putModel and getModel go through writeObject and readObject, which
 * use Java serialization. Writes use commit and return its result, and a type mismatch on a
 * primitive read removes the stored key and returns the default.
 */
package pu.pdf.doc.document.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.norvavio.base.AppContext;
import cn.norvavio.base.color.Logger2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.lang.reflect.Type;

import pu.pdf.doc.document.common.db.persistence.PreferencesProxy;
import pu.pdf.doc.share.widget.toggle.SerializableTag;

public class SharedPreferenceStore implements Preferences {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SharedPreferenceStore instance;
    /**
     * Reassigned by loadPreferences at the start of each primitive accessor, so it is only valid
     * after that call.
     */
    private SharedPreferences preferences;

    /**
     * Static, so every instance shares the one Gson that createGson builds.
     */
    private static Gson gson;

    private SharedPreferenceStore() {
        gson = createGson();
    }

    private static Gson createGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return gson;
    }

    public static SharedPreferenceStore getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceStore();
        }
        return instance;
    }


    // Values are stored as Base64 of the Java-serialized object
    private <T extends Serializable> T readObject(String groupName, String key) {
        T result = null;
        // A missing key returns the empty default, which ends here with null.
        String base64String = PreferencesProxy.open(AppContext.getContext(), groupName).getString(key, "");
        if (base64String == null || base64String.length() == 0) {
            return result;
        }
        byte[] dataBytes = null;
        try {
            // Malformed Base64 throws IllegalArgumentException. It is logged and dataBytes stays
            // null, so the next check returns null.
            dataBytes = Base64.decode(base64String, Base64.DEFAULT);

        } catch (IllegalArgumentException e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        }
        if (dataBytes == null || dataBytes.length == 0) return result;
        ByteArrayInputStream bais = new ByteArrayInputStream(dataBytes);
        ObjectInputStream ois = null;
        try {
            ois = new SafeObjectInputStream(bais);
            // The cast is unchecked, so a stored object of another type fails at the caller's
            // assignment rather than here.
            result = (T) ois.readObject();
            return result;
        } catch (OptionalDataException e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        } catch (IOException e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        } catch (ClassNotFoundException e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        } catch (Exception e) {
            // Any other failure is logged as well, and every catch branch ends with a null result.
            Logger2.log("SPPersistent", e.getMessage(), e);
            return result;
        } finally {
            // Close errors are ignored so they cannot replace the result that was already chosen.
            try {
                if (ois != null) {
                    ois.close();
                }

                bais.close();
            } catch (IOException ignored) {
                ;
            }

        }

        return result;
    }

    private void loadPreferences() {
        preferences = PreferencesProxy.open(AppContext.getContext(), getPreferenceName());
    }

    private boolean writeObject(String groupName, String key, Serializable obj) {
        boolean isSuccess = false;
        // The group file is separate from the fixed file used by the primitive accessors.
        SharedPreferences sp = PreferencesProxy.open(AppContext.getContext(), groupName);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bao);
            oos.writeObject(obj);
            // Removes the line breaks that Base64.DEFAULT inserts, so the value is stored as a
            // single line.
            String base64String = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT).replaceAll("\n", "");
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, base64String);
            // commit writes synchronously and reports whether the write succeeded; an exception
            // leaves isSuccess false.
            isSuccess = editor.commit();
        } catch (IOException e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        } catch (Exception e) {
            Logger2.log("SPPersistent", e.getMessage(), e);
        } finally {
            try {
                if (oos != null) {
                    oos.flush();
                    oos.close();
                }

                bao.flush();
                bao.close();
            } catch (IOException ignored) {
                ;
            }

        }

        return isSuccess;
    }

    @Override
    public int getIntValue(ValueProvider key, int defValue) {
        loadPreferences();
        try {
            // Throws ClassCastException if the key already holds a value that is not an int.
            return preferences.getInt(key.getString(), defValue);
        } catch (ClassCastException e) {
            // Removes the value of the wrong type so that later reads fall back to the default.
            removeKey(key);
            Logger2.log("SPPersistent", e.getMessage(), e);
        }
        return defValue;
    }

    @Override
    public <T> boolean putObject(String groupName, String key, T t) {
        boolean isSuccess = false;
        try {
            // Gson turns a null t into the text "null", which is not empty, so it is still stored.
            String objectStr = createGson().toJson(t);
            if (!TextUtils.isEmpty(objectStr)) {
                SharedPreferences sp = PreferencesProxy.open(AppContext.getContext(), groupName);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, objectStr);
                isSuccess = editor.commit();
            }
        } catch (Exception e) {
            // Serialization or write errors are printed and the method returns false.
            e.printStackTrace();
        }
        return isSuccess;
    }

    @Override
    public <T extends SerializableTag> boolean putModel(String groupName, String key, T model) {
        // Stored as serialized Base64, not JSON, so the value can only be read back with getModel.
        return writeObject(groupName, key, model);
    }

    @Override
    public <T extends SerializableTag> T getModel(String groupName, String key) {
        return readObject(groupName, key);
    }

    @Override
    public <T> T getObject(String groupName, String key, Type type) {
        T result = null;
        try {
            String objectStr = PreferencesProxy.open(AppContext.getContext(), groupName).getString(key, "");
            if (!TextUtils.isEmpty(objectStr)) {
                // Passing a Type allows generic targets such as a parameterized list. Invalid JSON
                // is caught below and gives null.
                result = createGson().fromJson(objectStr, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        loadPreferences();
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // Drops the value of the wrong type by its raw key so the next read returns the
            // default.
            remove(key);
            Logger2.log("SPPersistent", e.getMessage(), e);
        }
        return defaultValue;
    }

    public boolean removeKey(ValueProvider key) {
        loadPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key.getString());
        return editor.commit();
    }

    @Override
    public boolean putBoolean(String key, boolean value) {
        loadPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    @Override
    public boolean putLong(String key, long value) {
        loadPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    @Override
    public boolean remove(String key) {
        loadPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Names the file used by every primitive accessor and by remove and removeKey.
     */
    protected String getPreferenceName() {
        return "public_default";
    }
}
