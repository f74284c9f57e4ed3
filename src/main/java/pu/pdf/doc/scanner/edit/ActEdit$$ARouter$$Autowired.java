/*
 * Copies the "pdf_refer" string extra from the launching intent into the refer field of the
 * ActEdit instance it is given. When the intent carries no extras, or no such key, the field keeps
 * the value it already had.
 */
package pu.pdf.doc.scanner.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActEdit$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ActEdit substitute = (ActEdit)target;
        substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    }
}
