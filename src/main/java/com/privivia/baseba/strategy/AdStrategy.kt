/*
 * Holds one ad placement's tunable settings, starting from built-in defaults that a JSON config
 * can override field by field. The setters are private, so parse is the only way to change a value
 * once the object exists.
 */
package com.privivia.baseba.strategy

import org.json.JSONObject

open class AdStrategy {

  var isSwitchOn: Boolean = true
    private set
  var showInterval: Long = 5 * 60 * 1000L // default: 5 min
    private set
  var installInterval: Long = 2 * 60 * 60 * 1000L // default: 2 hours
    private set
  var maxShowCount: Int = 5 // default: 5
    private set
  var placeId: String = ""
    private set
  var s2sAdType: String = ""
    private set
  var s2sResId: String = ""
    private set

  /**
   * Each opt call falls back to the current value when the key is missing, so partial JSON keeps
   * the other fields as they were; for example {"count":3} sets maxShowCount to 3 and leaves
   * showInterval at 300000 ms.
   */
  open fun parse(jsonObject: JSONObject) {
    isSwitchOn = jsonObject.optBoolean("switch", isSwitchOn)
    showInterval = jsonObject.optLong("interval", showInterval)
    installInterval = jsonObject.optLong("delay", installInterval)
    maxShowCount = jsonObject.optInt("count", maxShowCount)
    placeId = jsonObject.optString("placeId", placeId)
    s2sAdType = jsonObject.optString("s2sAdType", s2sAdType)
    s2sResId = jsonObject.optString("s2sResId", s2sResId)
  }

  companion object

}
