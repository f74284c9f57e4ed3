/*
 * Commands the pay splash view model sends its host: close, or purchase.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.bootpage.splash.pay;

/**
 * Splash screen command callback
 */

public interface PaySplashCallback {

  void onDismissRequested();

  void onPurchaseRequested();

}
