/*
 * Singleton KofficeDelegate that holds the app's ad settings and brings up ad SDKs. initSdks
 * passes three sources through loadSource, then asks ConsentManager about AdMob and Facebook and
 * discards both answers. getDeviceId supplies a hashed Android ID that setTestDevices registers
 * with MobileAds. The user-state overrides return fixed values. addListener forwards listeners to
 * registerListener.
 */
package com.privivia.baseba

import android.content.Context
import android.os.Build
import android.provider.Settings
import cn.norvavio.base.AppContext
import cn.norvavio.base.BuildFlags
import cn.norvavio.base.threads.ThreadPools
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.privivia.baseba.adconfig.AdSource
import com.privivia.baseba.consent.ConsentManager
import com.dallanor.overseaad.s2s.KofficeDelegate
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AdDelegate : KofficeDelegate() {

    /**
     * lateinit, so it must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: AdConfig
    private var delegate: KofficeDelegate? = null

    /**
     * True exactly when BuildFlags.ENABLE_RELEASE is false.
     */
    val releaseMode: Boolean = !BuildFlags.ENABLE_RELEASE
    val category: String = "Business"


    @JvmStatic
    fun init(context: Context, config: AdConfig, delegate: KofficeDelegate) {
    }

    fun initSdks() {
        val context = AppContext.context
        // MopubSource is not in this list, so loadSource never receives it here.
        arrayOf<AdSource>(AdSource.AdMobSource, AdSource.FacebookSource, AdSource.S2sSource).forEach { source ->
            loadSource(context, source)
        }
        // Each call's Boolean result is dropped.
        ConsentManager.needsConsent(context, AdSource.AdMobSource)
        ConsentManager.needsConsent(context, AdSource.FacebookSource)
    }

    private fun prepare() {
    }

    private fun setTestDevices() {
        val testDevices = arrayListOf(getDeviceId())
        // Registers this device's hashed ID so that AdMob serves test ads to it.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDevices).build())
    }

    private fun loadSource(context: Context, source: AdSource) {
    }

    // Upper-case MD5 of the Android ID ("emulator" on generic devices)
    private fun getDeviceId(): String? {
        val androidId = if (Build.DEVICE.startsWith("generic")) {
            "emulator"
        } else {
            AppContext.context.contentResolver?.let { Settings.Secure.getString(it, Settings.Secure.ANDROID_ID) }
        }
        // A null or empty ID skips hashing and falls through to return null.
        if (!androidId.isNullOrEmpty()) {
            // Returns on the first attempt that succeeds; null results only if both attempts
            // throw.
            repeat(2) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(androidId.toByteArray())
                    // BigInteger(1, ...) reads the digest as positive, and %032X left-pads with
                    // zeros, so a digest starting with 0x00 still yields 32 hex digits.
                    return String.format(Locale.US, "%032X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                    // try once more
                }
            }
        }
        return null
    }


    /**
     * Reports no user ID, not signed in and no privilege to the base delegate.
     */
    override fun getUserId(): String = ""

    override fun isSignIn(): Boolean = false

    override fun isPrivilege(): Boolean = false

    override fun reportAd2FB(name: String?, params: Map<String, String>) {
    }

    @JvmStatic
    fun addListener(listener: (ads: String) -> Unit) {
        registerListener(listener)
    }

    @JvmStatic
    private fun registerListener(listener: (ads: String) -> Unit) {
    }

    /**
     * Runs the listener with an empty string on the IO pool rather than on the caller's thread.
     */
    private fun attachListener(listener: (String) -> Any) {
        ThreadPools.executeOnIoPool { listener("") }
    }

    /**
     * Callback that ignores its argument.
     */
    private object AdDelegateNoopCallback : (String) -> Unit {

        override fun invoke(p1: String) {
        }
    }
}
