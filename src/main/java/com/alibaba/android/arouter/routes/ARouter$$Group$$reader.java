/*
 * Registers the single route of the "reader" group, sending "/reader/PDFReader" to the activity
 * ActPDFEditor.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.editor.ActPDFEditor;

public class ARouter$$Group$$reader implements IRouteGroup {
  /**
   * This route records two injectable fields, "pdf_refer_detail" and "pdf_refer", both with type
   * code 8.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/reader/PDFReader", RouteMeta.build(RouteType.ACTIVITY, ActPDFEditor.class, "/reader/pdfreader", "reader", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
  }
}
