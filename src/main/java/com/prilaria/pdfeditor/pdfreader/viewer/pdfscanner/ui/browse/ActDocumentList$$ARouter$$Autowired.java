/*
 * Fills ActDocumentList's refer and referDetail fields from the launching intent's "pdf_refer" and
 * "pdf_refer_detail" extras. When the intent has no extras, or a key is missing, the field keeps
 * its current value, so injection never replaces an existing value with null. Injection needs to
 * happen before initViews copies these fields into the adapter.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.browse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActDocumentList$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActDocumentList substitute = (ActDocumentList)target;
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
