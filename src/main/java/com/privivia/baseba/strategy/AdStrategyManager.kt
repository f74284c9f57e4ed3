/*
 * Builds typed ad strategies from cloud-control config strings and signals when that config has
 * been refreshed. The first access runs the init block, which registers a broadcast receiver; when
 * the receiver sees the matching tag with state 1 it posts true to strategyUpdated. Observers then
 * call getStrategy, which reads the JSON for a strategy id, creates the requested AdStrategy
 * subclass and lets it parse the JSON.
 */
package com.privivia.baseba.strategy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.norvavio.base.AppContext
import cn.norvavio.base.color.Logger2
import com.privivia.baseba.manager.AdScene

import org.json.JSONObject

import pu.pdf.doc.share.cloudcontrol.CloudControl

object AdStrategyManager {

  /**
   * Exposed as read-only LiveData; the receiver casts it back to MutableLiveData to publish.
   */
  val strategyUpdated: LiveData<Boolean> = MutableLiveData<Boolean>()

  init {
    registerFirebaseInitReceiver(AppContext.context)
  }

  private fun registerFirebaseInitReceiver(context: Context) {
    CloudControl.getInstance().registerReceiver(
        context,
        object : BroadcastReceiver() {
          override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val controlTag = intent.getStringExtra("_t_cloud_control_tag")
            val controlState = intent.getIntExtra("_t_cloud_control_state", 0)
            // Both the tag and state 1 must match; an absent state extra reads as 0 and is
            // ignored, and postValue lets the receiver publish from any thread.
            if (
              controlTag == "_t_firebase" &&
                  controlState == 1
            ) {
              (strategyUpdated as MutableLiveData<Boolean>).postValue(true)
            }
          }
        },
    )
  }

  private fun fetchConfigString(strategyId: String): String? {
    val strategyJson =
        CloudControl.getInstance().getValueOrDefault(strategyId, "")
    // Logging is switched off.
    if (false) {
      Logger2.log(AdScene.TAG, "ad strategy: $strategyJson")
    }
    return strategyJson
  }

  /**
   * Returns null when the config is empty or not valid JSON; clazz must have a no-argument
   * constructor, since newInstance errors are not caught here.
   */
  fun <T : AdStrategy> getStrategy(strategyId: String, clazz: Class<out T>): T? {
    val strategyJson = fetchConfigString(strategyId)
    if (!strategyJson.isNullOrEmpty()) {
      val strategyJsonObject = runCatching { JSONObject(strategyJson) }.getOrNull()
      return strategyJsonObject?.let {
        val strategy = clazz.newInstance()
        strategy.parse(it)
        strategy
      }
    }
    return null
  }

}
