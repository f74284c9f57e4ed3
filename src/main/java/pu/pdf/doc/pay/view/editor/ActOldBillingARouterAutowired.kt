/*
 * Fills ActOldBilling.originFrom from the intent's "origin" extra when ARouter injection runs. If
 * the extras are null or the key is missing, the existing field value is kept, because both the
 * getString default and the elvis operator fall back to originFrom.
 */
package pu.pdf.doc.pay.view.editor

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActOldBilling$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService =
      ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as ActOldBilling
    substitute.originFrom = substitute.intent.extras?.getString("origin", substitute.originFrom)
      ?: substitute.originFrom
  }
}
