/*
 * ISyringe for EditorTabFragment that fills refer and referDetail from the fragment's arguments.
 * It throws if arguments is null, and it sets a field to null when its key is absent.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EditorTabFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    var substitute = target as EditorTabFragment
    substitute.refer = substitute.arguments!!.getString("pdf_refer")
    substitute.referDetail = substitute.arguments!!.getString("pdf_refer_detail")
  }
}
