/*
 * Fully qualified loader class names looked up with Class.forName, as the banner, interstitial and
 * native wrappers do, so a wrapper's loader stays null when its class is absent from the build.
 */
package com.quabelio.qckj.ad

object AdConstant {
    const val groMoreInit: String = "com.quabelio.qckj.gromore.GroMoreInit"
    const val groMoreSplash: String = "com.quabelio.qckj.gromore.GroMoreSplashLoader"
    const val groMoreBanner: String = "com.quabelio.qckj.gromore.GroMoreBannerLoader"
    const val groMoreNativeScreen: String = "com.quabelio.qckj.gromore.GroMoreNativeAdLoader"
    const val groMoreInsertScreen: String = "com.quabelio.qckj.gromore.GroMoreInsertScreenLoader"
    const val groMoreReward: String = "com.quabelio.qckj.gromore.GroMoreRewardLoader"
}
