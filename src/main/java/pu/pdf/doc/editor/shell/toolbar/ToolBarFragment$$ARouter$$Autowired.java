/*
 * ARouter injector for ToolBarFragment. inject fetches the SerializationService, casts the target
 * and copies the "pdf_refer" string from its arguments into refer. The fragment must have
 * arguments set.
 */
package pu.pdf.doc.editor.shell.toolbar;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ToolBarFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(final Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
ToolBarFragment substitute = (ToolBarFragment) target;
        substitute.refer = substitute.getArguments().getString("pdf_refer");
    }
}
