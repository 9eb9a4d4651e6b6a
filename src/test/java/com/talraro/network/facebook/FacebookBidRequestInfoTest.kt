/*
 * Checks the JSON that FacebookBidRequestInfo builds from its map of ids, and when the request is
 * valid.
 */
package com.talraro.network.facebook

import com.facebook.ads.BidderTokenProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FacebookBidRequestInfoTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun bannerRequestCarriesTheIdsTokenAndHeight() {
        val request = FacebookBidRequestInfo(context, mapOf("app_id" to "app", "unit_id" to "unit"))
        request.fillBannerData(mapOf("size" to "320x50"))
        val json = request.toRequestJSONObject()
        assertEquals("app", json.getString("app_id"))
        assertEquals("unit", json.getString("unit_id"))
        // The same context gives the same token, so the value can be recomputed here.
        assertEquals(BidderTokenProvider.getBidderToken(context), json.getString("buyeruid"))
        // The height is the second part of "320x50".
        assertEquals(50, json.getInt("ad_height"))
        assertTrue(request.isValid)
    }

    @Test
    fun missingUnitIdLeavesTheRequestInvalid() {
        val request = FacebookBidRequestInfo(context, mapOf("app_id" to "app"))
        assertFalse(request.isValid)
        // An invalid request serialises to an empty object, without even the app id.
        assertEquals(0, request.toRequestJSONObject().length())
    }

    @Test
    fun sizeThatIsNotTwoPartsAddsNoHeight() {
        val request = FacebookBidRequestInfo(context, mapOf("app_id" to "app", "unit_id" to "unit"))
        // Three parts after splitting on "x" give no height and no error.
        request.fillBannerData(mapOf("size" to "320x50x2"))
        assertFalse(request.toRequestJSONObject().has("ad_height"))
    }
}
