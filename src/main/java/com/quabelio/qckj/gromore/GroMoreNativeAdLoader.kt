/*
 * Builds an ad slot from the position id and size and asks the SDK for native express ads. It
 * keeps the first ad in mNativeAd so that onDestroy can release it. Every outcome reaches the
 * caller through the NativeAdListener: show and the ecpm JSON when the ad view is shown, and close
 * on load error, render failure or dislike. The interaction and dislike listeners are attached
 * before the ad's view is put in the container, because the show callback may come as soon as the
 * view is displayed.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo

/**
 * Loads one native express ad into the caller's container, like GroMoreBannerLoader does a banner.
 */
class GroMoreNativeAdLoader : ThirdNativeAdLoader() {
    /**
     * Holds the latest loaded ad for onDestroy; each successful load overwrites it.
     */
    private var mNativeAd: TTNativeExpressAd? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    ) {
        // The caller's width and height become the slot's accepted image size.
        val vAdSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setImageAcceptedSize(width, height)
            .build()
        // The result arrives through this listener, so loadAd returns before any callback runs.
        TTAdSdk.getAdManager().createAdNative(context).loadNativeExpressAd(vAdSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtil.e("onNativeAdError >>>>>>>> $code  $msg")
                listener?.close()
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                // A null or empty list is treated as an error: onError logs it with code -1 and
                // closes the listener, and the return skips the rest.
                val ad = list?.firstOrNull() ?: return onError(-1, "list is empty")
                mNativeAd = ad
                ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        listener?.show()
                        // Ecpm info is optional; without it only show is reported and
                        // onRewardArrived is never called.
                        val ecpm = ad.mediationManager?.showEcpm ?: return
                        // The fields go into RewardEcpmInfo in constructor order, with customData
                        // passed by name, and are serialised with Gson. AdSdkTest reads slotId
                        // back from this JSON.
                        listener?.onRewardArrived(GsonUtils.toJson(RewardEcpmInfo(
                            ecpm.sdkName, ecpm.customSdkName, ecpm.slotId, ecpm.ecpm, ecpm.reqBiddingType,
                            ecpm.errorMsg, ecpm.requestId, ecpm.ritType, ecpm.abTestId, ecpm.scenarioId,
                            ecpm.segmentId, ecpm.channel, ecpm.subChannel, customData = ecpm.customData
                        )))
                    }

                    override fun onRenderFail(view: View?, msg: String, code: Int) {
                        LogUtil.e("onNativeAdRenderFail >>>>>>>> $msg   $code")
                        listener?.close()
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    }
                })
                // Choosing a dislike reason removes the ad, hides the container and closes the
                // listener; cancelling or showing the dislike UI does nothing.
                ad.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onSelected(position: Int, value: String, enforce: Boolean) {
                        container.removeAllViews()
                        container.visibility = View.GONE
                        listener?.close()
                    }

                    override fun onCancel() {
                    }

                    override fun onShow() {
                    }
                })
                // The container is made visible first, so one hidden by an earlier dislike shows
                // the new ad, and it is then cleared so no older view stays beside the new one.
                container.visibility = View.VISIBLE
                container.removeAllViews()
                container.addView(ad.expressAdView)
            }
        })
    }

    /**
     * Releases the kept ad; if no load has succeeded, nothing happens.
     */
    override fun onDestroy() {
        mNativeAd?.destroy()
    }
}
