/*
 * Registers the three activity routes of the "main" group, binding path keys to ActMain, ActMine
 * and ActEditorAbout in the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.about.ActEditorAbout;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.ActMain;
import com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.mine.ActMine;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * "/main/UserActivity" leads to ActMine, so the key and not the class name is what callers
   * match. Keys are mixed case, while each stored path is the same text in lower case, and none of
   * these routes records a parameter map.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, ActMain.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/UserActivity", RouteMeta.build(RouteType.ACTIVITY, ActMine.class, "/main/useractivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/about/EditorAboutActivity", RouteMeta.build(RouteType.ACTIVITY, ActEditorAbout.class, "/main/about/editoraboutactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
