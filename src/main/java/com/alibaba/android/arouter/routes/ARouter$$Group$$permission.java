/*
 * Registers the single route of the "permission" group, mapping
 * "/permission/activity/notification" to the activity class ActNotifyPermission.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pu.pdf.doc.share.permission.ActNotifyPermission;

public class ARouter$$Group$$permission implements IRouteGroup {
  /**
   * The key and the stored path are identical lower-case strings, and the null argument records no
   * injectable fields.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/permission/activity/notification", RouteMeta.build(RouteType.ACTIVITY, ActNotifyPermission.class, "/permission/activity/notification", "permission", null, -1, Integer.MIN_VALUE));
  }
}
