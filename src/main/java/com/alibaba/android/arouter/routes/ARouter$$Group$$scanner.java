/*
 * Registers the single "scanner" route, mapping "/scanner/edit/EditActivity" to the activity
 * ActEdit.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.scanner.edit.ActEdit;

public class ARouter$$Group$$scanner implements IRouteGroup {
  /**
   * One injectable field, "pdf_refer", is recorded with type code 8, and the stored path is the
   * key in lower case.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scanner/edit/EditActivity", RouteMeta.build(RouteType.ACTIVITY, ActEdit.class, "/scanner/edit/editactivity", "scanner", new HashMap<String, Integer>() {{put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
  }
}
