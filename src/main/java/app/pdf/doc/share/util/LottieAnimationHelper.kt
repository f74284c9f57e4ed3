package app.pdf.doc.share.util

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView

/**
 * Lottie动画初始化工具类（Kotlin版本）
 */
object LottieAnimationHelper {

    /**
     * 在指定的LottieAnimationView上加载动画
     * @param animalName 动画名称，对应assets下的JSON文件名
     * @param animationView 要应用动画的LottieAnimationView 
     * @param isDynamic 是否循环播放，true为循环，false为播放一次
     */
    @JvmStatic
    fun playAnimation(animalName: String, animationView: LottieAnimationView?, isDynamic: Boolean = true) {
        animationView?.apply {
            // 清除旧动画
            clearAnimation()

            // 设置循环次数
            if (isDynamic) {
                // Loops forever; the 0 below plays the animation once with no extra repeats.
                repeatCount = ValueAnimator.INFINITE
            } else {
                repeatCount = 0
            }

            // 设置并启动动画
            setAnimation(animalName)
            playAnimation()
        }
    }

    /**
     * 按默认设置（循环播放）播放动画
     * @param animalName 动画名称
     * @param animationView Lottie动画视图
     */
    @JvmStatic
    fun playAnimationOnce(animalName: String, animationView: LottieAnimationView?) {
        // Takes the default isDynamic of playAnimation, which is true.
        playAnimation(animalName, animationView)
    }
}
