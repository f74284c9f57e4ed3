/*
 * Callbacks for full-screen ad events, including dismissal, each receiving a network name and an
 * error text.
 */
package com.pelveno.scanner.view.model.listener;

public interface FullListener {
    void onAdClicked(String nameNetwork, String error);

    void onAdLoaded(String nameNetwork, String error);

    void onAdOpened(String nameNetwork, String error);

    void onAdFailed(String nameNetwork, String error);

    void onAdImpression(String nameNetwork, String error);
    void onAdDismiss(String nameNetwork, String error);
}
