package com.quabelio.qckj.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener
import dev.utils.common.ClassUtils

/**
 * Starts the ad SDK and the splash ad through the classes that AdConstant names.
 */
object ThirdAdSdk {

    private var mInit: ThirdSdkInit? = null

    /**
     * The callback runs once init has finished, whether it succeeded or not.
     */
    fun init(context: Context, appId: String, callback: () -> Unit) {
        try {
            mInit = ClassUtils.newInstance(Class.forName(AdConstant.groMoreInit)) as ThirdSdkInit
        } catch (_: Throwable) {
        }
        mInit?.init(context, appId) { callback() } ?: callback()
    }

    fun isInitSuccess(): Boolean = mInit?.isInitSuccess() == true

    /**
     * Without a ready SDK or a loader the listener is closed at once, so the user moves on.
     */
    fun startSplash(activity: Activity, posId: String, container: ViewGroup, listener: SplashListener) {
        val loader = try {
            ClassUtils.newInstance(Class.forName(AdConstant.groMoreSplash)) as ThirdSplashLoader
        } catch (_: Throwable) {
            null
        }
        if (!isInitSuccess() || loader == null) {
            LogUtil.e("开屏加载失败>>>>> init ${isInitSuccess()} loader $loader")
            listener.close()
            return
        }
        loader.loadAd(activity, posId, container, listener)
    }
}
