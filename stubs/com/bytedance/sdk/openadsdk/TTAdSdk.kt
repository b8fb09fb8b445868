/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not served: just the
 * members that the app's loaders call. Start succeeds for a non-empty app id; a load answers on the
 * main thread with an ad for a non-empty code id and with onError otherwise. An ad's view is a
 * plain placeholder, reported shown once attached; tapping it dislikes the ad. The splash ad closes
 * after a 3 s countdown; a full-screen ad shown reports show, video complete and close.
 */
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.util.UUID

private val main = Handler(Looper.getMainLooper())

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    private var appId: String? = null
    private var ready = false

    // The context is ignored and only the app id is kept, whereas the SDK's init sets itself up
    // with both.
    fun init(context: Context, config: TTAdConfig) {
        appId = config.appId
    }

    fun start(callback: Callback) {
        ready = !appId.isNullOrEmpty()
        main.post { if (ready) callback.success() else callback.fail(4000, "app id is empty") }
    }

    fun isSdkReady(): Boolean = ready

    fun getAdManager(): TTAdManager = TTAdManager
}

object TTAdManager {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}

class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String) = apply { this.appId = appId }
        /**
         * Here useMediation, debug and supportMultiProcess drop their argument, whereas the SDK's
         * config builder applies each setting.
         */
        fun useMediation(use: Boolean) = this
        fun debug(debug: Boolean) = this
        fun supportMultiProcess(support: Boolean) = this
        fun build() = TTAdConfig(appId)
    }
}

object TTAdConstant {
    const val VERTICAL = 1
}

class AdSlot private constructor(val codeId: String) {
    class Builder {
        private var codeId = ""
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        /**
         * The accepted image size and the orientation are ignored here, so the loaders' width and
         * height have no effect; the SDK sends them with the request.
         */
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setOrientation(orientation: Int) = this
        fun setMediationAdSlot(slot: com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot) = this
        fun build() = AdSlot(codeId)
    }
}

class TTAdNative(private val context: Context) {
    interface NativeExpressAdListener {
        fun onError(code: Int, msg: String?)
        fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?)
        fun onFullScreenVideoCached()
    }

    interface SplashAdListener {
        fun onError(code: Int, msg: String?)
        fun onSplashAdLoad(ad: TTSplashAd)
    }

    private fun load(slot: AdSlot, onError: (Int, String?) -> Unit, onLoad: () -> Unit) = main.post {
        if (slot.codeId.isEmpty()) onError(40006, "code id is empty") else onLoad()
    }

    fun loadBannerExpressAd(slot: AdSlot, listener: NativeExpressAdListener) =
        load(slot, listener::onError) { listener.onNativeExpressAdLoad(mutableListOf(TTNativeExpressAd(context, slot))) }

    fun loadNativeExpressAd(slot: AdSlot, listener: NativeExpressAdListener) = loadBannerExpressAd(slot, listener)

    fun loadFullScreenVideoAd(slot: AdSlot, listener: FullScreenVideoAdListener) = load(slot, listener::onError) {
        val ad = TTFullScreenVideoAd(slot)
        listener.onFullScreenVideoAdLoad(ad)
        listener.onFullScreenVideoCached(ad)
    }

    fun loadSplashAd(slot: AdSlot, listener: SplashAdListener) =
        load(slot, listener::onError) { listener.onSplashAdLoad(TTSplashAd(context)) }
}

/** The placeholder that stands for an ad's creative; onShown runs when it is attached. */
private fun adView(context: Context, label: String, onShown: (TextView) -> Unit) = TextView(context).apply {
    text = label
    gravity = Gravity.CENTER
    minHeight = 150
    setTextColor(Color.BLACK)
    setBackgroundColor(Color.rgb(255, 193, 7))
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = onShown(this@apply)
        override fun onViewDetachedFromWindow(v: View) {}
    })
}

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
        fun onShow()
    }
}

class TTNativeExpressAd(context: Context, slot: AdSlot) {
    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)
        fun onAdShow(view: View?, type: Int)
        fun onRenderFail(view: View?, msg: String, code: Int)
        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    private var interaction: ExpressAdInteractionListener? = null
    private var dislike: TTAdDislike.DislikeInteractionCallback? = null
    val mediationManager: MediationManager? = MediationManager(slot)
    val expressAdView: View? = adView(context, "AD  ✕") {
        interaction?.onRenderSuccess(it, it.width.toFloat(), it.height.toFloat())
        interaction?.onAdShow(it, 1)
    }.apply { setOnClickListener { dislike?.onSelected(0, "不感兴趣", false) } }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        interaction = listener
    }

    /**
     * The activity is ignored, unlike the SDK, which shows its dislike dialog in it.
     */
    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislike = callback
    }

    fun destroy() {
        interaction = null
        dislike = null
    }
}

class TTFullScreenVideoAd(slot: AdSlot) {
    interface FullScreenVideoAdInteractionListener {
        fun onAdShow()
        fun onAdVideoBarClick()
        fun onAdClose()
        fun onVideoComplete()
        fun onSkippedVideo()
    }

    private var listener: FullScreenVideoAdInteractionListener? = null
    val mediationManager: MediationManager? = MediationManager(slot)

    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }

    /**
     * All three callbacks run synchronously inside this call and the activity is unused, whereas
     * the SDK plays the video and reports each event as it happens.
     */
    fun showFullScreenVideoAd(activity: Activity) {
        listener?.run {
            onAdShow()
            onVideoComplete()
            onAdClose()
        }
    }
}

class TTSplashAd(context: Context) {
    interface AdInteractionListener {
        fun onAdShow()
        fun onAdClose()
    }

    private var listener: AdInteractionListener? = null
    val splashView: View = adView(context, "AD") { view ->
        listener?.onAdShow()
        view.postDelayed({ listener?.onAdClose() }, 3000)
    }

    fun setSplashInteractionListener(listener: AdInteractionListener) {
        this.listener = listener
    }
}

class MediationManager(private val slot: AdSlot) {
    private var destroyed = false
    val showEcpm: MediationAdEcpmInfo? get() = if (destroyed) null else MediationAdEcpmInfo(slot.codeId)

    fun destroy() {
        destroyed = true
    }
}

class MediationAdEcpmInfo(val slotId: String) {
    val sdkName = "stub"
    val customSdkName: String? = null
    val ecpm = "0"
    val reqBiddingType = 1
    val errorMsg: String? = null
    val requestId = UUID.randomUUID().toString()
    val ritType = "express"
    val abTestId: String? = null
    val scenarioId: String? = null
    val segmentId: String? = null
    val channel: String? = null
    val subChannel: String? = null
    val customData: Map<String, String>? = null
}
