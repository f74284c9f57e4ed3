/*
 * Registers six routes of the "pdf" group in the caller's map: four fragment classes under the
 * "shell" prefix and two activities under the "toolbar" prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.editor.m.f.c.thumbnail.ThumbnailPreviewFragment;
import pu.pdf.doc.editor.m.search.SearchFragment;
import pu.pdf.doc.editor.textedit.TextEditorFragment;
import pu.pdf.doc.editor.shell.toolbar.ActShareDialog;
import pu.pdf.doc.editor.shell.toolbar.ActShareDialogNewPanel;
import pu.pdf.doc.editor.shell.toolbar.ToolBarFragment;

public class ARouter$$Group$$pdf implements IRouteGroup {
  /**
   * Each key is mixed case and its stored path is the lower-case form. For example,
   * "/pdf/shell/SearchFragment" is stored as "/pdf/shell/searchfragment". Every route here uses
   * priority -1 and Integer.MIN_VALUE as extra.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pdf/shell/SearchFragment", RouteMeta.build(RouteType.FRAGMENT, SearchFragment.class, "/pdf/shell/searchfragment", "pdf", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdf/shell/TextEditorFragment", RouteMeta.build(RouteType.FRAGMENT, TextEditorFragment.class, "/pdf/shell/texteditorfragment", "pdf", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdf/shell/ThumbnailPreviewFragment", RouteMeta.build(RouteType.FRAGMENT, ThumbnailPreviewFragment.class, "/pdf/shell/thumbnailpreviewfragment", "pdf", null, -1, Integer.MIN_VALUE));
    // Only ToolBarFragment records a parameter map. Its one field, "pdf_refer", carries type code
    // 8, so the router can fill that field from a value passed with the route.
    atlas.put("/pdf/shell/ToolBarFragment", RouteMeta.build(RouteType.FRAGMENT, ToolBarFragment.class, "/pdf/shell/toolbarfragment", "pdf", new HashMap<String, Integer>() {{put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/pdf/toolbar/ShareDialogActivity", RouteMeta.build(RouteType.ACTIVITY, ActShareDialog.class, "/pdf/toolbar/sharedialogactivity", "pdf", null, -1, Integer.MIN_VALUE));
    atlas.put("/pdf/toolbar/ShareDialogNewPanelActivity", RouteMeta.build(RouteType.ACTIVITY, ActShareDialogNewPanel.class, "/pdf/toolbar/sharedialognewpanelactivity", "pdf", null, -1, Integer.MIN_VALUE));
  }
}
