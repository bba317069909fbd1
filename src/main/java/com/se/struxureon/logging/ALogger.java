/*
 * Routes app analytics to Flurry and diagnostic logs and issue reports to Bugsee, both gated by
 * one enabled flag on a lazily created singleton. Screen and action events raised before Flurry is
 * set up are buffered without duplicates. register installs activity lifecycle callbacks that feed
 * screen names into that path, and it waits for the first current-user result. That result either
 * turns logging off, or picks the Flurry key, initializes the agent, sets the user id and replays
 * the buffer minus a short blacklist. Separately, prepareForBug stores timestamped notes that are
 * appended to the next error, bug or exception sent within a minute.
 */
package com.se.struxureon.logging;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bugsee.library.Bugsee;
import com.bugsee.library.data.IssueSeverity;
import com.bugsee.library.events.BugseeLogLevel;
import com.flurry.android.FlurryAgent;
import com.se.struxureon.helpers.TokenHelper;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.baseclasses.ServiceListener;
import com.se.struxureon.shared.baseclasses.SimpleActivity;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ALogger
{
    /**
     * Created on first use under the class lock; every static entry point reaches the shared state
     * through it.
     */
    private static ALogger instance;
    /**
     * Gates both Flurry and Bugsee output; once cleared by disable, no code here sets it back.
     */
    private boolean enabled = true;
    /**
     * Set by init only after the Flurry agent is built; until then actions go to startupLog
     * instead of Flurry.
     */
    private boolean initialized = false;
    /**
     * Action names logged before initialization, each kept once; replayed and then cleared by the
     * user listener.
     */
    private NonNullArrayList<String> startupLog = new NonNullArrayList<>();
    /**
     * Debug notes keyed by the millisecond they were added, so two notes added in the same
     * millisecond keep only the later one.
     */
    private Map<Long, String> debugMap = new HashMap<>();

    /**
     * Get the instance lazyly
     *
     * @return it
     */
    private static ALogger getInstance() {
        // Locking on the class makes concurrent first calls share a single instance.
        synchronized (ALogger.class) {
            if (ALogger.instance == null) {
                ALogger.instance = new ALogger();
            }
            return ALogger.instance;
        }
    }

    /**
     * Disable logging
     */
    public static void disable() {
        // This also stops Bugsee logs and the buffering of early actions, since each of those
        // paths checks this flag.
        getInstance().enabled = false;
    }

    public static boolean isBugseeEnabled() {
        return ALogger.getInstance().isEnabled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * log app action
     *
     * @param log the log call full action name
     */
    public static void logAction(String log) {
        // Once initialized, the event goes straight to Flurry; before that, only a name not yet
        // buffered is added, so a screen that is started and resumed before init is buffered once.
        if(isAnalyticsEnabled()) {
            FlurryAgent.logEvent(log);
        } else if(logEnabledButNotInitialized() && !getInstance().startupLog.contains(log)) {
            getInstance().startupLog.add(log);
        }
    }

    /**
     * Log app action with log content
     *
     * @param log     the log call full action name
     * @param content the content to set with
     */
    public static void logActionWithParams(String log, Map<String, String> content) {
        if(isAnalyticsEnabled()) {
            FlurryAgent.logEvent(log, content);
        } else if(logEnabledButNotInitialized() && !getInstance().startupLog.contains(log)) {
            getInstance().startupLog.add(log);
        }
    }

    /**
     * True only after init has run while logging is enabled.
     */
    private static boolean isAnalyticsEnabled() {
        return getInstance().isEnabled() && getInstance().initialized;
    }

    /**
     * log an screen appearing event
     *
     * @param log the screen identifier
     */
    public static void logScreenAppearing(String log) {
        logAction(log);
    }

    /**
     * Whether logging is enabled
     *
     * @return it
     */
    private static boolean logEnabledButNotInitialized() {
        return getInstance().isEnabled();
    }

    /**
     * Registers the activity lifecycle callbacks and waits for the current user
     * before the flurry Agent is initialized
     *
     * @param app the application for the register call
     */
    public static void register(Application app) {
        // Does nothing once logging is disabled, so neither screen tracking nor the user listener
        // is installed.
        if(logEnabledButNotInitialized()) {
            app.registerActivityLifecycleCallbacks(new AnalyticsActivityLifecycleCallbacks());

            // Flurry setup is deferred until this listener receives the current user.
            ServiceLayer.getInstance().currentUserListener.addListener(new UserInfoServiceListener(app));
        }
    }

    static void init(Context context, String apiKey) {
        if(logEnabledButNotInitialized()) {
            // The agent is built before the flag is set, so events logged from here on go to
            // Flurry rather than the buffer.
            new FlurryAgent.Builder().build(context, apiKey);
            // random id to identify the session
            FlurryAgent.addSessionProperty("SessionId", Integer.toString(UUID.randomUUID().hashCode()));
            getInstance().initialized = true;
        }
    }

    /**
     * Must follow init, because before initialization the id is dropped without effect.
     */
    static void setUserId(String id) {
        if(isAnalyticsEnabled()) {
            if(id == null) {
                // Without an email or phone hash, a random id prefixed with NA_ is used and the
                // gap is reported to Bugsee as an error.
                id = "NA_" + UUID.randomUUID().toString();
                e("User", "No email or phone number after getting user");
            }

            FlurryAgent.setUserId(id);
        }
    }

    /**
     * Notes are only stored here; they are read and pruned when e, bug or exception next runs.
     */
    public static void prepareForBug(String info) {
        getInstance().debugMap.put(System.currentTimeMillis(), info);
    }

    public static void w(String title, String detail) {
        if(ALogger.isBugseeEnabled()) {
            // Warnings carry no prepared notes, unlike e, bug and exception.
            Bugsee.log(title + " : " + detail, BugseeLogLevel.Warning);
        }
    }

    public static void e(String title, String detail) {
        if(ALogger.isBugseeEnabled()) {
            Bugsee.log(title + " : " + detail + getPreparedForBug(), BugseeLogLevel.Error);
        }
    }

    /**
     * Joins notes younger than a minute, each prefixed by a space and in hash map order rather
     * than by time, and deletes the rest; returns an empty string when logging is disabled or no
     * note qualifies.
     */
    private static String getPreparedForBug() {
        String result = "";
        if(ALogger.isBugseeEnabled()) {
            long now = System.currentTimeMillis();

            // keep entries from the last minute, drop the older ones
            Set<Long> infoBugToRemove = new HashSet<>();
            for(Map.Entry<Long, String> infoBug : ALogger.getInstance().debugMap.entrySet()) {
                // Example: at now 100000, a note from 50000 is 50000 ms old and kept, while one
                // from 30000 is 70000 ms old and removed; the absolute value also keeps notes
                // stamped up to a minute ahead of now.
                if(Math.abs(now - infoBug.getKey()) < 60000L) {
                    result += " " + infoBug.getValue();
                } else {
                    infoBugToRemove.add(infoBug.getKey());
                }
            }

            // Removal happens in a second loop because changing a HashMap while iterating its
            // entry set throws ConcurrentModificationException.
            for(Long markedToRemove : infoBugToRemove) {
                ALogger.getInstance().debugMap.remove(markedToRemove);
            }
        }

        return result;
    }

    public static void bug(String title, String detail) {
        if(ALogger.isBugseeEnabled()) {
            // Uploads a Medium severity report with the recent notes appended to the detail.
            Bugsee.upload(title, detail + getPreparedForBug(), IssueSeverity.Medium);
        }
    }

    public static void exception(Throwable throwable) {
        if(ALogger.isBugseeEnabled()) {

            // Notes are logged as a separate error line before the exception, and only when at
            // least one is recent.
            String preparedForBug = getPreparedForBug();
            if(preparedForBug.length() > 0) {
                Bugsee.log("preparedForBug : " + preparedForBug, BugseeLogLevel.Error);
            }

            Bugsee.logException(throwable);
        }
    }

    /**
     * Waits for the first current-user result, finishes analytics setup from it, then unregisters
     * itself, so setup runs once per registered listener.
     */
    static class UserInfoServiceListener implements ServiceListener<UserInfo>
    {
        private final Context context;

        UserInfoServiceListener(Context context) {
            // hold the application context instead of the given one
            this.context = context.getApplicationContext();
        }

        @Override
        public void onDataChanged(UserInfo value) {
            // A null user turns all logging off instead of initializing Flurry.
            if(value != null) {
                UserCredentials userCredentials = DeviceSettings.getInstance(context).getUserCredentials();
                // Missing stored credentials pass a null token to the helper; whatever it returns
                // is set on Bugsee.
                String userId = TokenHelper.getUserId(userCredentials == null ? null : userCredentials.getToken());
                Bugsee.setAttribute("userId", userId);

                // Starts false because the two strings are equal; an email in the listed domain
                // switches it on.
                boolean loggingEnabled = !"com.schneiderelectric.remoteOn".equalsIgnoreCase("com.schneiderelectric.remoteOn");
                String id = null;

                if(value.getEmail() != null) {
                    // The user id is the hash of the email, else of the phone, so neither raw
                    // value is sent; with neither, id stays null and setUserId replaces it.
                    id = Integer.toString(value.getEmail().hashCode());

                    if(value.getEmail().toLowerCase().endsWith("@vendor.example")) {
                        loggingEnabled = true;
                    }
                } else if(value.getPhone() != null) {
                    id = Integer.toString(value.getPhone().hashCode());
                }

                String flurryKey;
                // Chooses between the internal and the regular Flurry key.
                if(loggingEnabled) {
                    flurryKey = "FLURRY_INTERNAL_API_KEY";
                } else {
                    flurryKey = "FLURRY_API_KEY";
                }

                // Order matters: setUserId acts only once init has marked analytics ready, and the
                // replay below needs it too, so logAction sends to Flurry instead of adding to the
                // list being iterated.
                ALogger.init(context, flurryKey);
                ALogger.setUserId(id);

                // These two screen names are left out of the replay.
                NonNullArrayList<String> blackList = NonNullArrayList.createFromItems("Contacts", "Main");

                // replay the events logged before initialization
                for(String startupLog : ALogger.getInstance().startupLog) {
                    if(!blackList.contains(startupLog)) {
                        ALogger.logAction(startupLog);
                    }
                }

                // Cleared after the replay, blacklisted names included.
                ALogger.getInstance().startupLog.clear();

            } else {
                ALogger.disable();
            }

            // Unregisters after the first result, whether the user was null or not.
            ServiceLayer.getInstance().currentUserListener.removeListener(this);
        }

        @Override
        public void onDataFailed(Throwable t) {

        }

        @Override
        public void onCacheFetch(UserInfo value) {
            // A cached user is handled like fresh data, so whichever arrives first does the setup.
            onDataChanged(value);
        }

        @Override
        public boolean isCallbackAccessible() {
            return true;
        }
    }

    /**
     * Reports each started or resumed activity as a screen event; the other lifecycle hooks do
     * nothing.
     */
    private static class AnalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A screen is logged on both start and resume; before init the buffer keeps one copy,
            // and afterwards both calls reach Flurry.
            if(activity != null) {
                String key = getLogTitle(activity);
                ALogger.logScreenAppearing(key);
            }
        }

        /**
         * Uses the log name a SimpleActivity supplies, otherwise the class's toString, which is
         * the word class followed by the full class name.
         */
        private String getLogTitle(Activity activity) {
            String key;
            if(activity instanceof SimpleActivity) {
                key = ((SimpleActivity)activity).getActivityLogName();
            } else {
                key = activity.getClass().toString();
            }
            return key;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if(activity != null) {
                String key = getLogTitle(activity);
                ALogger.logScreenAppearing(key);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
