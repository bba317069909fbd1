// Stand-in for the Flutter tool's GeneratedPluginRegistrant: the app bundles no Flutter plugins
// here, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
