/*
 * Registers the three activity routes of the "login" group into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pu.pdf.doc.user.login.ActClearUser;
import pu.pdf.doc.user.login.ActSettingUser;
import pu.pdf.doc.user.subscription.ActMySubscription;

public class ARouter$$Group$$login implements IRouteGroup {
  /**
   * Keys keep their mixed case, as in "/login/ClearUserActivity", while the path stored in each
   * RouteMeta is the lower-case "/login/clearuseractivity". A lookup in this map must therefore
   * match the key's exact case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/ClearUserActivity", RouteMeta.build(RouteType.ACTIVITY, ActClearUser.class, "/login/clearuseractivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/MySubscriptionActivity", RouteMeta.build(RouteType.ACTIVITY, ActMySubscription.class, "/login/mysubscriptionactivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/SettingUserActivity", RouteMeta.build(RouteType.ACTIVITY, ActSettingUser.class, "/login/settinguseractivity", "login", null, -1, Integer.MIN_VALUE));
  }
}
