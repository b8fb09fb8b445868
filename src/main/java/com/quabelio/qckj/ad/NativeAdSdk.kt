/*
 * Holds one shared native ad loader, created by reflection from AdConstant.groMoreNativeScreen and
 * attached to the first activity's lifecycle; loadAd checks initialization and the loader, then
 * loads into the container on the UI thread.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import dev.utils.common.ClassUtils

class NativeAdSdk private constructor(activity: FragmentActivity) {

    private var mLoader: ThirdNativeAdLoader? = null

    init {
        try {
            // If reflection or the cast fails, the exception is swallowed and mLoader stays null,
            // so every loadAd reports through listener.close().
            mLoader =
                ClassUtils.newInstance(Class.forName(AdConstant.groMoreNativeScreen)) as ThirdNativeAdLoader
            mLoader?.also {
                activity.lifecycle.addObserver(it)
            }
        } catch (_: Throwable) {
        }
    }

    fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int = ScreenUtils.getScreenWidth(),
        height: Int = -1,
        listener: NativeAdListener? = null
    ) {
        // Until ThirdAdSdk reports a successful init, close() is the only signal the caller gets.
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }
        if (mLoader != null) {
            LogUtil.e("加载 nativeAd>>$posId")
            context.runOnUiThread { mLoader?.loadAd(context, posId, container, width, height, listener) }
        } else {
            LogUtil.e("nativeAd 创建失败>>>>> mLoader is null")
            listener?.close()
        }
    }

    companion object {
        private var mNativeAdSdk: NativeAdSdk? = null

        /**
         * The first caller's activity supplies the lifecycle; later calls return the same
         * instance.
         */
        fun getInstance(activity: FragmentActivity): NativeAdSdk {
            if (mNativeAdSdk == null) {
                mNativeAdSdk = NativeAdSdk(activity)
            }
            return mNativeAdSdk!!
        }
    }
}
