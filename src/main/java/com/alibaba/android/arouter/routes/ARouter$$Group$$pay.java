/*
 * Registers the single "pay" route as a PROVIDER entry, so its path resolves to the service class
 * PayConfigServiceImpl rather than to a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pu.pdf.doc.pay.service.PayConfigServiceImpl;

public class ARouter$$Group$$pay implements IRouteGroup {
  /**
   * The key and the stored path are the same lower-case string.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pay/global/config/service", RouteMeta.build(RouteType.PROVIDER, PayConfigServiceImpl.class, "/pay/global/config/service", "pay", null, -1, Integer.MIN_VALUE));
  }
}
