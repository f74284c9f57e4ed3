/*
 * Callbacks for native ad events, each receiving a network name, an error text and a native type
 * string.
 */
package com.pelveno.scanner.view.model.listener;

public interface NativeListener {
    void onAdNativeClicked(String nameNetwork, String error,String typeNative);
    void onAdNativeLoaded(String nameNetwork, String error,String typeNative);
    void onAdNativeOpened(String nameNetwork, String error,String typeNative);
    void onAdNativeFailed(String nameNetwork, String error,String typeNative);
    void onAdNativeImpression(String nameNetwork, String error,String typeNative);
}
