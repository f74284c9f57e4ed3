/*
 * Exposes one shared manager created at class load through a public static field. The private
 * constructor stops other instances, and the manager keeps a tag string and a soft-reference slot
 * for an AppEventsLogger.
 */
package pu.pdf.doc.share.facebook;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.SoftReference;

public final class AppEventsManager {

  public static AppEventsManager instance = new AppEventsManager();

  private final String tag = AppEventsManager.class.getSimpleName();

  private SoftReference<AppEventsLogger> cachedRef = null;

  private AppEventsManager() {
  }

  private AppEventsLogger createLogger() {
    return null;
  }

  public void init(Context context) {
  }

  public void logEvent(String event, final boolean includeAppId, final boolean facebook) {
  }

}
