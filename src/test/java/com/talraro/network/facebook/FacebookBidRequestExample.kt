/*
 * Prints, for a reader rather than an assertion, a banner bid request with app id, unit id and a
 * 320x50 size. It also prints one without a unit id, with each request's validity.
 */
package com.talraro.network.facebook

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Example: the bid requests that the ad SDK builds through the Facebook adapter. */
@RunWith(RobolectricTestRunner::class)
class FacebookBidRequestExample {
    @Test
    fun example() {
        val context = RuntimeEnvironment.getApplication()
        val banner = FacebookBidRequestInfo(context, mapOf("app_id" to "1234", "unit_id" to "1234_5678"))
        banner.fillBannerData(mapOf("size" to "320x50"))
        println("banner request: ${banner.toRequestJSONObject()}, valid: ${banner.isValid}")
        val noUnit = FacebookBidRequestInfo(context, mapOf("app_id" to "1234"))
        println("request without unit_id: ${noUnit.toRequestJSONObject()}, valid: ${noUnit.isValid}")
    }
}
