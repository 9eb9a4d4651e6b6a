// Stand-in for the ad SDK's splash ad (served nowhere): making one starts its load; a show covers
// the activity with a plain solid block for three seconds, then dismisses it.
package com.talraro.splashad.api

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.core.api.StandInAd

interface IHBSplashEyeAd

interface HBSplashAdListener {
    fun onAdLoaded(tolerateTimeout: Boolean)
    fun onAdLoadTimeout()
    fun onNoAdError(error: AdError?)
    fun onAdShow(adInfo: HBAdInfo?)
    fun onAdClick(adInfo: HBAdInfo?)
    fun onAdDismiss(adInfo: HBAdInfo?, iHBSplashEyeAd: IHBSplashEyeAd?)
}

class HBSplashAd(context: Context, placementId: String?, private val listener: HBSplashAdListener) :
    StandInAd(placementId) {
    init {
        load()
    }

    override fun loaded() {
        listener.onAdLoaded(false)
    }

    override fun failed(error: AdError) {
        listener.onNoAdError(error)
    }

    override fun shown(activity: Activity, info: HBAdInfo) {
        val splash = View(activity)
        splash.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E))
        activity.addContentView(splash, ViewGroup.LayoutParams(-1, -1))
        listener.onAdShow(info)
        main.postDelayed({
            (splash.parent as ViewGroup).removeView(splash)
            listener.onAdDismiss(info, null)
        }, 3000)
    }
}
