/*
 * Copies the route extras pdf_refer and pdf_refer_detail into SavePathChooseActivity's fields.
 * Each field keeps its current value when the intent has no extras or lacks that key. It reads
 * getIntent, so the target's intent must already be set.
 */
package pu.pdf.doc.editor.shell.newpage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SavePathChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a SavePathChooseActivity; any other object fails the cast.
    SavePathChooseActivity substitute = (SavePathChooseActivity)target;
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
