package com.cybetro.zarta

import android.os.Looper
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The app's start: Android (Robolectric) builds MainActivity, and the Dart side's calls are read
 * from the JSON-lines file in -Dcalls, one a line; each reply and each event is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val dart = DartSide(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        File(System.getProperty("calls")).forEachLine { line ->
            if (line.isNotBlank()) {
                val json = JSONObject(line)
                if (json.has("listen")) {
                    val channel = json.getString("listen")
                    println("listening on $channel")
                    dart.listen(channel) { println("$channel <- $it") }
                } else {
                    val channel = json.getString("channel")
                    val method = json.getString("method")
                    val reply = dart.call(channel, method, plain(json.opt("arguments")))
                    println("$channel $method -> $reply")
                }
                shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            }
        }
    }

    /** JSON as Flutter's codec hands it over: objects as Map, arrays as List. */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
