/*
 * Implements ARouter's ISyringe for ActEditorTab: when injection runs, it copies the launching
 * intent's "pdf_refer" and "pdf_refer_detail" extras into refer and referDetail, and keeps the
 * current values when the extras are missing.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ui.main.fragment.tab

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActEditorTab$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException for any target that is not an ActEditorTab.
    val substitute = target as ActEditorTab
    // Bundle.getString with a default returns the old value when the key is absent, and the elvis
    // keeps it when the intent has no extras.
    substitute.refer = substitute.intent.extras?.getString("pdf_refer", substitute.refer) ?: substitute.refer
    substitute.referDetail = substitute.intent.extras?.getString("pdf_refer_detail", substitute.referDetail) ?: substitute.referDetail
  }
}
