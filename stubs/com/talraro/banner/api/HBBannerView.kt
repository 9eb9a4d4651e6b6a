// Stand-in for the ad SDK's banner (served nowhere): once loaded it is a plain solid block, 50dp
// high.
package com.talraro.banner.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo

interface HBBannerListener {
    fun onBannerLoaded()
    fun onBannerFailed(adError: AdError?)
    fun onBannerClicked(adInfo: HBAdInfo?)
    fun onBannerShow(adInfo: HBAdInfo?)
    fun onBannerClose(adInfo: HBAdInfo?)
    fun onBannerAutoRefreshed(adInfo: HBAdInfo?)
    fun onBannerAutoRefreshFail(adError: AdError?)
}

class HBBannerView(context: Context) : FrameLayout(context) {
    var placementId: String? = null
    private var listener: HBBannerListener? = null

    fun setBannerAdListener(listener: HBBannerListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (placementId.isNullOrEmpty()) {
                listener?.onBannerFailed(AdError("no placement id"))
            } else {
                setBackgroundColor(Color.rgb(0xF9, 0xA8, 0x25))
                minimumHeight = (50 * resources.displayMetrics.density).toInt()
                listener?.onBannerLoaded()
            }
        }
    }
}
