/*
 * Registers the two activity routes of the "save" group into the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import pu.pdf.doc.document.fileBrowse.savePathDocument.ActFillDirDocument;
import pu.pdf.doc.document.fileBrowse.savePathDocument.ActFillSaveAs;

public class ARouter$$Group$$save implements IRouteGroup {
  /**
   * Only FillDirDocumentActivity records injectable fields: the "pdf_refer_detail" and "pdf_refer"
   * pair, with type code 8. FillSaveAsActivity passes null, so no fields are declared for it.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/save/FillDirDocumentActivity", RouteMeta.build(RouteType.ACTIVITY, ActFillDirDocument.class, "/save/filldirdocumentactivity", "save", new HashMap<String, Integer>() {{put("pdf_refer_detail", 8); put("pdf_refer", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/save/FillSaveAsActivity", RouteMeta.build(RouteType.ACTIVITY, ActFillSaveAs.class, "/save/fillsaveasactivity", "save", null, -1, Integer.MIN_VALUE));
  }
}
