/*
 * Per-source consent calls that never touch storage: needsConsent always gives false,
 * getConsentStatus gives null, and saving does nothing. AdDelegate.initSdks therefore gets false
 * for both AdMob and Facebook. The private key-based helpers likewise return null or do nothing.
 */
package com.privivia.baseba.consent

import android.content.Context
import com.google.ads.consent.ConsentStatus
import com.privivia.baseba.adconfig.AdSource

object ConsentManager {

    fun needsConsent(context: Context, adSource: AdSource?): Boolean {
        return false
    }

    @JvmStatic
    fun getConsentStatus(context: Context, adSource: AdSource): ConsentStatus? {
        return null
    }

    @JvmStatic
    fun saveConsentStatus(context: Context, adSource: AdSource, consentStatus: ConsentStatus) {
    }

    private fun loadConsentStatus(context: Context, key: String): ConsentStatus? {
        return null
    }

    private fun storeConsentStatus(context: Context, key: String, consentStatus: ConsentStatus) {
    }
}
