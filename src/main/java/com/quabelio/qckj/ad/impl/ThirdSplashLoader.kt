/*
 * ThirdAdSdk builds an implementation by reflection and calls loadAd only once init has succeeded.
 */
package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import com.quabelio.qckj.ad.listener.SplashListener

abstract class ThirdSplashLoader {
    abstract fun loadAd(activity: Activity, posId: String, container: ViewGroup, listener: SplashListener?)
}
