/*
 * Loads a full-screen video ad as an interstitial through TTAdSdk mediation and shows it on
 * demand, reporting events to an InsertScreenListener. loadAd requests a vertical, muted ad. Only
 * once the video is cached does it store the ad in mInsertScreenAd and call loadSuccess. showAd
 * must come after that: it attaches the interaction listener and shows the stored ad, or calls
 * onError() if none is stored. onDestroy releases the ad's mediation manager.
 */
package com.quabelio.qckj.gromore

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo

class GroMoreInsertScreenLoader: ThirdInsertScreenLoader() {
    /**
     * Set only in the cached callback; showAd and onDestroy both read it.
     */
    private var mInsertScreenAd: TTFullScreenVideoAd? = null

    override fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?) {
        val vInsertSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(MediationAdSlot.Builder()
                .setMuted(true)
                .setVolume(0.7f)
                .setBidNotify(true)
                .build()
            )
            .build()
        val vAdNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
        vAdNativeLoader.loadFullScreenVideoAd(vInsertSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtil.e("onInsertScreenError>>>>>" + code + "  " + msg)
                // Load errors pass the SDK code and message to the listener, and loadSuccess is
                // not called.
                listener?.onError(code, msg)
            }

            // This callback keeps nothing, so an ad that loads but never caches is never stored or
            // shown.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                LogUtil.d("InsertScreen show success >>>>>>")
                mInsertScreenAd = ad
                listener?.loadSuccess()
            }

            // The no-argument cached callback is also ignored, leaving mInsertScreenAd unchanged.
            override fun onFullScreenVideoCached() {
            }
        })
    }

    override fun showAd(activity: Activity, listener: InsertScreenListener?) {
        mInsertScreenAd?.setFullScreenVideoAdInteractionListener(object :
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                LogUtil.d("mInsertScreenAd onAdShow onAdShowonAdShowonAdShow")
                // The shown ad's eCPM is converted to RewardEcpmInfo and passed on as JSON; with
                // no eCPM data, onRewardArrived is skipped.
                val ecpm = mInsertScreenAd?.mediationManager?.showEcpm

                if (ecpm != null) {

                    val ecpmInfo = RewardEcpmInfo(
                        ecpm.sdkName,
                        ecpm.customSdkName,
                        ecpm.slotId,
                        ecpm.ecpm,
                        ecpm.reqBiddingType,
                        ecpm.errorMsg,
                        ecpm.requestId,
                        ecpm.ritType,
                        ecpm.abTestId,
                        ecpm.scenarioId,
                        ecpm.segmentId,
                        ecpm.channel,
                        ecpm.subChannel,
                        customData = ecpm.customData
                    )
                    LogUtil.d("mInsertScreenAd onAdShow onAdShowonAdShowonAdShow  " + GsonUtils.toJson(ecpmInfo))
                    listener?.onRewardArrived(GsonUtils.toJson(ecpmInfo))
                }
            }

            override fun onAdVideoBarClick() {
            }

            // Apart from the eCPM report on show, closing is the only event passed to the
            // listener; a skip is only logged, and clicks and completion are ignored.
            override fun onAdClose() {
                LogUtil.d("onInsertScreenClose>>>>>")
                listener?.close()
            }

            override fun onVideoComplete() {
            }

            override fun onSkippedVideo() {
                LogUtil.d("onInsertScreenSkipped>>>>>")
            }

        })

        // With no ad stored, the listener setup above did nothing and only onError() is called.
        if (mInsertScreenAd != null) {
            mInsertScreenAd?.showFullScreenVideoAd(activity)
        } else {
            LogUtil.e("mInsertScreenAd  is null")
            listener?.onError()
        }
    }

    /**
     * Releases the ad's mediation manager instead of calling destroy on the ad itself.
     */
    override fun onDestroy() {
        mInsertScreenAd?.mediationManager?.destroy()
    }
}
