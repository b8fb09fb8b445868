/*
 * Builds a slot from the position id and the container's current size, and asks the SDK for a
 * splash ad. Once the ad is loaded, the container's children are replaced by the ad's view. The
 * interaction listener is wired before the view is added, since the show and close callbacks
 * follow the view's display.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener

/**
 * Loads the splash ad into the container. A load failure and the ad's close both end in listener
 * close.
 */
class GroMoreSplashLoader : ThirdSplashLoader() {
    override fun loadAd(activity: Activity, posId: String, container: ViewGroup, listener: SplashListener?) {
        // A view's width and height are 0 before layout, so the accepted size is only meaningful
        // if the container has already been laid out.
        val vAdSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setImageAcceptedSize(container.width, container.height)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(vAdSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtil.e("onSplashError >>>>>>>> $code  $msg")
                listener?.close()
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    // Showing is only logged; nothing reaches the listener until close.
                    override fun onAdShow() {
                        LogUtil.d("onSplashAdShow >>>>>>>> ")
                    }

                    override fun onAdClose() {
                        LogUtil.d("onSplashAdClose >>>>>>>> ")
                        listener?.close()
                    }
                })
                container.removeAllViews()
                container.addView(ad.splashView)
            }
        })
    }
}
