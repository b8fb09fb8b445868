/*
 * Checks that RouterUtil.skipWebDownload starts an ACTION_VIEW intent carrying the given URL. It
 * also checks that the call returns normally when the context's startActivity throws
 * ActivityNotFoundException.
 */
package com.common.ext

import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.quabelio.qckj.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterUtilTest {
    @Test
    fun skipWebDownloadOpensBrowserAndSwallowsFailure() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouterUtil.skipWebDownload(activity, "https://download.example/app.apk")
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // removes and returns the next recorded one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://download.example/app.apk", intent.dataString)

        // No assertion follows: the test passes simply because this call returns instead of
        // throwing.
        RouterUtil.skipWebDownload(object : ContextWrapper(activity) {
            override fun startActivity(intent: Intent) = throw ActivityNotFoundException()
        }, "https://download.example/app.apk")
    }
}
