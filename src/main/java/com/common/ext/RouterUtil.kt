/*
 * Sends the user outside the current screen: skipProtocol opens WebActivity on an agreement page
 * picked by type, and skipWebDownload hands a URL to whichever app handles ACTION_VIEW.
 */
package com.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.common.web.WebActivity

object RouterUtil {

    fun skipProtocol(context: Context, type: Int) {
        val intent = Intent(context, WebActivity::class.java)
        val appName = "抖创悦客"
        // companyName equals appName unless appName is empty, when the second literal is used
        // instead, so with the current literal it is always appName.
        val companyName = appName.takeIf {
            !TextUtils.isEmpty(appName)
        } ?: "示范单位"
        val email = "联系我们：contact@mail.example"

        when (type) {
            2 -> intent.putExtra(
                "url", "https://agreement.provider.example/?type=1&hideBar=false&appName=${appName}&companyName=${companyName}&email=${email}"
            )

            3 -> intent.putExtra(
                "url", "https://agreement.provider.example/?type=2&hideBar=false&appName=${appName}&companyName=${companyName}&email=${email}"
            )
        }
        context.startActivity(intent)
    }

    fun skipWebDownload(context: Context, url: String?) {
        // Any Throwable is swallowed, so a null URL or no app able to handle the intent
        // (ActivityNotFoundException) ends silently.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Throwable) {
        }

    }

}
