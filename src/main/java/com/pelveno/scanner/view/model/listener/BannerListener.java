/*
 * Callbacks for banner ad events, each receiving a network name, an error text and a position name
 * for the banner.
 */
package com.pelveno.scanner.view.model.listener;

public interface BannerListener {
    void onAdBannerClicked(String nameNetwork, String error,String namePosition);
    void onAdBannerLoaded(String nameNetwork, String error,String namePosition);
    void onAdBannerOpened(String nameNetwork, String error,String namePosition);
    void onAdBannerFailed(String nameNetwork, String error,String namePosition);
    void onAdBannerImpression(String nameNetwork, String error,String namePosition);
}
