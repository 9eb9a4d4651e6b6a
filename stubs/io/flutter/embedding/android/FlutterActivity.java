// Stand-in for Flutter's FlutterActivity (the Flutter engine is not served here): an Activity that
// makes a FlutterEngine in onCreate, hands it to configureFlutterEngine and calls
// onFlutterUiDisplayed once its window shows. It draws no Flutter UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
        getWindow().getDecorView().post(this::onFlutterUiDisplayed);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Activity getActivity() {
        return this;
    }

    public void onFlutterUiDisplayed() {
        Log.i("FlutterActivity", "Flutter UI displayed");
    }
}
