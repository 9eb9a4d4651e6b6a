// Stand-in for Flutter's engine (not served here): it holds the messenger that the channels and
// the Dart side share, and the plugins registered with it, one per class as in Flutter.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val plugins = PluginRegistry()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}

interface FlutterPlugin

class PluginRegistry {
    private val plugins = HashMap<Class<*>, FlutterPlugin>()

    fun add(plugin: FlutterPlugin) {
        plugins.putIfAbsent(plugin.javaClass, plugin)
    }
}
