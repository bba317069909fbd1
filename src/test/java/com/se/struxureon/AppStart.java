package com.se.struxureon;

import android.app.Activity;
import android.content.Intent;

import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.testing.SignInBrowser;
import com.se.struxureon.views.login.MainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.util.Locale;

import backend.BackendServer;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in, points the
 * app at it through its environment setting, launches the manifest's launcher activity and follows
 * the activities it starts. For each screen it prints the class and the visible texts and, where
 * Robolectric has a native graphics runtime for this machine, writes a PNG under target/start/. On the login screen it does the browser's part of the sign-in (the
 * stand-in signs the user of its data file in at once), so the start goes on to the home screen.
 * Options: -Dstart.backend=off leaves the backend stopped; -Dstart.terms=accepted starts with the
 * terms already accepted; -Dstart.credentials=stored starts with a user's credentials stored, as a
 * finished sign-in leaves them.
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Picks native graphics (for the PNGs) where Robolectric ships its native runtime for this machine. */
    public static class Runner extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
            String folder = "native/" + (os.contains("mac") ? "mac" : os.contains("win") ? "windows" : "linux") + "/"
                    + System.getProperty("os.arch").replace("amd64", "x86_64") + "/";
            for (String library : new String[]{"librobolectric-nativeruntime.so", "librobolectric-nativeruntime.dylib", "robolectric-nativeruntime.dll"}) {
                if (Runner.class.getClassLoader().getResource(folder + library) != null) {
                    System.setProperty("robolectric.graphicsMode", GraphicsMode.Mode.NATIVE.name());
                }
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        AppDriver.freshProcess();
        BackendServer backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        if ("off".equals(System.getProperty("start.backend"))) backend.stop();
        if ("accepted".equals(System.getProperty("start.terms"))) {
            UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
        }
        if ("stored".equals(System.getProperty("start.credentials"))) {
            DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials("access-token", "refresh-token"));
        }
        try {
            Intent next = AppDriver.launcherIntent();
            for (int step = 1; next != null && step <= 10; step++) {
                Activity screen = AppDriver.launch(next);
                show(step, screen);
                if (screen instanceof MainLoginActivity) {
                    SignInBrowser.signIn(((MainLoginActivity) screen).getBinding().loginViewWebview);
                }
                next = AppDriver.awaitStartedActivity(15000);
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(int step, Activity screen) throws Exception {
        String shown = "";
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            File png = new File("target/start/" + step + "-" + screen.getClass().getSimpleName() + ".png");
            AppDriver.screenshot(screen, png);
            shown = " -> " + png;
        }
        System.out.println("== screen " + step + ": " + screen.getClass().getName() + shown);
        for (String text : AppDriver.visibleTexts(screen)) System.out.println("   " + text);
    }
}
