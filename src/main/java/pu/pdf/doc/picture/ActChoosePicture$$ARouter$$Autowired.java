/*
 * Copies the "pdf_refer" and "pdf_refer_detail" intent extras into the matching public fields of
 * an ActChoosePicture passed to inject.
 */
package pu.pdf.doc.picture;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActChoosePicture$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActChoosePicture substitute = (ActChoosePicture)target;
    // Bundle.getString with a default keeps the field's current value when the key is missing, and
    // the null check keeps it when the intent has no extras at all.
    substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    substitute.referDetail = substitute.getIntent().getExtras() == null ? substitute.referDetail : substitute.getIntent().getExtras().getString("pdf_refer_detail", substitute.referDetail);
  }
}
