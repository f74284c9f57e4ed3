/*
 * Holds two fixed maps from scene keys to integers, one for native scenes and one for
 * native-banner scenes, and hands them out through getters.
 */
package com.prilaria.pdfeditor.pdfreader.viewer.pdfscanner.ads

/**
 * 广告布局ID注册类，用于管理不同场景对应的广告布局资源ID
 */
object AdLayoutIds {
    // 原生广告布局ID映射表
    private val sceneNativeIds: HashMap<String, Int> = hashMapOf(
        "sn1" to 2131492971,
        "sn2" to 2131492972
    )

    // 横幅广告布局ID映射表
    private val sceneNativeBannerIds: HashMap<String, Int> = hashMapOf(
        "snb1" to 2131492968,
        "snb2" to 2131492969,
        "snb3" to 2131492970
    )

    // 获取原生广告布局ID映射表
    fun getSceneNativeIds(): HashMap<String, Int> {
        // Returns the live map, not a copy, so one caller's edits are seen by every later caller.
        return sceneNativeIds
    }

    // 获取横幅广告布局ID映射表
    fun getSceneNativeBannerIds(): HashMap<String, Int> {
        return sceneNativeBannerIds
    }
}
