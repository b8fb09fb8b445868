package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quabelio.qckj.ad.listener.InsertScreenListener

/**
 * Observes the activity that InsertScreenAdSdk was made for; onDestroy runs when it is destroyed.
 */
abstract class ThirdInsertScreenLoader : LifecycleObserver {
    abstract fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?)

    abstract fun showAd(activity: Activity, listener: InsertScreenListener?)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }
}
