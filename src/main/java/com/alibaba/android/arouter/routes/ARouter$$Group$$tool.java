/*
 * Registers the three activity routes of the "tool" group, two of which declare fields for
 * injection.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.document.tooldocument.ActSearchCloudDocument;
import pu.pdf.doc.document.tooldocument.new_document.ActToolDocument;
import pu.pdf.doc.document.tooldocument.new_document.ActToolNewDocument;

public class ARouter$$Group$$tool implements IRouteGroup {
  /**
   * NewToolDocumentActivity records three fields: it adds "tool_document" to the
   * "pdf_refer_detail" and "pdf_refer" pair that ToolDocumentActivity also records, all with type
   * code 8. SearchCloudDocumentActivity records none.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tool/NewToolDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, ActToolNewDocument.class, "/tool/newtooldocumentactivity", "tool", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); put("tool_document", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/tool/SearchCloudDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, ActSearchCloudDocument.class, "/tool/searchclouddocumentactivity", "tool", null, -1, Integer.MIN_VALUE));
    atlas.put("/tool/ToolDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, ActToolDocument.class, "/tool/tooldocumentactivity", "tool", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
  }
}
