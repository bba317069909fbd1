/*
 * Checks the app's start-up flow under Robolectric against a local BackendServer. Each test first
 * clears the app's static state, starts the server, points the app's environment setting at the
 * server's port, and stops the server afterwards. The tests follow the screens the app opens
 * through AppDriver.awaitStartedActivity, which takes one started intent per call, so consecutive
 * waits return the activities in the order the app started them.
 */
package com.se.struxureon;

import android.app.AlertDialog;
import android.content.Intent;

import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.login.MainLoginActivity;
import com.se.struxureon.views.login.NoInternetActivity;
import com.se.struxureon.views.login.TermsAndConditionsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's start: Splash, the terms of use, the login screen, and the no-internet screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        // Port 0 is passed, so the port in use is read back from the server and given to the app.
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstStartShowsTheTerms() {
        AppDriver.launch(AppDriver.launcherIntent());
        assertStarted(TermsAndConditionsView.class, AppDriver.awaitStartedActivity(10000));
    }

    @Test
    public void continueWithoutTheBoxTickedShowsTheDialogAndStoresNothing() {
        TermsAndConditionsView terms = Robolectric.setupActivity(TermsAndConditionsView.class);
        // The terms checkbox is left unticked, so continuing must be refused with a dialog.
        terms.binding.termsContinue.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(UserSettings.getInstance(terms).isTermsRead());
        assertFalse(terms.isFinishing());
    }

    @Test
    public void acceptedTermsAreStoredAndTheStartGoesOnToLogin() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, AppDriver.launcherIntent()).setup();
        Intent termsIntent = AppDriver.awaitStartedActivity(10000);
        assertStarted(TermsAndConditionsView.class, termsIntent);
        // Splash is paused while the terms screen is in front and is resumed only after the terms
        // are accepted, as happens when the terms screen closes over it.
        splash.pause();

        TermsAndConditionsView terms = (TermsAndConditionsView) AppDriver.launch(termsIntent);
        terms.binding.termsCheckbox.setChecked(true);
        terms.binding.termsContinue.performClick();
        // Takes any intent that accepting started, without waiting, so the next wait sees only
        // what Splash starts once it resumes.
        AppDriver.awaitStartedActivity(0);

        assertTrue(UserSettings.getInstance(terms).isTermsRead());
        assertTrue(terms.isFinishing());
        splash.resume();
        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(10000));
    }

    @Test
    public void withoutBackendTheAppShowsNoInternetAndItsRetryGoesOn() throws Exception {
        // With the terms already read, the start skips the terms screen and goes straight to the
        // backend.
        UserSettings.getInstance(AppDriver.app()).setTermsRead(true);
        // The port is kept so that the server can later be restarted on the address the app was
        // pointed at.
        int port = backend.getPort();
        backend.stop();

        AppDriver.launch(AppDriver.launcherIntent());
        Intent noInternet = AppDriver.awaitStartedActivity(10000);
        assertStarted(NoInternetActivity.class, noInternet);
        NoInternetActivity screen = (NoInternetActivity) AppDriver.launch(noInternet);

        backend = BackendServer.start(port);
        screen.binding.noInternetGoToSplah.performClick();
        assertStarted(MainLoginActivity.class, AppDriver.awaitStartedActivity(10000));
        // Idles the main looper for up to 200 ms more, so the retry screen's finish has run before
        // it is checked.
        AppDriver.awaitStartedActivity(200);
        assertTrue(screen.isFinishing());
    }

    /**
     * Fails with a message when nothing was started, then compares the intent's component class
     * name with the expected activity's name.
     */
    private static void assertStarted(Class<?> expected, Intent started) {
        assertNotNull("no activity was started", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }
}
