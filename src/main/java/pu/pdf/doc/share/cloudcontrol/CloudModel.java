/*
 * Contract for the key-value store behind each config source. CloudControl checks containsKey and
 * isEnabled before calling get, and InitChain writes its marker with put.
 */
package pu.pdf.doc.share.cloudcontrol;

import android.content.Context;

import java.util.Map;

public interface CloudModel {

    boolean isInitialized();

    boolean containsKey(String key);

    void init(Context context);

    <T> T get(String key, Class<?> clazz);

    <T> void put(String key, T obj);

    boolean isEnabled(String property);

    Context getContext();

    long getInitTime();

    void putMap(String key, Map<Integer, String> map);

    Map<Integer, String> getMap(String key);

}
