/*
 * Checks, through the "gameAnalytics" method channel, which records reach the GameAnalytics object
 * for each method and argument set. Each test gets a new MainActivity under Robolectric, wrapped
 * in DartSide. GameAnalytics is one object shared by every test, so send clears its event list
 * before each call. It then returns what was recorded, so every assertion compares just the events
 * from one call. Each call must reply with success(null), even when the arguments are too few and
 * no event is sent.
 */
package com.cybetro.zarta

import com.gameanalytics.sdk.GameAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameAnalyticsChannelTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, engine and
     * channels; the GameAnalytics object and its user id are not reset.
     */
    private val dart = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    /** The events, less the user id, that [method] sends to GameAnalytics with [arguments], once Dart has its reply. */
    private fun send(method: String, vararg arguments: Pair<String, Any?>): List<Map<String, Any?>> {
        GameAnalytics.events.clear()
        // A null reply can only come from success(null): an error reply is a "code: message"
        // string, and a missing handler or method leaves NO_REPLY or NOT_IMPLEMENTED.
        assertEquals(null, dart.call("gameAnalytics", method, mapOf(*arguments)))
        // The user id is dropped because it is whatever the last setGameAnalytics left, which the
        // expectations do not fix.
        return GameAnalytics.events.map { it - "userId" }
    }

    @Test
    fun setGameAnalyticsKeepsTheUserForLaterEvents() {
        assertEquals(null, dart.call("gameAnalytics", "setGameAnalytics", mapOf("userId" to "player-1")))
        // The game key comes from MainActivity's own setup, not from the call's arguments.
        assertEquals("YOUR_GAME_KEY", GameAnalytics.gameKey)
        send("errorEvents", "gaErrorSeverity" to 1)
        // This reads events directly, because send strips the userId this assertion needs.
        assertEquals("player-1", GameAnalytics.events.single()["userId"])
    }

    @Test
    fun businessEventNeedsAnAmount() {
        assertEquals(
            listOf(
                mapOf(
                    "kind" to "business", "currency" to "USD", "amount" to 99, "itemType" to "gems",
                    "itemId" to "pack", "cartType" to "shop", "receipt" to "r", "store" to "google",
                    "signature" to "s"
                )
            ),
            send(
                "businessEvent", "currency" to "USD", "amount" to 99, "itemType" to "gems", "itemId" to "pack",
                "cartType" to "shop", "receipt" to "r", "store" to "google", "signature" to "s"
            )
        )
        // Without an amount no event is recorded, yet send still demands a null reply, so missing
        // arguments are dropped without an error.
        assertEquals(emptyList<Any>(), send("businessEvent", "currency" to "USD"))
    }

    @Test
    fun errorEventNeedsASeverity() {
        assertEquals(
            listOf(mapOf("kind" to "error", "severity" to 3, "message" to "m")),
            send("errorEvents", "gaErrorSeverity" to 3, "message" to "m")
        )
        assertEquals(emptyList<Any>(), send("errorEvents", "message" to "m"))
    }

    @Test
    fun progressionEventTakesTheScoreOverloadOnlyWithAScore() {
        // progression3 is null because no progressionStatus3 is passed.
        val progression = mapOf(
            "kind" to "progression", "status" to 1, "progression1" to "w1", "progression2" to "l2", "progression3" to null
        )
        val arguments = arrayOf("gaProgressionStatus" to 1, "progressionStatus1" to "w1", "progressionStatus2" to "l2")
        // The record has a score key only when the score overload was used.
        assertEquals(listOf(progression + ("score" to 12.5)), send("progressionEvents", *arguments, "score" to 12.5))
        assertEquals(listOf(progression), send("progressionEvents", *arguments))
        // Without gaProgressionStatus nothing is sent, even with a score.
        assertEquals(emptyList<Any>(), send("progressionEvents", "score" to 12.5))
    }

    @Test
    fun designEventSendsOneEventPerParameterOrTheNameAlone() {
        // mapOf keeps insertion order, so the records follow it: world and then mode.
        val parameters = mapOf("world" to 3, "mode" to "hard")
        // Each entry gives the event id name:key:value, so "level", "world" and 3 give
        // "level:world:3"; the same value goes on every record.
        assertEquals(
            listOf("level:world:3" to 2.5, "level:mode:hard" to 2.5),
            send("designEvent", "name" to "level", "parameters" to parameters, "value" to 2.5)
                .map { it["eventId"] to it["value"] }
        )
        assertEquals(
            listOf(mapOf("kind" to "design", "eventId" to "level:world:3"), mapOf("kind" to "design", "eventId" to "level:mode:hard")),
            send("designEvent", "name" to "level", "parameters" to parameters)
        )
        // Without parameters, the name alone is the event id.
        assertEquals(
            listOf(mapOf("kind" to "design", "eventId" to "level", "value" to 2.5)),
            send("designEvent", "name" to "level", "value" to 2.5)
        )
        assertEquals(listOf(mapOf("kind" to "design", "eventId" to "level")), send("designEvent", "name" to "level"))
    }

    @Test
    fun resourceEventNarrowsTheAmountAndNeedsAFlowType() {
        // The expected 2.5f is a Float, which does not equal the Double 2.5 in a map, so this
        // proves the amount is narrowed to Float.
        assertEquals(
            listOf(
                mapOf(
                    "kind" to "resource", "flowType" to 1, "currency" to "gold", "amount" to 2.5f,
                    "itemType" to "reward", "itemId" to "chest"
                )
            ),
            send(
                "resourceEvents", "gaResourceFlowType" to 1, "currency" to "gold", "amount" to 2.5,
                "itemType" to "reward", "itemId" to "chest"
            )
        )
        assertEquals(emptyList<Any>(), send("resourceEvents", "currency" to "gold", "amount" to 2.5))
    }

    @Test
    fun adEventTakesTheDurationOverTheErrorCode() {
        val ad = mapOf("kind" to "ad", "action" to 1, "type" to 2, "placement" to "p", "sdk" to "s")
        val arguments = arrayOf("gaAdAction" to 1, "gaAdType" to 2, "adPlacement" to "p", "adSdkName" to "s")
        // With both given, the record holds 30, not 4, so the duration wins.
        assertEquals(listOf(ad + ("durationOrError" to 30)), send("adEvents", *arguments, "duration" to 30, "gaAdError" to 4))
        assertEquals(listOf(ad + ("durationOrError" to 4)), send("adEvents", *arguments, "gaAdError" to 4))
        assertEquals(listOf(ad), send("adEvents", *arguments))
        // This has an action and a duration but no gaAdType, placement or SDK name, and nothing is
        // sent.
        assertEquals(emptyList<Any>(), send("adEvents", "gaAdAction" to 1, "duration" to 30))
    }
}
