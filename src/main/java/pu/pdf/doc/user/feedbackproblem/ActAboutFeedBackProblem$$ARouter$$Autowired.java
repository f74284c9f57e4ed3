/*
 * Copies the "pdf_refer" intent extra into an ActAboutFeedBackProblem's refer field when inject is
 * handed that activity.
 */
package pu.pdf.doc.user.feedbackproblem;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActAboutFeedBackProblem$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ActAboutFeedBackProblem substitute = (ActAboutFeedBackProblem) target;
        // With no extras bundle, or a bundle lacking the key, refer keeps the value it already
        // held, because the current value is also getString's default.
        substitute.refer = substitute.getIntent().getExtras() == null ? substitute.refer : substitute.getIntent().getExtras().getString("pdf_refer", substitute.refer);
    }
}
