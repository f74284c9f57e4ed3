/*
 * Copies the "pdf_refer" and "pdf_refer_detail" intent extras into an ActEditorConvertBottom's
 * refer and referDetail fields when ARouter injects it, and keeps each field's current value when
 * the extras bundle is null or lacks the key.
 */
package pu.pdf.doc.editor.shell.convert;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActEditorConvertBottom$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ActEditorConvertBottom; any other object throws ClassCastException.
    ActEditorConvertBottom substitute = (ActEditorConvertBottom)target;
    // getString's second argument is the fallback, so a missing key leaves the field unchanged.
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
