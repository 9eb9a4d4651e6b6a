// Small working replacement for GameAnalytics (not served here): it sends nothing; it keeps the
// user id and keys, and keeps each event as one record, its kind and fields with the user id, in
// arrival order, logging it. The int codes are kept as passed.
package com.gameanalytics.sdk

import android.content.Context
import android.util.Log

object GameAnalytics {
    var userId: String? = null
        private set
    var gameKey: String? = null
        private set
    var secretKey: String? = null
        private set
    var autoDetectAppVersion = false
        private set
    val events = ArrayList<Map<String, Any?>>()

    /**
     * Records an event even if initializeWithGameKey has never run, unlike GameAnalytics, which
     * rejects events added before it is initialised.
     */
    private fun add(kind: String, vararg fields: Pair<String, Any?>) {
        val event = linkedMapOf("kind" to kind, "userId" to userId, *fields)
        events.add(event)
        Log.i("GameAnalytics", event.toString())
    }

    fun configureUserId(userId: String?) {
        this.userId = userId
    }

    fun configureAutoDetectAppVersion(flag: Boolean) {
        autoDetectAppVersion = flag
    }

    fun initializeWithGameKey(context: Context, gameKey: String, secretKey: String) {
        this.gameKey = gameKey
        this.secretKey = secretKey
        Log.i("GameAnalytics", "initialized with game key $gameKey")
    }

    fun addBusinessEventWithCurrency(
        currency: String?, amount: Int, itemType: String?, itemId: String?, cartType: String?,
        receipt: String?, store: String?, signature: String?
    ) = add(
        "business", "currency" to currency, "amount" to amount, "itemType" to itemType,
        "itemId" to itemId, "cartType" to cartType, "receipt" to receipt, "store" to store,
        "signature" to signature
    )

    fun addErrorEventWithSeverity(severity: Int, message: String?) =
        add("error", "severity" to severity, "message" to message)

    fun addProgressionEventWithProgressionStatus(
        status: Int, progression1: String?, progression2: String?, progression3: String?
    ) = add(
        "progression", "status" to status, "progression1" to progression1,
        "progression2" to progression2, "progression3" to progression3
    )

    fun addProgressionEventWithProgressionStatus(
        status: Int, progression1: String?, progression2: String?, progression3: String?, score: Double
    ) = add(
        "progression", "status" to status, "progression1" to progression1,
        "progression2" to progression2, "progression3" to progression3, "score" to score
    )

    fun addDesignEventWithEventId(eventId: String) = add("design", "eventId" to eventId)

    fun addDesignEventWithEventId(eventId: String, value: Double) =
        add("design", "eventId" to eventId, "value" to value)

    fun addResourceEventWithFlowType(
        flowType: Int, currency: String?, amount: Float, itemType: String?, itemId: String?
    ) = add(
        "resource", "flowType" to flowType, "currency" to currency, "amount" to amount,
        "itemType" to itemType, "itemId" to itemId
    )

    fun addAdEvent(adAction: Int, adType: Int, adPlacement: String?, adSdkName: String?) =
        add("ad", "action" to adAction, "type" to adType, "placement" to adPlacement, "sdk" to adSdkName)

    /** The last value is a duration or an error code: both arrive here as an Int. */
    fun addAdEvent(adAction: Int, adType: Int, adPlacement: String?, adSdkName: String?, durationOrError: Int) =
        add(
            "ad", "action" to adAction, "type" to adType, "placement" to adPlacement,
            "sdk" to adSdkName, "durationOrError" to durationOrError
        )
}
