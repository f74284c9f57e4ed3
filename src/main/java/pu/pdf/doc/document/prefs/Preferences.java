/*
 * Declares a preferences store for key-value data and for objects saved under a spec and a key.
 */
package pu.pdf.doc.document.prefs;

import java.lang.reflect.Type;

import pu.pdf.doc.share.widget.toggle.SerializableTag;

public interface Preferences {
    <T> boolean putObject(String spec, String key, T data);

    <T extends SerializableTag> boolean putModel(String spec, String key, T data);

    <T extends SerializableTag> T getModel(String spec, String key);

    <T> T getObject(String spec, String key, Type type);

    boolean getBoolean(String key, boolean defaultValue);

    boolean putBoolean(String key, boolean b);

    boolean putLong(String key, long l);

    boolean remove(String key);

    /**
     * Reads an int for the key supplied by the provider, returning defValue when no value is
     * available.
     */
    int getIntValue(ValueProvider provider, int defValue);

}
