// Stand-in for the Flutter embedding's FlutterActivity: no Dart code runs. onCreate builds a
// FlutterEngine, hands it to configureFlutterEngine (where the app opens its method channels) and
// shows a plain screen in place of the Flutter UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView placeholder = new TextView(this);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("The home screen is shown by Flutter.");
        setContentView(placeholder);
    }

    /** The engine built in onCreate: a driver reaches the app's channels through its messenger. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
