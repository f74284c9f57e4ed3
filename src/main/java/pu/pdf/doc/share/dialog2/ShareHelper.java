/*
 * Drives the app-recommendation share flow: it finds activities that accept plain-text
 * ACTION_SEND, builds an explicit intent carrying a recommendation with the app's Play Store link,
 * and logs which target was picked. Text and subject switch to the converter strings when
 * AppBrandUtils reports the converter brand.
 */
package pu.pdf.doc.share.dialog2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Locale;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.R;
import pu.pdf.doc.share.analytics.Analytics;
import pu.pdf.doc.share.ui.widgets.intent.ShareTargets;
import pu.pdf.doc.share.ui.widgets.target.ShareTarget;
import app.pdf.doc.share.util.AppBrandUtils;

public class ShareHelper {

  /**
   * Substrings tried in order against a chosen package; the first hit's index selects the
   * analytics value.
   */
  private static final String[] recommendPackages = new String[]{
      "mail", "jp.naver.line", "com.whatsapp", "com.facebook", "com.twitter", "com.android.bluetooth",
      "mms", "com.tencent.mm", "com.tencent.mobileqq"
  };

  private static int getRecommendSubjectRes() {
    int recommendSubjectResId = R.string.public_recommend_friend_subject;
    if (AppBrandUtils.isConverter(AppContext.getContext())) {
      recommendSubjectResId = R.string.public_converter_recommend_friend_subject;
    }
    return recommendSubjectResId;
  }

  private static int getRecommendTextRes() {
    int recommendTextResId = R.string.public_recommend_friend;
    if (AppBrandUtils.isConverter(AppContext.getContext())) {
      recommendTextResId = R.string.public_converter_recommend_friend;
    }
    return recommendTextResId;
  }

  public static List<ShareTarget> queryShareTargets(Context context) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setType("text/plain");
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
    return ShareTargets.queryTargets(resolveInfos, packageManager, true);
  }

  public static Intent buildShareIntent(ShareTarget target) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    String googleUrl = String.format("https://play.google.com/store/apps/details?id=%s", AppContext.getContext().getPackageName());
    // The recommend text resource is used as a format string with the Play Store URL as its
    // argument, in the default locale.
    String shareText = String.format(Locale.getDefault(), AppContext.getContext().getResources()
        .getString(getRecommendTextRes()), googleUrl);
    String shareSubject = AppContext.getContext().getResources().getString(getRecommendSubjectRes());
    ComponentName componentName = new ComponentName(target.getPackageName(), target.getActivityName());
    intent.setComponent(componentName);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, shareText);
    intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // The explicit intent is wrapped in an untitled chooser; both carry FLAG_ACTIVITY_NEW_TASK, so
    // they can be started from a non-Activity context.
    return Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  public static void trackRecommendSource(String packageName) {
    // Unmatched packages map to the entry after the known ones
    int recommendIndex = recommendPackages.length;
    for (int i = 0; i < recommendPackages.length; ++i) {
      // First match wins: com.facebook.katana stops at 3. A Gmail package lacks mail, so the next
      // check catches it on the first pass and gives 0, like mail.
      if (packageName.contains(recommendPackages[i])) {
        recommendIndex = i;
        break;
      }
      if (packageName.contains("com.google.android.gm")) {
        recommendIndex = i;
        break;
      }
    }
    // The array needs one entry more than recommendPackages, ten here, for the unmatched index 9.
    String[] map = AppContext.getContext().getResources().getStringArray(
        R.array.als_recommend_map);
    Analytics.logKeyValueEvent("Center", "recommend", map[recommendIndex]);
  }
}
