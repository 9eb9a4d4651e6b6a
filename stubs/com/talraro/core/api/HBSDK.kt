// Stand-in for the ad SDK's core (the SDK is served nowhere): it serves no ads. Its ads answer on
// the main looper, loaded, or failed when the placement id is empty.
package com.talraro.core.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject

class AdError(private val message: String) {
    override fun toString() = "AdError($message)"
}

class HBAdInfo(val placementId: String?)

abstract class HBBidRequestInfo {
    abstract fun toRequestJSONObject(): JSONObject
}

object HBSDK {
    var debugLogging = false
        private set
    var appId: String? = null
        private set

    fun setLogDebug(debug: Boolean) {
        debugLogging = debug
    }

    fun getVersion() = "stand-in 1.0"

    fun start(context: Context, appId: String?, appKey: String?) {
        this.appId = appId
        Log.i("HBSDK", "started for app $appId")
    }
}

/** What the stand-in's full-screen ads share: a load, and the show of a ready ad, which spends it. */
abstract class StandInAd(private val placementId: String?) {
    protected val main = Handler(Looper.getMainLooper())
    var isAdReady = false
        private set

    fun load() {
        main.post {
            if (placementId.isNullOrEmpty()) {
                failed(AdError("no placement id"))
            } else {
                isAdReady = true
                loaded()
            }
        }
    }

    fun show(activity: Activity) {
        if (isAdReady) {
            isAdReady = false
            main.post { shown(activity, HBAdInfo(placementId)) }
        }
    }

    protected abstract fun loaded()
    protected abstract fun failed(error: AdError)
    protected abstract fun shown(activity: Activity, info: HBAdInfo)
}
