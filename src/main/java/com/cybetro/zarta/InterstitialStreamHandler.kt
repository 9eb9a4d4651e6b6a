/*
 * Bridges one interstitial ad object to a Flutter event stream. When Dart starts listening, the ad
 * is shown if it is already loaded, or a load is started if not. A listener is then attached that
 * forwards each ad lifecycle callback to the stream as a fixed integer code, from 0 for loaded to
 * 7 for a video error.
 */
package com.cybetro.zarta

import android.app.Activity
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.interstitial.api.HBInterstitial
import com.talraro.interstitial.api.HBInterstitialListener
import io.flutter.plugin.common.EventChannel

class InterstitialStreamHandler(val hbInterstitial: HBInterstitial, private val activity: Activity) :
    EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null
    /**
     * The listener is attached only after show or load has been called, and it captures this
     * call's events sink. Each new listen therefore attaches another listener that writes to the
     * newest sink.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
       if(hbInterstitial.isAdReady){
           hbInterstitial.show(activity)

       }
        else{
           hbInterstitial.load()
       }
        hbInterstitial.setAdListener(object : HBInterstitialListener{
            override fun onInterstitialAdLoaded() {
                println("LOADED")
                events?.success(0);

            }

            override fun onInterstitialAdLoadFail(error: AdError?) {
                println("Ad Failed"+ error)
                events?.success(1);
            }

            override fun onInterstitialAdClicked(adInfo: HBAdInfo?) {
                println("Ad Clicked")
                events?.success(2);
            }

            override fun onInterstitialAdShow(adInfo: HBAdInfo?) {
                println("Ad Showed")
                events?.success(3);
            }

            override fun onInterstitialAdClose(adInfo: HBAdInfo?) {
                println("Ad Closed")
                // Starting a new load when the ad closes keeps an ad ready, so the next onListen
                // takes the show branch instead of loading again.
                hbInterstitial.load()
                events?.success(4);
            }

            override fun onInterstitialAdVideoStart(adInfo: HBAdInfo?) {
                println("Ad Video Started")
                events?.success(5);
            }

            override fun onInterstitialAdVideoEnd(adInfo: HBAdInfo?) {
                println("Ad Video Ended")
                events?.success(6);
            }

            override fun onInterstitialAdVideoError(error: AdError?) {
                println("Ad Video Error" + error)
                events?.success(7);
            }


        })

    }

    /**
     * Only the field is cleared here; the listener keeps the sink it captured in onListen.
     */
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}
