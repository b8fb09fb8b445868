/*
 * Drives SplashActivity through Robolectric. It covers the consent dialog, what agreeing or
 * refusing starts, deep-link parameters, the back key, the battery receiver, pausing around the
 * splash close and the agreement links. setUp clears shared preferences and AppLog's context and
 * restarts ThirdAdSdk with an empty app id. Each test therefore begins with no consent, no
 * analytics and the ad SDK not ready, so SplashActivity itself must start the SDK before
 * isInitSuccess becomes true. Time is advanced with the main looper's idle and idleFor, because
 * SDK results and the splash ad's 3 s close run as posted tasks.
 */
package com.quabelio.qckj

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.Utils
import com.bytedance.applog.AppLog
import com.common.receiver.BatteryReceiver
import com.common.utils.LocalCommonInfo
import com.common.utils.SPUtils
import com.common.web.WebActivity
import com.quabelio.qckj.ad.ThirdAdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        // Registers the application with utilcode, which SPUtils and HsUtils' Utils.getApp() rely
        // on.
        Utils.init(app)
        com.blankj.utilcode.util.SPUtils.getInstance().clear()
        // AppLog is an object that outlives each test, so its context is reset; otherwise the
        // refusal test's assertNull would depend on test order.
        AppLog.context = null
        // An empty app id makes the SDK start fail, so isInitSuccess is false at the start of
        // every test.
        ThirdAdSdk.init(app, "") {}
        looper.idle()
    }

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /**
     * Clicks the agree or disagree button of the latest dialog, then lets the posted work run.
     */
    private fun answerDialog(agree: Boolean) {
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(if (agree) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        looper.idle()
    }

    /**
     * Pops the next activity the splash started and returns its class name, or null when none is
     * left.
     */
    private fun startedClass(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun agreeStartsSdksAndSplashAdCloseOpensMainOnce() {
        val splash = launch().get()
        // With no stored agreement, the dialog shows on launch.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        answerDialog(true)
        assertTrue(LocalCommonInfo.isAgreement())
        assertNotNull(SPUtils.getString("KEY_OAID"))
        assertTrue(ThirdAdSdk.isInitSuccess())
        assertEquals(app, AppLog.context)
        // The one child of the splash container is the splash ad's view.
        assertEquals(1, splash.vb.rlSplash.childCount)
        // Nothing starts before the ad's 3 s countdown ends.
        assertNull(startedClass(splash))
        // After 3 s the ad closes and MainActivity starts; the null that follows proves it started
        // only once.
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, startedClass(splash))
        assertNull(startedClass(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeFinishesAndStartsNothing() {
        val splash = launch().get()
        answerDialog(false)
        assertTrue(splash.isFinishing)
        assertFalse(LocalCommonInfo.isAgreement())
        // Refusing must not store an OAID, start the ad SDK or analytics, or load an ad.
        assertNull(SPUtils.getString("KEY_OAID"))
        assertFalse(ThirdAdSdk.isInitSuccess())
        assertNull(AppLog.context)
        assertEquals(0, splash.vb.rlSplash.childCount)
        // Even 5 s later, nothing has been started.
        looper.idleFor(Duration.ofSeconds(5))
        assertNull(startedClass(splash))
    }

    @Test
    fun secondLaunchSkipsDialogAndStoresDeepLinkId() {
        // A stored agreement stands for a later launch, so no dialog may appear.
        LocalCommonInfo.setAgreement(true)
        // The id query parameter of the launching URI is stored under KEY_OTHER_APP_PARAM.
        val link = Intent(app, SplashActivity::class.java).setData(Uri.parse("qckj://open?id=42"))
        val splash = launch(link).get()
        looper.idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(ThirdAdSdk.isInitSuccess())
        assertEquals(1, splash.vb.rlSplash.childCount)
        assertEquals("42", SPUtils.getString("KEY_OTHER_APP_PARAM"))
        // An empty id and a missing id must both leave the earlier value 42 in place.
        launch(Intent(app, SplashActivity::class.java).setData(Uri.parse("qckj://open?id=")))
        launch(Intent(app, SplashActivity::class.java).setData(Uri.parse("qckj://open")))
        looper.idle()
        assertEquals("42", SPUtils.getString("KEY_OTHER_APP_PARAM"))
    }

    @Test
    fun splashGuardsBackPauseBatteryAndStatusBar() {
        LocalCommonInfo.setAgreement(true)
        val controller = launch()
        val splash = controller.get()
        looper.idle()
        assertEquals(Color.TRANSPARENT, splash.window.statusBarColor)
        // onKeyDown returns true for back and the activity keeps running, so back is consumed on
        // the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.isFinishing)

        // Level 30 of scale 200 must be stored as 15, which proves the activity registered
        // BatteryReceiver.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200))
        looper.idle()
        assertEquals(15, com.blankj.utilcode.util.SPUtils.getInstance().getInt("KEY_BATTERY"))

        // While the activity is paused, the close at 3 s must not start MainActivity; it starts on
        // resume instead.
        controller.pause()
        looper.idleFor(Duration.ofSeconds(3))
        assertNull(startedClass(splash))
        controller.resume()
        assertEquals(MainActivity::class.java.name, startedClass(splash))

        // Destroying the activity must unregister the battery receiver.
        controller.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is BatteryReceiver })
    }

    @Test
    fun agreementLinksOpenAgreementAndPrivacyPages() {
        val splash = launch().get()
        // androidx.appcompat.R.id.custom holds the view given to setView, here the agreement
        // TextView.
        val content = ((ShadowDialog.getLatestDialog() as AlertDialog)
            .findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0)) as TextView
        val links = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        // Each link is clicked, and the intent it starts is opened in WebActivity to read the URL
        // its WebView loads.
        for ((link, type) in links.zip(listOf("type=1", "type=2"))) {
            link.onClick(content)
            val intent = shadowOf(splash).nextStartedActivity
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            val url = shadowOf(web.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView).lastLoadedUrl
            // The URL must carry the page type and the app name, company name and email
            // parameters.
            assertTrue(url, url.contains(type) && url.contains("appName=抖创悦客&companyName=抖创悦客&email="))
        }
    }
}
