/*
 * Copies the three route arguments from the target activity's launch intent extras into its type,
 * refer and referDetail fields. A field is replaced only when extras exist and hold its key;
 * otherwise the field keeps its current value.
 */
package pu.pdf.doc.document.tooldocument.new_document

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

//实现ISyringe接口
@Suppress("DEPRECATION")
class `ActToolNewDocument$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ActToolNewDocument
        // getString with a default returns the existing value when the key is absent, so a launch
        // without "tool_document" leaves type unchanged.
        substitute.type = if (null == substitute.intent.extras
        ) substitute.type
        else substitute.intent.extras!!.getString("tool_document", substitute.type)
        substitute.refer = if (null == substitute.intent.extras
        ) substitute.refer
        else substitute.intent.extras!!.getString("pdf_refer", substitute.refer)
        substitute.referDetail = if (null == substitute.intent.extras
        ) substitute.referDetail
        else substitute.intent.extras!!.getString("pdf_refer_detail", substitute.referDetail)
    }
}
