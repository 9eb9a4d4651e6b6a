package com.cybetro.zarta

import android.os.Looper
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Shadows.shadowOf

/** The Dart side, for the start and the tests; after each act the main looper runs what is due. */
class DartSide(activity: FlutterActivity) {
    private val messenger = activity.flutterEngine.dartExecutor.binaryMessenger

    /** The reply to [method] on [channel]: its value, "error: <message>", [NOT_IMPLEMENTED] or [NO_REPLY]. */
    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var reply: Any? = NO_REPLY
        messenger.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = "$errorCode: $errorMessage"
            }

            override fun notImplemented() {
                reply = NOT_IMPLEMENTED
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /** The events that arrive on [channel], as they arrive; [onEvent] hears each too. */
    fun listen(channel: String, onEvent: (Any?) -> Unit = {}): List<Any?> {
        val events = ArrayList<Any?>()
        messenger.listen(channel, object : EventChannel.EventSink {
            override fun success(event: Any?) {
                events.add(event)
                onEvent(event)
            }

            override fun endOfStream() = success(END)
        })
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    companion object {
        const val NO_REPLY = "no reply"
        const val END = "end of stream"
        const val NOT_IMPLEMENTED = "not implemented"
    }
}
