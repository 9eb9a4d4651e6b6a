/*
 * Starts two ad SDKs when the activity is created, then registers three method channels once the
 * Flutter engine is configured. Dart must call "initialise" first with lists of placement ids.
 * That call builds one rewarded and one interstitial object per id, starts loading each one, and
 * stores them in maps keyed by id. Later "hbRewardVideoAd" and "hbInterstitialAd" calls look up
 * those stored objects and bind them to a newly created event channel, whose handler shows or
 * loads the ad when Dart listens. Splash and banner ads are built on demand per call. The
 * "gameAnalytics" channel maps each call onto one GameAnalytics method, choosing an overload by
 * which optional arguments are present.
 */
package com.cybetro.zarta

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.ads.MobileAds
import com.talraro.banner.api.HBBannerListener
import com.talraro.banner.api.HBBannerView
import com.talraro.core.api.AdError
import com.talraro.core.api.HBAdInfo
import com.talraro.core.api.HBSDK
import com.talraro.interstitial.api.HBInterstitial
import com.talraro.rewardvideo.api.HBRewardVideoAd
import com.talraro.splashad.api.HBSplashAd
import com.talraro.splashad.api.HBSplashAdListener
import com.talraro.splashad.api.IHBSplashEyeAd
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin

/**
 * Hosts the Flutter UI and exposes the ad and analytics SDKs to Dart over the "TalraRo" and
 * "gameAnalytics" method channels.
 */
class MainActivity() : FlutterActivity() {
    /**
     * A channel is registered under this name with an empty handler, so calls on it never receive
     * a reply.
     */
    private val CHANNEL = "com.cybetro.zarta"
    /**
     * Filled only by "initialise", with one ad per placement id; a repeated id overwrites the
     * earlier instance.
     */
    private var rewardedInstances = HashMap<String, HBRewardVideoAd>()
    private var interstitialInstances = HashMap<String, HBInterstitial>()
    /**
     * Each ad request replaces these with a new channel and handler on the same fixed name, so
     * only the most recent binding stays active on the messenger.
     */
    private var rewardEventChannel: EventChannel? = null
    private var rewardStreamHandler: RewardStreamHandler? = null
    private var interstitialEventChannel: EventChannel? = null
    private var interstitialStreamHandler: InterstitialStreamHandler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AudienceNetworkInitializeHelper.initialize(this);
        // The completion callback is empty, so nothing waits for MobileAds initialisation to
        // finish.
        MobileAds.initialize(this){}
    }
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(SharedPreferencesPlugin())
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL
        ).setMethodCallHandler { call, result -> }
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "TalraRo"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "hbRewardVideoAd" -> {
                    Log.i("TAG", "hbRewardVideoAd");
                   // The id must have been listed in the rewardedPlacements argument of
                   // "initialise"; otherwise the map lookup returns null and the !! below throws.
                   val  placementId = call.argument<String?>("placementId")
                    if (placementId != null) {
                        Log.i("TAG", "hbRewardVideoAd placementId!=null")
                        val hbRewardVideoAd = rewardedInstances[placementId]
                        rewardEventChannel = EventChannel(
                            flutterEngine.dartExecutor.binaryMessenger,
                            "channel/reward"
                        )
                        Log.i("TAG", "hbRewardVideoAd rewardEventChannel created");
                        rewardStreamHandler =
                            RewardStreamHandler(hbRewardVideoAd!!, activity)
                        Log.i("TAG", "hbRewardVideoAd rewardStreamHandler created");
                        rewardEventChannel!!.setStreamHandler(rewardStreamHandler)
                    }
                    // Replies true even when placementId is absent and no channel was bound.
                    result.success(true)
                }

                "hbInterstitialAd" -> {
                    val  placementId = call.argument<String?>("placementId")
                    if (placementId != null) {

                        // Same precondition as the rewarded branch: the id must come from the
                        // interstitialPlacements argument of "initialise", or the !! below throws.
                        val hbInterstitial = interstitialInstances[placementId]
                        interstitialEventChannel = EventChannel(
                            flutterEngine.dartExecutor.binaryMessenger,
                            "channel/interstitial"
                        )

                        interstitialStreamHandler =
                            InterstitialStreamHandler(hbInterstitial!!, activity)
                        interstitialEventChannel!!.setStreamHandler(interstitialStreamHandler)
                    }
                    result.success(true)
                }
                "splashAd" -> {
                    val  placementId = call.argument<String?>("placementId")
                    // Declared lateinit so that the listener, built first, can refer to the ad
                    // that is assigned below it.
                    lateinit var hbSplashAd: HBSplashAd
                    val hbSplashAdListener = object : HBSplashAdListener {
                        // The ad is shown as soon as it loads; tolerateTimeout is not consulted.
                        override fun onAdLoaded(tolerateTimeout: Boolean) {
                            println("Splash Loaded")
                            hbSplashAd.show(activity)
                        }

                        override fun onAdLoadTimeout() {
                            println("Splash Load Timeout")
                        }

                        override fun onNoAdError(error: AdError?) {
                            println("Splash Failed"+ error)
                        }

                        override fun onAdShow(adInfo: HBAdInfo?) {
                            println("Splash Showed")
                        }

                        override fun onAdClick(adInfo: HBAdInfo?) {
                            println("Splash Clicked")
                        }

                        override fun onAdDismiss(adInfo: HBAdInfo?, iHBSplashEyeAd: IHBSplashEyeAd?) {
                            println("Splash Dismissed")
                        }
                    };
                    // After this block, the ad is reachable only through the variable the listener
                    // captured.
                    hbSplashAd = HBSplashAd(applicationContext, placementId, hbSplashAdListener)
                    result.success(true)
                }
                "bannerAd" -> {
                    val  placementId = call.argument<String?>("placementId")
                    val hbBannerView = HBBannerView(applicationContext);
                    hbBannerView.placementId = placementId;
                    // The width in pixels becomes the banner's fixed width once the banner loads.
                    val screenWidth = this.resources.displayMetrics.widthPixels;
                    val frame = FrameLayout(this.getActivity());
                    // Each "bannerAd" call adds another bottom-aligned, full-width frame to the
                    // content view. The frame stays empty until the banner loads.
                    addContentView(frame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
                   val  bannerHBAdListener: HBBannerListener = object :HBBannerListener {
                        override fun onBannerLoaded() {
                            println("Banner Loaded")
                             try{
                                 // The banner is sized and inserted only on load. Any exception
                                 // thrown by sizing or adding the view is printed rather than
                                 // rethrown.
                                 val params =     FrameLayout.LayoutParams(
                                     screenWidth,
                                     FrameLayout.LayoutParams.WRAP_CONTENT
                                 );
                                 hbBannerView.setLayoutParams(params);
                                 frame.addView(hbBannerView); }
                            catch(e:Exception){
                                println("Banner Failed"+ e)
                            }
                        }

                        override fun onBannerFailed(adError: AdError?) {
                            println("Banner Failed"+ adError)
                        }

                        override fun onBannerClicked(adInfo: HBAdInfo?) {
                            println("Banner Clicked")
                        }

                        override fun onBannerShow(adInfo: HBAdInfo?) {
                            println("Banner Showed")
                        }

                        override fun onBannerClose(adInfo: HBAdInfo?) {
                            println("Banner Closed")
                        }

                        override fun onBannerAutoRefreshed(adInfo: HBAdInfo?) {
                            println("Banner Refreshed")
                        }

                        override fun onBannerAutoRefreshFail(adError: AdError?) {
                            println("Banner Failed"+ adError)
                        }

                    };

                    // Loading starts before the listener is set on the view.
                    hbBannerView.loadAd();
                    hbBannerView.setBannerAdListener(bannerHBAdListener);
                    result.success(true)


                }
                "initialise" -> {
                    val  appID = call.argument<String?>("appId")
                    val  appKey = call.argument<String?>("appKey")
                    // A missing debug flag turns SDK debug logging on.
                    val  debug = call.argument<Boolean>("debug")
                    val  rewardedPlacementIds =  call.argument<List<String>>("rewardedPlacements")
                    val  interstitialPlacementIds =  call.argument<List<String>>("interstitialPlacements")
                    if (rewardedPlacementIds != null) {
                        for (placementId in rewardedPlacementIds){
                            // A repeated id replaces the stored instance and triggers another
                            // load.
                            rewardedInstances.put(placementId,HBRewardVideoAd(getActivity(), placementId))
                            val hbRewardVideoAd = rewardedInstances[placementId];
                            if(hbRewardVideoAd!=null)
                            {
                                hbRewardVideoAd.load();
                            }
                        }

                    }
                    if (interstitialPlacementIds != null) {
                        for (interstitialPlacementId in interstitialPlacementIds){
                            interstitialInstances.put(interstitialPlacementId,HBInterstitial(
                                getActivity(),
                                interstitialPlacementId
                            ))
                        val hbInterstitial= interstitialInstances[interstitialPlacementId];
                        if(hbInterstitial!=null){
                            hbInterstitial.load()
                        }
                        }
                    }

                    if (debug == null) {
                        HBSDK.setLogDebug(true)
                    } else {
                        HBSDK.setLogDebug(debug)
                    }
                    Log.i(
                        "TAG",
                        "TalraRo SDK version: " + HBSDK.getVersion()
                    )
                    // The ad objects above are created and loaded before HBSDK.start runs.
                    HBSDK.start(applicationContext, appID, appKey);
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        }
        // Every recognised method falls through to the single success(null) reply at the end. That
        // reply is sent even when a required argument was missing and no event was recorded.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "gameAnalytics"
        ).setMethodCallHandler { call, result ->
            when (call.method) {
                "setGameAnalytics" -> {
                    // The user id and automatic version detection are configured before
                    // initializeWithGameKey is called.
                    GameAnalytics.configureUserId(call.argument<String>("userId"));
                    GameAnalytics.configureAutoDetectAppVersion(true);
                    GameAnalytics.initializeWithGameKey(
                        this,
                        "YOUR_GAME_KEY",
                        "YOUR_SECRET_KEY"
                    );
                }
                "businessEvent" -> {
                    val  currency = call.argument<String>("currency")
                    val  amount = call.argument<Int>("amount")
                    val  itemType = call.argument<String>("itemType")
                    val  itemId = call.argument<String>("itemId")
                    val  cartType = call.argument<String>("cartType")
                    val  receipt = call.argument<String>("receipt")
                    val  store = call.argument<String>("store")
                    val  signature = call.argument<String>("signature")

                    // Without an amount, no business event is sent, but Dart still gets a success
                    // reply.
                    if (amount != null) {
                        GameAnalytics.addBusinessEventWithCurrency(
                            currency,
                            amount,
                            itemType,
                            itemId,
                            cartType,
                            receipt,
                            store,
                            signature
                        )
                    }
                }
                "errorEvents" -> {
                    val  severity = call.argument<Int>("gaErrorSeverity")
                    val  message = call.argument<String>("message")
                    if (severity != null) {
                        GameAnalytics.addErrorEventWithSeverity(severity, message)
                    }
                }
                "progressionEvents" -> {
                    val  progressionStatus = call.argument<Int>("gaProgressionStatus")
                    val  score = call.argument<Double>("score")
                    val  progressionStatus1 = call.argument<String>("progressionStatus1")
                    val  progressionStatus2 = call.argument<String>("progressionStatus2")
                    val  progressionStatus3 = call.argument<String>("progressionStatus3")

                    // The presence of score selects the overload. For example, status 1 with score
                    // 42.0 uses the five-argument form, while status 1 without a score uses the
                    // four-argument form.
                    if (progressionStatus != null) {
                        if (score != null) {
                            GameAnalytics.addProgressionEventWithProgressionStatus(
                                progressionStatus,
                                progressionStatus1,
                                progressionStatus2,
                                progressionStatus3,
                                score
                            )
                        } else
                            GameAnalytics.addProgressionEventWithProgressionStatus(
                                progressionStatus,
                                progressionStatus1,
                                progressionStatus2,
                                progressionStatus3
                            )
                    }
                }

                "designEvent" -> {
                    val  eventName = call.argument<String>("name")
                    val  eventParam = call.argument<Map<String, Any>>("parameters")
                    val  value = call.argument<Double>("value")

                    // With parameters, one event is sent per map entry, with the id built as
                    // name:key:value. For example, name "level", parameters {"boss": "dragon"} and
                    // value 2.0 produce "level:boss:dragon" with value 2.0. A missing name becomes
                    // the text "null", both here and in the toString calls below.
                    if (eventParam != null) {
                        if (value != null) {
                            for ((key, values) in eventParam) {
                                GameAnalytics.addDesignEventWithEventId(
                                    "$eventName:$key:$values",
                                    value
                                )
                            }
                        }// if value is null this will run!!
                        else {
                            for ((key, values) in eventParam) {
                                GameAnalytics.addDesignEventWithEventId("$eventName:$key:$values")
                            }
                        }
                    } else if (value != null) {
                        GameAnalytics.addDesignEventWithEventId(eventName.toString(), value)
                    } else {
                        GameAnalytics.addDesignEventWithEventId(eventName.toString())
                    }
                }
                "resourceEvents" -> {
                    val  flowType = call.argument<Int>("gaResourceFlowType")
                    val  currency = call.argument<String>("currency")
                    // The amount arrives as a Double and is narrowed to Float for the SDK call.
                    // Both amount and flowType must be present, or nothing is sent.
                    val  amount = call.argument<Double>("amount")
                    val  itemType = call.argument<String>("itemType")
                    val  itemId = call.argument<String>("itemId")

                    if (amount != null) {
                        if (flowType != null) {
                            GameAnalytics.addResourceEventWithFlowType(
                                flowType,
                                currency,
                                amount.toFloat(),
                                itemType,
                                itemId
                            )
                        }
                    }
                }
                "adEvents" -> {
                    val  adAction = call.argument<Int>("gaAdAction")
                    val  adType = call.argument<Int>("gaAdType")
                    val  adPlacement = call.argument<String>("adPlacement")
                    val  adSdkName = call.argument<String>("adSdkName")
                    val  duration = call.argument<Int>("duration")
                    val  adError = call.argument<Int>("gaAdError")

                    // Duration takes precedence over the error code. If both duration and
                    // gaAdError are supplied, only the duration overload is called and the error
                    // is dropped.
                    if (adAction != null && adType != null) {

                        if (duration != null) {
                            GameAnalytics.addAdEvent(
                                adAction,
                                adType,
                                adPlacement,
                                adSdkName,
                                duration
                            )
                        } else if (adError != null) {
                            GameAnalytics.addAdEvent(
                                adAction,
                                adType,
                                adPlacement,
                                adSdkName,
                                adError
                            )
                        } else {
                            GameAnalytics.addAdEvent(adAction, adType, adPlacement, adSdkName)
                        }
                    }
                }
                else -> {
                    result.notImplemented()
                    // The early return skips the shared success reply, so an unknown method
                    // receives only the notImplemented reply.
                    return@setMethodCallHandler
                }
            }
            result.success(null)
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    override fun onFlutterUiDisplayed() {
        // The runtime check repeats the annotation's level, so the superclass is called only on
        // API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            super.onFlutterUiDisplayed()
        }
    }
}
