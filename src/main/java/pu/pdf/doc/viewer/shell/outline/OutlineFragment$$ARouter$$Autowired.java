/*
 * Copies the "pdf_refer" string from the fragment's arguments Bundle into OutlineFragment.refer
 * when ARouter calls inject with that fragment; arguments must be set, or getArguments() returns
 * null and the call throws.
 */
package pu.pdf.doc.viewer.shell.outline;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OutlineFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        OutlineFragment substitute = (OutlineFragment) target;

        substitute.refer = substitute.getArguments().getString("pdf_refer");
    }
}
