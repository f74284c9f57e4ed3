/*
 * Provider contract, extending BaseIProvider, that exposes an InterstitialManager.
 */
package com.privivia.baseba.arouter.service

import com.privivia.baseba.manager.InterstitialManager
import pu.pdf.doc.share.arouter.service.BaseIProvider

interface IAdSceneInterstitial: BaseIProvider {

    fun getScene(): InterstitialManager
}
