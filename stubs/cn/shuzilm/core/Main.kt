/*
 * Stand-in for the OAID device-ID SDK (cn.shuzilm.core), which is not served: it answers on the main
 * thread with an id derived from the device's ANDROID_ID.
 */
package cn.shuzilm.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import java.util.UUID

object Main {
    fun getOpenAnmsID(context: Context, listener: (String) -> Unit) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val oaid = UUID.nameUUIDFromBytes(androidId.toByteArray()).toString()
        Handler(Looper.getMainLooper()).post { listener(oaid) }
    }
}
