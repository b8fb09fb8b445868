/*
 * Contract for an ad SDK starter, which ThirdAdSdk creates by reflection.
 */
package com.quabelio.qckj.ad.impl

import android.content.Context

abstract class ThirdSdkInit {
    abstract fun init(context: Context, appId: String, callback: ((Boolean) -> Unit)?)

    abstract fun isInitSuccess(): Boolean
}
