/*
 * Wraps a banner loader created by reflection from AdConstant.groMoreBanner and bound to the given
 * activity's lifecycle; loadAd checks ThirdAdSdk initialization and the loader, reports either
 * failure through listener.close(), and otherwise loads on the UI thread.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import dev.utils.common.ClassUtils

class BannerAdSdk(activity: AppCompatActivity) {

    private var mLoader: ThirdBannerLoader? = null

    init {
        try {
            // Any failure, such as a missing class or one that is not a ThirdBannerLoader, is
            // swallowed and leaves mLoader null.
            mLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreBanner)) as ThirdBannerLoader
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
        listener: BannerListener? = null
    ) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            listener?.close()
            return
        }
        if (mLoader != null) {
            LogUtil.d("开始加载 Banner")
            // Width defaults to the screen width and height to -1; both reach the loader
            // unchanged.
            context.runOnUiThread { mLoader?.loadAd(context, posId, container, width, height, listener) }
        } else {
            LogUtil.e("banner 创建失败>>>>> mLoader is null")
            listener?.close()
        }
    }

}
