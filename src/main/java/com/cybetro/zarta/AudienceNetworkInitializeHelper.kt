package com.cybetro.zarta

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

/** Initialises Audience Network once, at the app's start. */
object AudienceNetworkInitializeHelper {
    fun initialize(context: Context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context)
        }
    }
}
