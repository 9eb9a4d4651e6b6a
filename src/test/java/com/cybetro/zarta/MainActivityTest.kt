/*
 * Drives MainActivity's "TalraRo" method channel and its reward and interstitial event channels
 * through DartSide, then checks views, SDK state and logs. initialise lists one real id and one
 * empty id for each ad kind. Its extra pairs come last in mapOf, so they override or add keys.
 * Each ad test listens only after the show call has replied. That call has already idled the main
 * looper, so the expected callback codes must reach a listener that subscribes later.
 */
package com.cybetro.zarta

import android.os.Looper.getMainLooper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.ads.AudienceNetworkAds
import com.talraro.banner.api.HBBannerView
import com.talraro.core.api.HBSDK
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity)
    /**
     * A getter, so each read looks the content view up again; !! fails the test if it is missing.
     */
    private val content: ViewGroup get() = activity.findViewById<ViewGroup>(android.R.id.content)!!

    /**
     * No debug key is sent by default, so the assertion that debug logging is on means
     * MainActivity turns it on when the key is absent.
     */
    private fun initialise(vararg arguments: Pair<String, Any?>) = dart.call(
        "TalraRo", "initialise", mapOf(
            "appId" to "app", "appKey" to "key",
            "rewardedPlacements" to listOf("r1", ""), "interstitialPlacements" to listOf("i1", ""), *arguments
        )
    )

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startInitialisesTheAdNetworksAndShowsTheUi() {
        // Runs the decor-view post that logs "Flutter UI displayed".
        shadowOf(getMainLooper()).idle()
        assertTrue(AudienceNetworkAds.isInitialized(activity))
        // Exactly one entry, so MobileAds is initialised once per start.
        assertEquals(listOf("initialized"), logs("MobileAds"))
        assertEquals(listOf("Flutter UI displayed"), logs("FlutterActivity"))
    }

    @Test
    fun initialiseSetsDebugLoggingAndStartsTheSdk() {
        assertEquals(true, initialise())
        assertTrue(HBSDK.debugLogging)
        assertEquals("app", HBSDK.appId)
        // The version line is logged under the tag "TAG".
        assertTrue("TalraRo SDK version: " + HBSDK.getVersion() in logs("TAG"))
        initialise("debug" to false)
        assertFalse(HBSDK.debugLogging)
    }

    @Test
    fun rewardedVideoShowsTheLoadedAdThenLoadsTheNext() {
        initialise()
        assertEquals(true, dart.call("TalraRo", "hbRewardVideoAd", mapOf("placementId" to "r1")))
        // The whole sequence arrives even though listen is called after the show.
        assertEquals(listOf(2, 3, 7, 5, 0), dart.listen("channel/reward"))
    }

    @Test
    fun interstitialShowsTheLoadedAdThenLoadsTheNext() {
        initialise()
        assertEquals(true, dart.call("TalraRo", "hbInterstitialAd", mapOf("placementId" to "i1")))
        assertEquals(listOf(3, 4, 0), dart.listen("channel/interstitial"))
    }

    @Test
    fun emptyPlacementIdSendsTheFailureCode() {
        initialise()
        dart.call("TalraRo", "hbRewardVideoAd", mapOf("placementId" to ""))
        // The empty id was listed in initialise, so the call is accepted, but its load fails and
        // only the failure code arrives.
        assertEquals(listOf(1), dart.listen("channel/reward"))
        dart.call("TalraRo", "hbInterstitialAd", mapOf("placementId" to ""))
        assertEquals(listOf(1), dart.listen("channel/interstitial"))
    }

    @Test
    fun placementThatInitialiseNeverListedRepliesAnError() {
        initialise()
        for (method in listOf("hbRewardVideoAd", "hbInterstitialAd")) {
            val reply = dart.call("TalraRo", method, mapOf("placementId" to "unknown"))
            // Starts with "error" both for an error reply and for a handler exception, which the
            // messenger turns into error code "error".
            assertTrue("$reply", reply.toString().startsWith("error"))
        }
    }

    @Test
    fun splashCoversTheActivityUntilDismissed() {
        // An empty id adds no view, since the splash load fails.
        dart.call("TalraRo", "splashAd", mapOf("placementId" to ""))
        assertEquals(0, content.childCount)
        assertEquals(true, dart.call("TalraRo", "splashAd", mapOf("placementId" to "s1")))
        assertEquals(1, content.childCount)
        // Runs the dismissal that the splash posted to happen 3000 ms after its show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, content.childCount)
    }

    @Test
    fun loadedBannerShowsAtTheBottom() {
        assertEquals(true, dart.call("TalraRo", "bannerAd", mapOf("placementId" to "b1")))
        // The banner sits inside a FrameLayout added as the content's first child.
        val frame = content.getChildAt(0) as FrameLayout
        assertEquals(Gravity.BOTTOM, (frame.layoutParams as FrameLayout.LayoutParams).gravity)
        assertTrue(frame.getChildAt(0) is HBBannerView)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // Both channels answer notImplemented for a method they do not know.
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("TalraRo", "rewardedAd"))
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("gameAnalytics", "purchaseEvent"))
    }
}
