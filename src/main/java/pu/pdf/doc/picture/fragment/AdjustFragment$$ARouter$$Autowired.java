/*
 * ARouter injector that copies an AdjustFragment's "pdf_refer" and "pdf_refer_detail" string
 * arguments into its refer and referDetail fields. It reads getArguments, so it must run after the
 * fragment's arguments have been set.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AdjustFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target has to be an AdjustFragment, or the cast fails.
    AdjustFragment substitute = (AdjustFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
  }
}
