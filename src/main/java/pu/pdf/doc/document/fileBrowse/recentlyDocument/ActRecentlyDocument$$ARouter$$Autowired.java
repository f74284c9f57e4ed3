/*
 * Copies the "pdf_refer" and "pdf_refer_detail" string extras from the launching intent into the
 * matching fields of an ActRecentlyDocument, through ARouter's ISyringe injection hook.
 */
package pu.pdf.doc.document.fileBrowse.recentlyDocument;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActRecentlyDocument$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActRecentlyDocument substitute = (ActRecentlyDocument)target;
    // If the intent has no extras or lacks the key, the field keeps its current value, so
    // referDetail keeps its initializer; a key present with an empty string overwrites it.
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
