/*
 * ARouter injector that copies the "pdf_refer" and "pdf_refer_detail" intent extras into the
 * matching ActNewShareAction fields and logs each copied value. When the intent has no extras, or
 * a key is missing, the field keeps its current value because that value is passed as the
 * getString default.
 */
package pu.pdf.doc.document.shares

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelveno.scanner.view.utils.LogUtils

class `ActNewShareAction$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any target that is not an ActNewShareAction makes this cast throw a ClassCastException.
        val substitute = target as ActNewShareAction
        substitute.refer =
            if (substitute.intent.extras == null) {
                substitute.refer
            } else {
                val refer = substitute.intent.extras!!
                    .getString("pdf_refer", substitute.refer)
                LogUtils.logCustom(refer)
                refer
            }
        substitute.referDetail =
            if (substitute.intent.extras == null) {
                substitute.referDetail
            } else {
                val referDetail = substitute.intent.extras!!
                    .getString("pdf_refer_detail", substitute.referDetail)
                LogUtils.logCustom(referDetail)
                referDetail
            }
    }
}
