// Stand-in for the ad SDK's interstitial (served nowhere): a show draws nothing, it calls back
// show and close in order.
package com.talraro.interstitial.api

import android.app.Activity
import android.content.Context
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.core.api.StandInAd

interface HBInterstitialListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(error: AdError?)
    fun onInterstitialAdClicked(adInfo: HBAdInfo?)
    fun onInterstitialAdShow(adInfo: HBAdInfo?)
    fun onInterstitialAdClose(adInfo: HBAdInfo?)
    fun onInterstitialAdVideoStart(adInfo: HBAdInfo?)
    fun onInterstitialAdVideoEnd(adInfo: HBAdInfo?)
    fun onInterstitialAdVideoError(error: AdError?)
}

class HBInterstitial(context: Context, placementId: String?) : StandInAd(placementId) {
    private var listener: HBInterstitialListener? = null

    fun setAdListener(listener: HBInterstitialListener) {
        this.listener = listener
    }

    override fun loaded() {
        listener?.onInterstitialAdLoaded()
    }

    override fun failed(error: AdError) {
        listener?.onInterstitialAdLoadFail(error)
    }

    override fun shown(activity: Activity, info: HBAdInfo) {
        listener?.onInterstitialAdShow(info)
        listener?.onInterstitialAdClose(info)
    }
}
