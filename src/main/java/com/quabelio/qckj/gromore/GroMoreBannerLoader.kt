/*
 * Loads and shows a single banner express ad through the TTAdSdk mediation layer and reports the
 * outcome to a BannerListener. loadAd requests the ad; on a non-empty result it stores the first
 * ad in mBannerAd and calls showAd. showAd sets the interaction and dislike callbacks, then puts
 * the ad's view into the container. Load failures, render failures and a dislike choice all end in
 * listener.close(). A shown ad triggers listener.show() and, when eCPM data exists,
 * onRewardArrived with that data as JSON; onDestroy releases the stored ad.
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
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.gromore.bean.RewardEcpmInfo

class GroMoreBannerLoader : ThirdBannerLoader() {
    /**
     * Set only by a successful load; showAd and onDestroy act on whatever is stored here and do
     * nothing while it is null.
     */
    private var mBannerAd: TTNativeExpressAd? = null
    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener?
    ) {
        val vAdSlot = AdSlot.Builder()
            .setCodeId(posId)
            .setImageAcceptedSize(width, height)
            .build()
        val vAdNativeLoader = TTAdSdk.getAdManager().createAdNative(context)
        vAdNativeLoader.loadBannerExpressAd(vAdSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtil.e("onBannerError >>>>>>>> $code  $msg")
                listener?.close()
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                // A null or empty list is handled like a load error, closing the listener.
                if (list.isNullOrEmpty()) {
                    listener?.close()
                    LogUtil.e("onBannerError >>>>>>>> list is empty")
                    return
                }
                LogUtil.d("onBannerSuccess >>>>>>>> ")
                container.visibility = View.VISIBLE
                // Only the first ad of the list is used; any others are ignored.
                mBannerAd = list[0]
                showAd(context, container, listener)
            }
        })
    }

    /**
     * Only the stored ad is destroyed; the container and listener are left as they are.
     */
    override fun onDestroy() {
        mBannerAd?.destroy()
    }

    private fun showAd(
        activity: Activity,
        bannerContainer: ViewGroup,
        listener: BannerListener?,
    ) {
        mBannerAd?.setExpressInteractionListener(object :
            TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                LogUtil.d("onBannerAdClicked >>>>>>>> ")
            }

            override fun onAdShow(view: View?, type: Int) {
                LogUtil.d("onBannerAdShow >>>>>>>> $view")
                listener?.show()
                // Any Throwable from reading the eCPM is caught and logged, so listener.show() has
                // already run and the callback still completes.
                try {
                    val ecpm = mBannerAd?.mediationManager?.showEcpm

                    if (ecpm != null) {

                        // The mediation eCPM fields are copied into RewardEcpmInfo and sent to the
                        // listener as a JSON string.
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
                        LogUtil.d("mBannerAd onAdShow " + GsonUtils.toJson(ecpmInfo))
                        listener?.onRewardArrived(GsonUtils.toJson(ecpmInfo))
                    }
                } catch (e: Throwable) {
                    LogUtil.e("GroMoreBannerLoader " + e.message)
                }
            }

            override fun onRenderFail(view: View?, msg: String, code: Int) {
                LogUtil.e("onBannerAdRenderFail >>>>>>>> $msg   $code")
                listener?.close()
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                LogUtil.d("onBannerAdRenderSuccess >>>>>>>> ")
            }

        })
        // A dislike selection clears and hides the container and then closes the listener.
        mBannerAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                LogUtil.d("onBannerAdDislikeSelected >>>>>>>> $position  $value  $enforce ")
                bannerContainer.removeAllViews()
                bannerContainer.visibility = View.GONE
                listener?.close()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })

        // If the ad has no express view, nothing is attached and the container, already made
        // visible in loadAd, stays empty.
        mBannerAd?.expressAdView?.let {
            bannerContainer.removeAllViews()
            bannerContainer.addView(it)
        }
    }
}
