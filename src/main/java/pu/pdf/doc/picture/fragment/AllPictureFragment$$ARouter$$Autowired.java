/*
 * Copies the route arguments stored under pdf_refer and pdf_refer_detail from an
 * AllPictureFragment's argument bundle into its refer and referDetail fields, after first fetching
 * the ARouter serialization service.
 */
package pu.pdf.doc.picture.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AllPictureFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be an AllPictureFragment; any other object throws
    // ClassCastException.
    AllPictureFragment substitute = (AllPictureFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
  }
}
