package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.privivia.baseba.arouter.service.IAdSceneInterstitial
import com.privivia.baseba.manager.InterstitialManager

/**
 * The reader's interstitial scene (asked for when leaving a document). No ad unit is configured
 * for it, so the scene loads and shows no ad.
 */
@Route(path = "/ad/global/scene/interstitial")
class AdSceneInterstitialProviderImpl : IAdSceneInterstitial {

    private val interstitialScene: InterstitialManager by lazy {
        InterstitialManager(SCENE_NAME, "", SCENE_NAME)
    }

    override fun init(context: Context?) {
    }

    override fun getScene(): InterstitialManager = interstitialScene

    private companion object {
        const val SCENE_NAME = "scene_reader_interstitial"
    }
}
