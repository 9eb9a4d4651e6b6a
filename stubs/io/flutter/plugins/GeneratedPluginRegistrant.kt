// Stand-in for the registrant that Flutter's tool writes from the app's plugins (not served here).
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin

object GeneratedPluginRegistrant {
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(SharedPreferencesPlugin())
    }
}
