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
    fun onRewardedVideoAdFailed(p0: AdError?)
    fun onRewardedVideoAdPlayStart(p0: HBAdInfo?)
    fun onRewardedVideoAdPlayEnd(p0: HBAdInfo?)
    fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: HBAdInfo?)
    fun onRewardedVideoAdClosed(p0: HBAdInfo?)
    fun onRewardedVideoAdPlayClicked(p0: HBAdInfo?)
    fun onReward(p0: HBAdInfo?)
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
