/*
 * Copies the "pdf_refer", "pdf_refer_detail" and "fragment_from" strings from a
 * SavePictureFragment's arguments into its matching public fields; inject expects that fragment
 * type as target, with its arguments bundle set.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SavePictureFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SavePictureFragment substitute = (SavePictureFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
    substitute.fragmentFrom = substitute.getArguments().getString("fragment_from");
  }
}
