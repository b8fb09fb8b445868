/*
 * Initializes TTAdSdk with mediation on, debug off and no multi-process support, then starts it
 * and reports readiness through the optional callback.
 */
package com.quabelio.qckj.gromore

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit

/**
 *  穿山甲 TTAdSdk 初始化工具
 */
class GroMoreInit: ThirdSdkInit() {
    override fun init(context: Context, appId: String, callback: ((Boolean) -> Unit)?) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .debug(false)
                .supportMultiProcess(false)
                .build()
        )
        // On success the callback gets isSdkReady() rather than a fixed true, so it can still
        // receive false; failure always reports false.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtil.d("gromore 初始化结果：${TTAdSdk.isSdkReady()}")
                callback?.invoke(TTAdSdk.isSdkReady())
            }

            override fun fail(code: Int, msg: String?) {
                LogUtil.e("gromore 初始化失败 $code  $msg")
                callback?.invoke(false)
            }

        })
    }

    /**
     * Queries the SDK directly, so the result does not depend on which start callback fired.
     */
    override fun isInitSuccess(): Boolean {
        return TTAdSdk.isSdkReady()
    }
}
