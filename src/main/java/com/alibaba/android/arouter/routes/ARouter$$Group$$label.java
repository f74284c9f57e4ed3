/*
 * Registers the seven routes of the "label" group. Each route maps a path string to a RouteMeta
 * that names an activity class, so a path in this group can be resolved to the class to start. The
 * single method, loadInto, writes into the map the caller passes in. The class holds no state of
 * its own, so every call puts the same seven entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import pu.pdf.doc.document.label.ActFavoriteAndLabels;
import pu.pdf.doc.document.label.labelChoose.ActLabelChoose;
import pu.pdf.doc.document.label.labelEmpty.ActLabelEmpty;
import pu.pdf.doc.document.label.labelFilter.ActLabelFilter;
import pu.pdf.doc.document.label.labelManagement.ActLabelManagement;
import pu.pdf.doc.document.label.labelModify.ActLabelModify;
import pu.pdf.doc.document.label.labelResult.ActLabelResult;

public class ARouter$$Group$$label implements IRouteGroup {
  /**
   * Each key equals the path passed to RouteMeta.build, all in group "label", with a null
   * parameter map, priority -1 and Integer.MIN_VALUE as extra. Putting a key the map already holds
   * replaces its earlier RouteMeta. The "list" and "main" keys lead to ActLabelResult and
   * ActFavoriteAndLabels, so callers depend on the key, not on the class name.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/label/choose/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelChoose.class, "/label/choose/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/empty/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelEmpty.class, "/label/empty/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/filter/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelFilter.class, "/label/filter/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/list/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelResult.class, "/label/list/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/main/activity", RouteMeta.build(RouteType.ACTIVITY, ActFavoriteAndLabels.class, "/label/main/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/management/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelManagement.class, "/label/management/activity", "label", null, -1, Integer.MIN_VALUE));
    atlas.put("/label/modify/activity", RouteMeta.build(RouteType.ACTIVITY, ActLabelModify.class, "/label/modify/activity", "label", null, -1, Integer.MIN_VALUE));
  }
}
