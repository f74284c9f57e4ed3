/*
 * Fills an EditPictureFragment's refer and referDetail fields from the pdf_refer and
 * pdf_refer_detail entries of its arguments Bundle when ARouter injects it. A missing key yields
 * null.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditPictureFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditPictureFragment substitute = (EditPictureFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
  }
}
