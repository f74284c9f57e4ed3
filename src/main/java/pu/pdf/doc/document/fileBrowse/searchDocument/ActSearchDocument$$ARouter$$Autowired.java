/*
 * Copies the launching intent's pdf_refer and pdf_refer_detail extras into ActSearchDocument's
 * refer and referDetail fields. Each field keeps its current value when the intent has no extras
 * at all or lacks that key, because getString is given the field's own value as the default. Both
 * fields stay null if nothing was set before.
 */
package pu.pdf.doc.document.fileBrowse.searchDocument;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ActSearchDocument$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActSearchDocument substitute = (ActSearchDocument)target;
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
