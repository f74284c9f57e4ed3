/*
 * Copies the "pdf_refer" and "pdf_refer_detail" intent extras into ActToolDocument's refer and
 * referDetail fields. When the intent has no extras, or a key is missing, the field keeps its
 * current value.
 */
package pu.pdf.doc.document.tooldocument.new_document;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ActToolDocument$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActToolDocument substitute = (ActToolDocument)target;
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);

  }
}
