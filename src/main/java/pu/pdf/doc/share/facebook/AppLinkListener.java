/*
 * Keeps the AppEventsManager it was built with, for use when app link data arrives.
 */
package pu.pdf.doc.share.facebook;

class AppLinkListener {

  final AppEventsManager appEventsManager;

  AppLinkListener(AppEventsManager appEventsManager) {
    this.appEventsManager = appEventsManager;
  }

  public void onAppLinkFetched(com.facebook.applinks.AppLinkData appLinkData) {

  }

}
