package pu.pdf.doc.share.facebook;

import android.content.Context;

import com.facebook.appevents.g_2;

import java.lang.ref.SoftReference;

/**
 * One shared instance, built when the class loads. The private constructor blocks any other
 * instance.
 */
public final class AppEventsManager {

  public static AppEventsManager instance = new AppEventsManager();

  private final String tag = AppEventsManager.class.getSimpleName();

  private SoftReference<g_2> cachedRef = null;

  private AppEventsManager() {
  }

  private g_2 createLogger() {
    return null;
  }

  public void init(Context context) {
  }

  public void logEvent(String event, final boolean includeAppId, final boolean facebook) {
  }

}
