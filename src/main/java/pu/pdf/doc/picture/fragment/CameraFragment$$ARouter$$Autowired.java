/*
 * Copies the three routing arguments of a CameraFragment out of its arguments Bundle into its
 * refer, referDetail and from fields when ARouter injects it, so the Bundle must already be set.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraFragment substitute = (CameraFragment)target;
    // A key missing from the Bundle leaves the matching field null.
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
    substitute.from = substitute.getArguments().getString("fragment_from");
  }
}
