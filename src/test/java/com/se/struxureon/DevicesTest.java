/*
 * Robolectric tests of the Devices tab, run against a local BackendServer, that check lists,
 * counters, filters, the details screen, favourites and locked premium features. Before every test
 * the setup resets the app, clears the static search text and the cached device list, starts a
 * backend and stores a signed-in token. The main field holds the activity under test, and every
 * helper reads its views from it. Views are found by their visible text through the decor view.
 * clickText then fires either a click listener or a list item click, and await pumps the main
 * looper until a condition holds or 10 s pass. A few tests call app logic directly instead: unit
 * conversion and locale-independent type parsing.
 */
package com.se.struxureon;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.bll.DeviceBll;
import com.se.struxureon.bll.GraphBll;
import com.se.struxureon.helpers.lookups.DeviceIconLookup;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.module.api.PropertyVOV4;
import com.se.struxureon.module.api.UserPreferencesVOV4;
import com.se.struxureon.push.PushGcmListenerService;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.server.models.devicemeasurement.GraphPoint;
import com.se.struxureon.server.models.versioncheck.VersionCheckStatusEnum;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.viewmodels.settingsmodels.SettingsDefaultEnum;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.devices.DeviceOverviewFragment;
import com.se.struxureon.views.sensors.SensorDetailsFragment;
import com.se.struxureon.widgets.FilterButton;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;
import com.se.struxureon.widgets.SearchTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens' Devices tab: the device list with search and status filter, the location
 * filter, a device's details with its widgets, chart, tickets and alarms, its sensors and the
 * favourite sensors, and what a device without premium keeps locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DevicesTest {

    /**
     * This is the location id that choosing Battery Room must store in DeviceSettings.
     */
    private static final String BATTERY_ROOM = "6f1c2a9e-3b4d-4c1a-9e2f-1a2b3c4d5e03";

    private BackendServer backend;
    /**
     * This field is set by openDevicesTab, or by a test's own launch, before any helper reads from
     * it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        // The query text and the device cache are both held statically and would otherwise carry
        // over from an earlier test, so they are cleared before anything starts.
        forgetDeviceSearchAndCache();
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        // The app is pointed at the backend first; then the token from AppDriver.signIn is stored
        // with no refresh token.
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials(AppDriver.signIn(backend.getPort()), null));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void devicesTabListsEveryDeviceWorstFirstWithStatusCounters() {
        openDevicesTab();

        // The six devices are listed worst status first. The counters 3 + 2 + 1 add up to the same
        // six, in ok, warning, critical order.
        assertEquals(Arrays.asList("UPS B1", "Cooling Unit A2", "Rack PDU A1-03", "Environment Monitor B1", "PDU A1", "UPS A1"), listedDevices());
        assertEquals(Arrays.asList("3", "2", "1"), Arrays.asList(counter(R.id.filter_ok_wrapper), counter(R.id.filter_warning_wrapper), counter(R.id.filter_critical_wrapper)));
    }

    @Test
    public void searchAndStatusFilterNarrowTheList() {
        openDevicesTab();

        // The search button opens the search field, and setQuery with submit false filters as the
        // user types; "ups" matches the two UPS devices.
        main.findViewById(R.id.device_overview_search_button).performClick();
        ((SearchTextView) main.findViewById(R.id.filter_search_text)).setQuery("ups", false);
        await(() -> listedDevices().size() == 2);
        assertEquals(Arrays.asList("UPS B1", "UPS A1"), listedDevices());

        // Tapping the ok filter drops UPS A1 from the two search matches and leaves UPS B1.
        main.findViewById(R.id.filter_ok_wrapper).performClick();
        await(() -> listedDevices().size() == 1);
        assertEquals(Collections.singletonList("UPS B1"), listedDevices());
    }

    @Test
    public void dashboardDeviceCounterListsTheCountedDevicesAndTheListKeepsItsFilterOverADeviceVisit() {
        main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // The dashboard counter reads "1" for the one critical device. The tap goes to the
        // counter's parent view, which opens the overview with only the critical filter active.
        await(() -> main.findViewById(R.id.dashboard_counter_devices) != null
                && "1".equals(((TextView) main.findViewById(R.id.dashboard_counter_devices)).getText().toString()));
        ((View) main.findViewById(R.id.dashboard_counter_devices).getParent()).performClick();
        await(() -> currentFragment() instanceof DeviceOverviewFragment && !listedDevices().isEmpty());

        assertEquals(Collections.singletonList("UPS B1"), listedDevices());
        assertEquals(Arrays.asList(false, false, true), filterButtonsActive());

        // Turning warning on as well gives three devices. The visit to UPS B1 and the back press
        // must keep both the list and the filter buttons unchanged.
        main.findViewById(R.id.filter_warning_wrapper).performClick();
        await(() -> listedDevices().size() == 3);
        clickText("UPS B1");
        awaitText("Show all sensors");
        main.onBackPressed();
        await(() -> currentFragment() instanceof DeviceOverviewFragment && !listedDevices().isEmpty());

        assertEquals(Arrays.asList("UPS B1", "Cooling Unit A2", "Rack PDU A1-03"), listedDevices());
        assertEquals(Arrays.asList(false, true, true), filterButtonsActive());
    }

    @Test
    public void chosenLocationIsStoredAndTheListFollowsIt() {
        openDevicesTab();
        main.findViewById(R.id.device_overview_filter_button).performClick();
        awaitText("Battery Room");
        // The manage-hierarchy entry stays hidden for the seeded user, whose admin flag is false.
        assertEquals(View.GONE, main.findViewById(R.id.location_filter_manage_hierarchy).getVisibility());

        // Choosing a location stores its id, name and toolbar_room icon type, and it shows the
        // name on screen. Choosing "Everywhere" brings back all six devices and clears the stored
        // id.
        clickText("Battery Room");
        await(() -> listedDevices().size() == 2);

        assertEquals(Arrays.asList("UPS B1", "Environment Monitor B1"), listedDevices());
        DeviceSettings settings = DeviceSettings.getInstance(main);
        assertEquals(UUID.fromString(BATTERY_ROOM), settings.getLocationId());
        assertEquals("Battery Room", settings.getLocationName());
        assertEquals(R.mipmap.toolbar_room, settings.getLocationType());
        assertTrue(AppDriver.visibleTexts(main).contains("Battery Room"));

        main.findViewById(R.id.device_overview_filter_button).performClick();
        awaitText("Everywhere");
        clickText("Everywhere");
        await(() -> listedDevices().size() == 6);
        assertNull(settings.getLocationId());
    }

    @Test
    public void locationWithoutDevicesShowsAnEmptyListAndZeroCounters() {
        openDevicesTab();
        main.findViewById(R.id.device_overview_filter_button).performClick();
        awaitText("Storage Room");
        clickText("Storage Room");

        awaitText("Storage Room");
        // The ok counter reaching "0" marks that the list for Storage Room has been shown; the
        // other two counters must read "0" as well.
        await(() -> "0".equals(counter(R.id.filter_ok_wrapper)));
        assertTrue(listedDevices().isEmpty());
        assertEquals(Arrays.asList("0", "0"), Arrays.asList(counter(R.id.filter_warning_wrapper), counter(R.id.filter_critical_wrapper)));
    }

    @Test
    public void anAdminManagesTheHierarchyThroughTheManageDeepLink() throws Exception {
        // The backend is swapped for one whose user is an admin, before anything is launched.
        restartBackendWithAdminUser();
        // A returning user: the preferences from an earlier session are stored, so the contacts
        // drawer stores the user info (and its admin flag) that it loads at the start.
        PropertyVOV4 introSeen = new PropertyVOV4().key(SettingsDefaultEnum.INTRO_SEEN.getKey());
        introSeen.setValue("true");
        UserSettings.getInstance(AppDriver.app()).setUserPreferences(new UserPreferencesVOV4().properties(new ArrayList<>(Collections.singletonList(introSeen))));
        openDevicesTab();
        // The admin flag is only known after the drawer has stored the user info, so the filter is
        // opened only after that.
        await(() -> UserSettings.getInstance(main).isAdmin());
        main.findViewById(R.id.device_overview_filter_button).performClick();
        awaitText("Battery Room");

        View manage = main.findViewById(R.id.location_filter_manage_hierarchy);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();

        // The manage entry must open an ACTION_VIEW link to this backend's /manage/deep_link with
        // a token, and its "to" parameter names the hierarchy page.
        Intent link = AppDriver.awaitStartedActivity(1000);
        assertNotNull(link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("http://localhost:" + backend.getPort() + "/manage/deep_link?token="));
        assertEquals("/manage-hierarchy", link.getData().getQueryParameter("to"));
    }

    @Test
    public void premiumDeviceShowsInfoWidgetsAndChartAndAWidgetTapChartsItsSensors() {
        // UPS A1 has premium, so its top info texts, widget titles and default chart series are
        // all visible.
        openDevice("UPS A1");

        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("UP-20", "10.20.1.11", "SN-UP-240117", "On line", "Runtime", "Balance", "Power")));
        awaitText("Total Output Active Power");

        // Tapping the Balance widget swaps the chart to the three phase currents and removes the
        // default series.
        clickText("Balance");
        awaitText("Output Current - Phase 1");
        assertTrue(AppDriver.visibleTexts(main).containsAll(Arrays.asList("Output Current - Phase 2", "Output Current - Phase 3")));
        assertFalse(AppDriver.visibleTexts(main).contains("Total Output Active Power"));

        // The premium corner on a premium device only shows a toast; no activity may start within
        // 200 ms.
        main.findViewById(R.id.device_details_topinfo_premium_corner_view).performClick();
        assertEquals(main.getString(R.string.device_already_premium), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.awaitStartedActivity(200));
    }

    @Test
    public void eachDeviceTypeGetsItsOwnWidgets() {
        // Each row holds a device label followed by the widget titles expected for that device
        // type; subList(1, length) drops the label before the comparison.
        String[][] expected = {
                {"PDU A1", "Phases", "Total power"},
                {"Rack PDU A1-03", "Temp / humidity", "Banks", "Total power"},
                {"Cooling Unit A2", "Fan", "Temperature", "Unit cooling"},
                {"Environment Monitor B1", "Humidity", "Temperature"},
        };
        openDevicesTab();
        for (String[] device : expected) {
            clickText(device[0]);
            awaitText(device[1]);
            assertTrue(device[0], AppDriver.visibleTexts(main).containsAll(Arrays.asList(device).subList(1, device.length)));
            // Back returns to the full six-device list before the next device is opened.
            main.onBackPressed();
            await(() -> listedDevices().size() == 6);
        }
    }

    @Test
    public void pduPhasesWidgetChartsTheThreePhasesAndTotalPowerChartsTotalPower() {
        openDevice("PDU A1");
        // The chart legend first waits for the default series; each widget tap then replaces the
        // legend with that widget's series titles.
        await(() -> !chartLegend().isEmpty());

        clickText("Total power");
        await(() -> chartLegend().equals(Collections.singletonList("System Output Total Power")));
        clickText("Phases");
        await(() -> chartLegend().equals(Arrays.asList("System Output Current - L1", "System Output Current - L2", "System Output Current - L3")));
    }

    @Test
    public void deviceDetailsOpenedFromAPushOfferANewIncidentOnceTheDeviceIsShown() {
        // A push notification for a device is shown, and the PendingIntent saved in the first
        // posted notification launches the main screen straight to that device's details.
        PushGcmListenerService.showNotification("dev-ups-a1", null, "UPS A1 on battery", null, null, AppDriver.app());
        Notification shown = shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        main = AppDriver.launch(shadowOf(shown.contentIntent).getSavedIntent());
        awaitText("Show all sensors");

        // Once the details are shown, the toolbar's new-ticket item must be enabled.
        assertTrue(((MainActivity) main).getMainTopToolbar().getMenu().findItem(R.id.create_new_ticket_menu_item).isEnabled());
    }

    @Test
    public void deviceDetailsShowTheDeviceTicketsAndEachActiveAlarmOnce() {
        openDevice("UPS B1");
        // The device's own ticket appears, another device's ticket stays absent, and each active
        // alarm text appears exactly once.
        awaitText("UPS B1 running on battery");

        List<String> texts = AppDriver.visibleTexts(main);
        assertFalse(texts.contains("High temperature in Data Hall 1"));
        assertEquals(1, Collections.frequency(texts, "Running on battery: input power lost"));
        assertEquals(1, Collections.frequency(texts, "Battery capacity below warning level"));
    }

    @Test
    public void deviceWithoutPremiumKeepsChartFavouritesAndSensorDetailsLockedAndOffersTheUpgrade() {
        openDevice("UPS B1");
        awaitText("UPS B1 running on battery");

        // Without premium, there is no chart view, the first widget is not clickable and the
        // sensor expander is invisible.
        assertNull(main.findViewById(R.id.device_details_sensor_chart));
        assertFalse(main.findViewById(R.id.device_widget_template_wrapper1).isClickable());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.device_details_sensor_expander).getVisibility());

        // The premium corner starts an upgrade link whose query names the premium page and this
        // device's asset id.
        main.findViewById(R.id.device_details_topinfo_premium_corner_view).performClick();
        Intent upgrade = AppDriver.awaitStartedActivity(1000);
        assertNotNull(upgrade);
        assertEquals("/premium", upgrade.getData().getQueryParameter("to"));
        assertEquals("dev-ups-b1", upgrade.getData().getQueryParameter("assetId"));

        clickText("Show all sensors");
        awaitText("Output State");
        // findViewById returns the first favourite icon in the sensor list, and that one must be
        // gone.
        assertEquals(View.GONE, main.findViewById(R.id.sensor_item_favorite_icon).getVisibility());
        clickText("Load");
        // One idle lets any navigation posted by the tap run before the test checks that no sensor
        // details opened.
        ShadowLooper.idleMainLooper();
        assertFalse(currentFragment() instanceof SensorDetailsFragment);
    }

    @Test
    public void favouriteSensorIsStoredShownOnTheSensorCardAndRemovedFromItsDetails() {
        openDevice("UPS A1");
        clickText("Show all sensors");
        awaitText("Output State");

        // Favourites are stored per device id as a set of sensor ids; the default empty set covers
        // a device that has none.
        clickFavouriteIconOf("Load");
        assertTrue(DeviceSettings.getInstance(main).getFavoriteSensorIds().get("dev-ups-a1", new HashSet<>()).contains("dev-ups-a1:load"));

        main.onBackPressed();
        awaitText("Show all sensors");
        awaitText("Load");
        clickText("Load");
        await(() -> currentFragment() instanceof SensorDetailsFragment);
        // The sensor details are loaded once the zoomed value ends with the load's "%" unit.
        await(() -> ((TextView) main.findViewById(R.id.chartzoom_sensor_value)).getText().toString().endsWith("%"));
        assertEquals("Load", ((TextView) main.findViewById(R.id.sensor_details_sensor_label)).getText().toString());

        // Unfavouriting from the details empties the set, and the sensor card drops "Load".
        main.findViewById(R.id.sensor_details_fav_button).performClick();
        assertTrue(DeviceSettings.getInstance(main).getFavoriteSensorIds().get("dev-ups-a1", new HashSet<>()).isEmpty());
        main.onBackPressed();
        awaitText("Show all sensors");
        assertFalse(AppDriver.visibleTexts(main).contains("Load"));
    }

    @Test
    public void millisecondSensorValuesAreShownInTheLargestUnitTheyExceed() {
        NonNullArrayList<GraphPoint> points = new NonNullArrayList<>();
        points.add(new GraphPoint("GraphPointV1", 500, "2020-01-01T10:00:00Z"));
        // The unit is chosen from the second argument. 500 ms stays below a minute, so the unit
        // stays "ms" and the point keeps 500.
        assertEquals("ms", GraphBll.convertMsUnitAndDataIfNeeded(points, 500, "ms", AppDriver.app()));
        assertEquals(500, points.get(0).getValue(), 0);

        points.add(new GraphPoint("GraphPointV1", 180000, "2020-01-01T10:01:00Z"));
        // 90000 ms exceeds a minute (60000) but not an hour, so minutes are chosen and the points
        // are converted in place: 180000 / 60000 = 3 for the second point.
        assertEquals(AppDriver.app().getString(R.string.minutes), GraphBll.convertMsUnitAndDataIfNeeded(points, 90000, "ms", AppDriver.app()));
        assertEquals(3, points.get(1).getValue(), 0);
    }

    @Test
    public void upperCaseTypesFromTheServerMatchInATurkishLocale() {
        Locale before = Locale.getDefault();
        // In a Turkish locale, lower-casing turns "I" into dotless ı. The inputs all contain I,
        // and each must still match. The default locale is restored in finally.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertTrue(DeviceBll.isDeviceTypeGateway("VIRTUAL"));
            assertEquals("ENV", DeviceIconLookup.mapType("ENVIRONMENTAL"));
            assertEquals(VersionCheckStatusEnum.DENIED, VersionCheckStatusEnum.tryParse("DENIED"));
        } finally {
            Locale.setDefault(before);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void openDevicesTab() {
        // The wait also ends when the ok counter reads "0", which covers a stored location with no
        // devices, where the list stays empty.
        main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.menu_bottom_devices).performClick();
        await(() -> currentFragment() instanceof DeviceOverviewFragment && !listedDevices().isEmpty()
                || "0".equals(counter(R.id.filter_ok_wrapper)));
    }

    private void openDevice(String label) {
        openDevicesTab();
        clickText(label);
        // "Show all sensors" appearing marks that the details screen has loaded.
        awaitText("Show all sensors");
    }

    private Fragment currentFragment() {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private List<String> listedDevices() {
        List<String> labels = new ArrayList<>();
        View list = main.findViewById(R.id.device_search_list);
        // If the list view or its adapter does not exist yet, the result is an empty list, so
        // await conditions can poll from before the tab opens; the items are DeviceSummary objects
        // and their labels are read.
        ListView listView = list == null ? null : ((SearchAbleListWithSmiley) list).getList();
        if (listView == null || listView.getAdapter() == null) return labels;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            labels.add(((DeviceSummary) listView.getAdapter().getItem(i)).getLabel());
        }
        return labels;
    }

    private String counter(int filterButton) {
        View button = main.findViewById(filterButton);
        // The count is the filter button's second child (index 1). A missing button gives null,
        // which is why callers compare with "0".equals.
        return button == null ? null : ((TextView) ((ViewGroup) button).getChildAt(1)).getText().toString();
    }

    private List<Boolean> filterButtonsActive() {
        List<Boolean> active = new ArrayList<>();
        for (int id : new int[]{R.id.filter_ok_wrapper, R.id.filter_warning_wrapper, R.id.filter_critical_wrapper}) {
            active.add(((FilterButton) main.findViewById(id)).isActive());
        }
        return active;
    }

    private List<String> chartLegend() {
        List<String> titles = new ArrayList<>();
        ViewGroup legend = main.findViewById(R.id.device_details_chart_legend_container);
        // A missing legend container stops the loop at once and gives an empty list.
        for (int i = 0; legend != null && i < legend.getChildCount(); i++) {
            titles.add(((TextView) legend.getChildAt(i).findViewById(R.id.chart_legend_row_title)).getText().toString());
        }
        return titles;
    }

    private void clickFavouriteIconOf(String sensorLabel) {
        // The walk goes up from the label until an ancestor contains a favourite icon, which is
        // the sensor's row, and then clicks that row's icon.
        View row = find(main.getWindow().getDecorView(), sensorLabel);
        while (row.findViewById(R.id.sensor_item_favorite_icon) == null) row = (View) row.getParent();
        row.findViewById(R.id.sensor_item_favorite_icon).performClick();
    }

    /** Clicks the view showing the text: its clickable ancestor, or its row in a list. */
    private void clickText(String text) {
        View found = find(main.getWindow().getDecorView(), text);
        if (found == null) throw new AssertionError("no view shows " + text);
        // At each level going up, a click listener wins first. Otherwise, a view that is a direct
        // child of an AdapterView is clicked as that list's item, using its position and item id.
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " is not clickable");
    }

    private static View find(View view, String text) {
        // The search is depth-first and skips any subtree that is not VISIBLE. contentEquals needs
        // the whole text to match, and the first match in child order is returned.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void awaitText(String text) {
        await(() -> find(main.getWindow().getDecorView(), text) != null);
    }

    /** Lets the main looper and the network run until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idleMainLooper runs only the tasks that are due now, without moving the clock. The
            // condition is checked after each idle, with a 20 ms sleep so the network can answer.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new process starts with no search text and no cached device list. */
    private static void forgetDeviceSearchAndCache() throws ReflectiveOperationException {
        Field query = DeviceOverviewFragment.class.getDeclaredField("queryString");
        query.setAccessible(true);
        // queryString is a static field, so reflection sets it on a null target.
        query.set(null, "");
        ServiceLayer.getInstance().deviceHandler.getCache().clearData();
    }

    private void restartBackendWithAdminUser() throws Exception {
        backend.stop();
        Path data = Files.createTempFile("backend-admin", ".json");
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        // The admin flag is switched by a text replacement, which only matches the seed's exact
        // "\"admin\": false" spelling, and only its first occurrence.
        Files.write(data, seed.replaceFirst("\"admin\": false", "\"admin\": true").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", data.toString());
        try {
            backend = BackendServer.start(0);
        } finally {
            System.clearProperty("backend.data");
            // The property is cleared and the temporary file is deleted as soon as start returns.
            Files.delete(data);
        }
        // The new backend has a new port, so the app is pointed at it again and new credentials
        // are stored.
        AppDriver.pointAppAt(backend.getPort());
        DeviceSettings.getInstance(AppDriver.app()).setUserCredentials(new UserCredentials(AppDriver.signIn(backend.getPort()), null));
    }
}
