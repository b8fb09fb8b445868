/*
 * Keeps one interstitial loader, created by reflection from AdConstant.groMoreInsertScreen, behind
 * loadAndShowAd, which loads the ad and shows it from the load-success callback. A failed SDK init
 * reaches the caller as onError.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import dev.utils.common.ClassUtils

class InsertScreenAdSdk private constructor(activity: FragmentActivity) {

    private var mAdLoader: ThirdInsertScreenLoader? = null

    init {
        try {
            mAdLoader = ClassUtils.newInstance(Class.forName(AdConstant.groMoreInsertScreen)) as ThirdInsertScreenLoader
            mAdLoader?.also {
                activity.lifecycle.addObserver(it)
            }
        } catch (_: Throwable) {
        }
    }

    fun loadAndShowAd(context: Activity, posId: String, listener: InsertScreenListener? = null) {
        // This wrapper forwards only reward and error events to the caller; loadSuccess is not
        // passed on but triggers showAd with the caller's listener, whose later events come
        // straight from the loader.
        loadAd(context, posId, object : InsertScreenListener() {
            override fun loadSuccess() {
                super.loadSuccess()
                showAd(context, listener)
            }

            override fun onRewardArrived(json: String) {
                super.onRewardArrived(json)
                listener?.onRewardArrived(json)
            }

            override fun onError(code: Int?, msg: String?) {
                super.onError(code, msg)
                listener?.onError(code, msg)
            }
        })
    }

    private fun loadAd(context: Activity, posId: String, listener: InsertScreenListener? = null) {
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.e("初始化失败")
            // Errors here go to the wrapper built in loadAndShowAd, which forwards them to the
            // caller; exceptions thrown by the loader are swallowed.
            listener?.onError(-1, "初始化失败")
            return
        }
        try {
            mAdLoader?.loadAd(context, posId, listener)
        } catch (_: Throwable) {
        }
    }

    private fun showAd(activity: Activity, listener: InsertScreenListener? = null) {
        if (mAdLoader != null) {
            LogUtil.i("开始展示插屏")
            mAdLoader?.showAd(activity, listener)
        } else {
            listener?.onError()
            LogUtil.e("插屏展示失败>>>>> mLoader is null $listener")
        }
    }

    companion object {
        private var mAdSdk: InsertScreenAdSdk? = null

        /**
         * Only the first call creates the instance, so its loader observes the first activity's
         * lifecycle; later calls ignore their argument.
         */
        fun getInstance(activity: FragmentActivity): InsertScreenAdSdk {
            if (mAdSdk == null) {
                mAdSdk = InsertScreenAdSdk(activity)
            }
            return mAdSdk!!
        }
    }

}
