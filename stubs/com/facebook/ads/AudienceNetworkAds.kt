// Stand-in for Facebook Audience Network (its SDK runs from a DEX that the JVM can't load): it
// serves no ads; it keeps whether it was initialised, and makes a bidder token for the app.
package com.facebook.ads

import android.content.Context
import android.util.Log
import java.util.UUID

object AudienceNetworkAds {
    private var initialized = false

    fun initialize(context: Context) {
        initialized = true
        Log.i("AudienceNetworkAds", "initialized for " + context.packageName)
    }

    fun isInitialized(context: Context) = initialized
}

object BidderTokenProvider {
    @JvmStatic
    fun getBidderToken(context: Context): String =
        UUID.nameUUIDFromBytes(context.packageName.toByteArray()).toString()
}
