// Stand-in for the ad SDK's rewarded video (served nowhere): a show plays nothing, it calls back
// start, end, reward and close in order.
package com.talraro.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.core.api.StandInAd

interface HBRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(error: AdError?)
    fun onRewardedVideoAdPlayStart(adInfo: HBAdInfo?)
    fun onRewardedVideoAdPlayEnd(adInfo: HBAdInfo?)
    fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: HBAdInfo?)
    fun onRewardedVideoAdClosed(adInfo: HBAdInfo?)
    fun onRewardedVideoAdPlayClicked(adInfo: HBAdInfo?)
    fun onReward(adInfo: HBAdInfo?)
}

class HBRewardVideoAd(context: Context, placementId: String?) : StandInAd(placementId) {
    private var listener: HBRewardVideoListener? = null

    fun setAdListener(listener: HBRewardVideoListener) {
        this.listener = listener
    }

    override fun loaded() {
        listener?.onRewardedVideoAdLoaded()
    }

    override fun failed(error: AdError) {
        listener?.onRewardedVideoAdFailed(error)
    }

    override fun shown(activity: Activity, info: HBAdInfo) {
        listener?.onRewardedVideoAdPlayStart(info)
        listener?.onRewardedVideoAdPlayEnd(info)
        listener?.onReward(info)
        listener?.onRewardedVideoAdClosed(info)
    }
}
