/*
 * Copies the three string extras from the activity's intent into ActRecentStarred's @Autowired
 * fields, under the keys named in their annotations, for ARouter's ISyringe injection. The boolean
 * recent flag is not copied here; the activity reads it from the intent itself.
 */
package pu.pdf.doc.document.tooldocument.new_document.sub_tab

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActRecentStarred$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    var substitute = target as ActRecentStarred
    // With no extras bundle, or no value under the key, each field keeps its current value, which
    // is passed as the default.
    substitute.type = if (substitute.getIntent().getExtras() == null)
        substitute.type
    else
        substitute.getIntent().getExtras()!!.getString("tool_document", substitute.type)
    substitute.refer = if (substitute.getIntent().getExtras() == null)
        substitute.refer
    else
        substitute.getIntent().getExtras()!!.getString("pdf_refer", substitute.refer)
    substitute.referDetail = if (substitute.getIntent().getExtras() == null)
        substitute.referDetail
    else
        substitute.getIntent().getExtras()!!.getString("pdf_refer_detail", substitute.referDetail)
  }
}
