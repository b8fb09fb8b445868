/*
 * Stand-in for the Huoshan (Volcano Engine) analytics SDK, which is not served: it keeps what it was
 * started with and sends nothing.
 */
package com.bytedance.applog

import android.content.Context

object AppLog {
    var context: Context? = null
    var oaid: String? = null

    fun init(context: Context, oaid: String?) {
        this.context = context
        this.oaid = oaid
    }
}
