/*
 * Copies the "pdf_refer" and "pdf_refer_detail" string extras from the launching intent into the
 * matching public fields of an ActPhoneDocument passed to inject. When the intent has no extras,
 * or a key is missing, the field keeps the value it already had. It also looks up ARouter's
 * SerializationService.
 */
package pu.pdf.doc.document.fileBrowse.phoneDocument;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActPhoneDocument$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActPhoneDocument substitute = (ActPhoneDocument)target;
    // getString with a default returns the current field value when the key is absent, so a
    // missing extra never clears a preset value.
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
