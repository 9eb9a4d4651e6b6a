// Stand-in for Flutter's shared_preferences plugin (not served here); no job uses its channel.
package io.flutter.plugins.sharedpreferences

import io.flutter.embedding.engine.FlutterPlugin

class SharedPreferencesPlugin : FlutterPlugin
