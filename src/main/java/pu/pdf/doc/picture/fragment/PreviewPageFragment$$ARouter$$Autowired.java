/*
 * Copies the "pdf_refer" and "pdf_refer_detail" strings from a PreviewPageFragment's arguments
 * into its refer and referDetail fields.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreviewPageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any other target type throws ClassCastException, and the arguments Bundle must be set or the
    // reads fail; absent keys leave the fields null.
    PreviewPageFragment substitute = (PreviewPageFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
  }
}
