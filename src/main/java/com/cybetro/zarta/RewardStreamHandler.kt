/*
 * Connects a rewarded video ad to a Flutter event stream. When Dart starts listening, the ad is
 * shown if it is ready and loaded otherwise, and each ad callback is forwarded to the stream as an
 * integer code from 0 (loaded) to 7 (reward). Closing an ad starts a fresh load, so a later listen
 * can show it at once.
 */
package com.cybetro.zarta

import android.app.Activity
import android.util.Log
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.rewardvideo.api.HBRewardVideoAd
import com.talraro.rewardvideo.api.HBRewardVideoListener
import io.flutter.plugin.common.EventChannel

//    This class is supposed to be used to show ads in tandem with Flutter code to handle emitting events for when the ads are triggered, start, finished in Native Android;
class RewardStreamHandler(val hbRewardVideoAd: HBRewardVideoAd, private val activity: Activity) :
    EventChannel.StreamHandler {
    /**
     * The current listener's sink. onListen ends any earlier one before replacing it, and onCancel
     * clears it.
     */
    private var eventSink: EventChannel.EventSink? = null
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // Each listen runs only one of show or load, and the outcome arrives through the listener
        // attached below.
        if (hbRewardVideoAd.isAdReady) {
            hbRewardVideoAd.show(activity);
            Log.i("TAG", "Ad is ready");
        } else {
            Log.i("TAG", "Ad is not ready");
            hbRewardVideoAd.load();
        }
        hbRewardVideoAd.setAdListener(object : HBRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                Log.i("TAG", "LOADED");
                // Events go to the sink passed into this call, not to eventSink, and a null sink
                // drops them.
                events?.success(0);
            }

            override fun onRewardedVideoAdFailed(error: AdError?) {
                Log.i("TAG", "Ad Failed" + error);
                events?.success(1);

            }

            override fun onRewardedVideoAdPlayStart(adInfo: HBAdInfo?) {
                Log.i("TAG", "Ad Started");
                events?.success(2);
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: HBAdInfo?) {
                Log.i("TAG", "Ad Ended");
                events?.success(3);
            }

            override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: HBAdInfo?) {
                Log.i("TAG", "Ad Play Failed");
                events?.success(4);
            }

            override fun onRewardedVideoAdClosed(adInfo: HBAdInfo?) {
                Log.i("TAG", "Ad Closed");
                // Reloading readies the next ad, and the load result comes back on this stream as
                // 0 or 1.
                hbRewardVideoAd.load();
                events?.success(5);
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: HBAdInfo?) {
                Log.i("TAG", "Ad Clicked");
                events?.success(6);
            }

            override fun onReward(adInfo: HBAdInfo?) {
                Log.i("TAG", "On Reward");
                events?.success(7);
            }
        })
        // Ends the previous listener's stream, if any, before the new sink takes its place.
        eventSink?.endOfStream()
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        Log.i("TAG", "onCancel")
        // The ad listener still holds the events object it captured, and this line leaves that
        // object untouched.
        eventSink?.endOfStream()
        eventSink = null
    }
}
