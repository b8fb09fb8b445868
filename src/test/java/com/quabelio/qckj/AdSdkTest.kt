/*
 * Runs the banner, interstitial and native ad wrappers under Robolectric. Each listener call is
 * recorded as a string in events, and the tests check both that order and the container's views.
 * setUp starts ThirdAdSdk with a non-empty app id and drains the main looper, because SDK start
 * and load results arrive as posted main-thread tasks. Tests that need a failing SDK call startSdk
 * with an empty id, which leaves isInitSuccess false.
 */
package com.quabelio.qckj

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.InsertScreenAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdSdkTest {
    /**
     * The activity is fully set up and visible, so views added to the container are attached to a
     * window, and the ad view reports its show on attach.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val container = FrameLayout(activity)
    /**
     * JUnit creates a new test object for each test method, so every test starts with an empty log
     * and a fresh container.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        activity.setContentView(container)
        startSdk("5594613")
    }

    private fun startSdk(appId: String) {
        ThirdAdSdk.init(activity, appId) {}
        idle()
    }

    /**
     * Runs every task already posted to the main looper, which is where the SDK delivers start and
     * load results.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The slotId in the ecpm JSON equals the position id passed to loadAd, so it shows which ad
     * reported.
     */
    private fun slot(json: String) = JSONObject(json).getString("slotId")

    private val bannerListener = object : BannerListener() {
        override fun show() { events += "show" }
        override fun onRewardArrived(json: String) { events += slot(json) }
        override fun close() { events += "close" }
    }

    @Test
    fun bannerShowsInContainerAndDislikeHidesAndCloses() {
        BannerAdSdk(activity).loadAd(activity, "banner-1", container, listener = bannerListener)
        idle()
        // Attaching the ad view gives show and then the ecpm slotId.
        assertEquals(listOf("show", "banner-1"), events)
        assertEquals(View.VISIBLE, container.visibility)
        // Clicking the ad view selects a dislike, which must empty and hide the container and then
        // close.
        container.getChildAt(0).performClick()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals("close", events.last())
    }

    @Test
    fun bannerClosesOnLoadErrorAndWhenSdkNotReady() {
        // An empty position id makes the load fail, and the banner wrapper turns that failure into
        // close.
        BannerAdSdk(activity).loadAd(activity, "", container, listener = bannerListener)
        idle()
        // Restarting with an empty app id leaves the SDK not ready, so the next load closes
        // without an ad.
        startSdk("")
        BannerAdSdk(activity).loadAd(activity, "banner-1", container, listener = bannerListener)
        idle()
        assertEquals(listOf("close", "close"), events)
        // Neither failure may leave a view in the container.
        assertEquals(0, container.childCount)
    }

    @Test
    fun interstitialShowsReportsEcpmAndClosesOrGivesErrors() {
        val listener = object : InsertScreenListener() {
            override fun onRewardArrived(json: String) { events += slot(json) }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "error $code" }
        }
        val sdk = InsertScreenAdSdk.getInstance(activity)
        sdk.loadAndShowAd(activity, "insert-1", listener)
        idle()
        // The interstitial is loaded and shown; its ecpm slotId must arrive before close.
        assertEquals(listOf("insert-1", "close"), events)
        // The load error code for an empty position id reaches onError, and 40006 is expected
        // here.
        sdk.loadAndShowAd(activity, "", listener)
        idle()
        startSdk("")
        // With the SDK not ready, onError(-1) is expected at once, without an idle() before the
        // assertion.
        sdk.loadAndShowAd(activity, "insert-1", listener)
        // drop(2) skips the two events of the successful run.
        assertEquals(listOf("error 40006", "error -1"), events.drop(2))
    }

    @Test
    fun nativeAdShowsInContainerOrClosesWhenSdkNotReady() {
        val listener = object : NativeAdListener() {
            override fun show() { events += "show" }
            override fun onRewardArrived(json: String) { events += slot(json) }
            override fun close() { events += "close" }
        }
        NativeAdSdk.getInstance(activity).loadAd(activity, "native-1", container, listener = listener)
        idle()
        // The single child is the ad's view, and attaching it produced show and the slotId.
        assertEquals(1, container.childCount)
        assertEquals(listOf("show", "native-1"), events)
        startSdk("")
        // No idle here either: close is expected synchronously when the SDK is not ready.
        NativeAdSdk.getInstance(activity).loadAd(activity, "native-1", container, listener = listener)
        assertEquals("close", events.last())
    }
}
