// Stand-in for Flutter's messenger between Android and Dart (not served here): it keeps each
// channel's handler, and plays the Dart side's two acts, invoking a method on a channel and
// listening on an event channel.
package io.flutter.plugin.common

import android.util.Log

class BinaryMessenger {
    internal val methodHandlers = HashMap<String, MethodChannel.MethodCallHandler>()
    internal val streamHandlers = HashMap<String, EventChannel.StreamHandler>()

    /** Dart's invokeMethod: as in Flutter, an exception in the handler becomes an error reply. */
    fun invokeMethod(channel: String, method: String, arguments: Any?, reply: MethodChannel.Result) {
        val handler = methodHandlers[channel] ?: return
        try {
            handler.onMethodCall(MethodCall(method, arguments), reply)
        } catch (e: RuntimeException) {
            Log.e("MethodChannel#$channel", "Failed to handle method call", e)
            reply.error("error", e.message, null)
        }
    }

    /** Dart's receiveBroadcastStream().listen: [events] takes what the stream handler sends. */
    fun listen(channel: String, events: EventChannel.EventSink) {
        streamHandlers[channel]?.onListen(null, events)
    }
}
