/*
 * Copies the pdf_refer and pdf_refer_detail strings from an AnnotationFragment's arguments bundle
 * into its refer and referDetail fields. The fragment must already hold arguments when inject
 * runs, because getArguments is dereferenced directly.
 */
package pdf.doc.viewer.shell.annotation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnnotationFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnnotationFragment substitute = (AnnotationFragment)target;
    substitute.refer = substitute.getArguments().getString("pdf_refer");
    substitute.referDetail = substitute.getArguments().getString("pdf_refer_detail");
  }
}
