/*
 * Runs the app's main activity under Robolectric against a backend server started for each test.
 * It drives the alarms screens through their real views and compares what they show with rows
 * rebuilt from the constants below and the current clock. setUp resets the process and the static
 * search text, starts the backend, points the app at its port, signs in and launches MainActivity,
 * which every test then reads views from. The helpers share that activity: rows reads the list's
 * adapter, sections computes the expected rows, and await pumps the main looper until a condition
 * holds or ten seconds pass.
 */
package com.se.struxureon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.datastorage.StaticDeviceStoarge;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.AlarmsOverviewFragment;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.devices.DeviceCardDetailsFragment;
import com.se.struxureon.views.tickets.CreateTicketActivity;
import com.se.struxureon.views.tickets.TicketCardDetailsFragment;
import com.se.struxureon.widgets.SearchTextView;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older screens' alarms: the Alarms tab's list, its filter and search, and an alarm's details with its chart. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

    // The alarms of data.json as the list shows them: minutes since activation, message.
    private static final Object[] BATTERY_LOW = {30, "Battery capacity below warning level"};
    /**
     * The minutes decide on which calendar day each alarm falls; for instance 190 minutes before
     * 02:00 is 22:50 of the previous day, so RACK_WARM can move between sections with the time the
     * test runs.
     */
    private static final Object[] ON_BATTERY = {35, "Running on battery: input power lost"};
    private static final Object[] RACK_WARM = {190, "Rack temperature above warning threshold"};
    /**
     * SUPPLY_AIR, LOAD_HIGH, HUMIDITY, BYPASS and REAR_TEMP appear only under the All or Cleared
     * filter, so the tests treat them as cleared; at 1450 minutes, just over a day, SUPPLY_AIR
     * never falls on today.
     */
    private static final Object[] SUPPLY_AIR = {1450, "Supply air temperature high"};
    private static final Object[] AIR_FILTER = {2900, "Air filter needs cleaning"};
    private static final Object[] LOAD_HIGH = {3000, "Output load above 80 %"};
    private static final Object[] HUMIDITY = {4400, "Relative humidity above critical threshold"};
    private static final Object[] BYPASS = {7300, "Bypass not available"};
    private static final Object[] REAR_TEMP = {8700, "Rear temperature above warning threshold"};

    private BackendServer backend;
    /**
     * Launched anew in setUp; every view lookup in the tests and helpers goes through it.
     */
    private MainActivity main;

    /** When the test began, before the backend stand-in set its alarms' times. */
    private DateTime started;

    @Before
    public void setUp() throws Exception {
        started = DateTime.now();
        AppDriver.freshProcess();
        // The search text lives in a static field, and static state can outlive a test, so it is
        // cleared before the screen is built; the null receiver in set is what addresses a static
        // field.
        Field query = AlarmsOverviewFragment.class.getDeclaredField("queryString");
        query.setAccessible(true);
        query.set(null, "");
        // The backend's actual port is read back with getPort and handed to the app both for its
        // server address and for sign-in.
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        AppDriver.signIn(backend.getPort());
        main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void alarmsTabListsTheActiveAlarmsInSectionsByDay() {
        openAlarmsTab();
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, AIR_FILTER));
    }

    @Test
    public void pullToRefreshThatFailsShowsTheErrorInsteadOfTheList() throws Exception {
        openAlarmsTab();
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, AIR_FILTER));
        // With the backend down, the next load must fail, which is what the rest of the test
        // checks.
        backend.stop();

        SwipeRefreshLayout refresh = main.findViewById(R.id.searchable_list_refresh);
        pullToRefresh(refresh);
        // The failed refresh must replace the list with the offline message and stop the spinner.
        await(() -> main.findViewById(R.id.searchable_list_smiley).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.internet_connection_offline), text(R.id.smiley_description));
        assertEquals(View.GONE, list().getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void statusFilterShowsAllOrOnlyClearedAlarms() {
        openAlarmsTab();
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, AIR_FILTER));

        main.findViewById(R.id.status_filter_all).performClick();
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, SUPPLY_AIR, AIR_FILTER, LOAD_HIGH, HUMIDITY, BYPASS, REAR_TEMP));

        main.findViewById(R.id.status_filter_cleared).performClick();
        // withToday is false here: under the Cleared filter no empty header for today is expected.
        assertRows(sections(false, SUPPLY_AIR, LOAD_HIGH, HUMIDITY, BYPASS, REAR_TEMP));
    }

    @Test
    public void searchNarrowsTheListToMatchingAlarms() {
        openAlarmsTab();
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, AIR_FILTER));

        main.findViewById(R.id.alarms_overview_search_button).performClick();
        SearchTextView search = main.findViewById(R.id.alarms_overview_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("UPS B1", false);
        // The match is on the device name, not only the message: neither expected row's message
        // contains the query text.
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY));

        // A new query searches all the alarms again, not the ones the last query left.
        search.setQuery("temperature", false);
        // Only RACK_WARM is expected although REAR_TEMP and SUPPLY_AIR also mention temperature,
        // since those two are cleared and the default filter hides them.
        assertRows(sections(true, RACK_WARM));
    }

    @Test
    public void openedForADeviceItShowsThatDevicesActiveAlarmsOnly() {
        showAlarmsOfDevice("dev-crac-a2");
        // Its cleared alarm is left out, and today, without alarms, gets an empty header.
        assertRows(sections(true, AIR_FILTER));
    }

    @Test
    public void aDeviceWithoutActiveAlarmsShowsTheEmptyState() {
        showAlarmsOfDevice("dev-ups-a1");
        await(() -> main.findViewById(R.id.searchable_list_smiley).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.everything_run_smoothly), text(R.id.smiley_description));
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void tappingAnAlarmShowsItsDetailsAndItsChart() {
        openAlarmsTab();
        // tapRow waits for the row itself, so the list may still be loading when it is called.
        tapRow((String) BATTERY_LOW[1]);

        await(() -> main.findViewById(R.id.alarm_details_description) != null);
        assertEquals(BATTERY_LOW[1], text(R.id.alarm_details_description));
        assertEquals("UPS B1", text(R.id.device_link_device_name));
        assertEquals("1001", text(R.id.ticket_link_ticket_id));
        assertEquals("Battery Capacity Remaining", text(R.id.alarm_details_chart_title));

        List<DateTime> times = awaitChartTimes();
        // The alarm range: 20 minutes before the activation until now, with the points asked for.
        assertTrue(times.size() >= 3000);
        // BATTERY_LOW was activated 30 minutes before the backend started, so the range begins 30
        // + 20 = 50 minutes back; the bounds run from 50 minutes before the test started, less a
        // second of slack, to 50 minutes before now.
        assertWithin(started.minusMinutes(50).minusSeconds(1), DateTime.now().minusMinutes(50), times.get(0));
        // The range ends at now, so the last point must fall within the final minute.
        assertWithin(DateTime.now().minusMinutes(1), DateTime.now(), times.get(times.size() - 1));
        // The sensor value label carries the unit; for this battery sensor it is a percentage.
        assertTrue(text(R.id.chartzoom_sensor_value).endsWith(" %"));
    }

    @Test
    public void zoomButtonsReloadTheChartForTheirRange() {
        openAlarmsTab();
        tapRow((String) BATTERY_LOW[1]);
        awaitChartTimes();

        main.findViewById(R.id.chartzoom_chart_24_hours).performClick();
        // A first point more than 23 hours back shows that the 24-hour data has replaced the alarm
        // range; the equality then allows one minute of drift.
        await(() -> chartTimes().size() > 0 && chartTimes().get(0).isBefore(DateTime.now().minusHours(23)));
        assertEquals(DateTime.now().minusDays(1).getMillis(), chartTimes().get(0).getMillis(), 60000);

        main.findViewById(R.id.chartzoom_chart_30_min).performClick();
        // The previous chart's first point was a day back, so a first point within the last 31
        // minutes shows that the 30-minute data has arrived.
        await(() -> chartTimes().size() > 0 && chartTimes().get(0).isAfter(DateTime.now().minusMinutes(31)));
        assertEquals(DateTime.now().minusMinutes(30).getMillis(), chartTimes().get(0).getMillis(), 60000);
    }

    @Test
    public void detailsLinksOpenTheAlarmsDeviceAndTicket() {
        openAlarmsTab();
        tapRow((String) BATTERY_LOW[1]);
        await(() -> main.findViewById(R.id.alarm_details_description) != null);

        main.findViewById(R.id.alarm_details_ticket_link).performClick();
        // Fragment transactions run on the main looper, so it is idled before the shown fragment
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shownFragment() instanceof TicketCardDetailsFragment);
        // Both detail screens receive their id under the DATA argument key.
        assertEquals("1001", shownFragment().getArguments().getString("DATA"));
        // Back returns to the alarm's details, where the device link is looked up next.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.alarm_details_device_link).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shownFragment() instanceof DeviceCardDetailsFragment);
        assertEquals("dev-ups-b1", shownFragment().getArguments().getString("DATA"));
    }

    @Test
    public void alarmWithoutSensorOrTicketHidesChartAndTicketLink() {
        openAlarmsTab();
        tapRow((String) AIR_FILTER[1]);

        await(() -> main.findViewById(R.id.alarm_details_description) != null);
        assertEquals(AIR_FILTER[1], text(R.id.alarm_details_description));
        assertEquals(View.GONE, main.findViewById(R.id.alarm_details_chart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.alarm_details_ticket_link).getVisibility());
    }

    @Test
    public void createIncidentReadsTheAlarmsDeviceAndOpensCreateTicket() {
        openAlarmsTab();
        tapRow((String) ON_BATTERY[1]);
        await(() -> main.findViewById(R.id.alarm_details_description) != null);

        main.getMainTopToolbar().getMenu().performIdentifierAction(R.id.create_new_ticket_menu_item, 0);
        // This local Intent hides the started time field for the rest of the method; the call
        // waits up to ten seconds for an activity start.
        Intent started = AppDriver.awaitStartedActivity(10000);
        assertNotNull(started);
        assertEquals(CreateTicketActivity.class.getName(), started.getComponent().getClassName());
        // The device reaches the create screen through static storage, which getDeviceAndCleanup
        // reads.
        assertEquals("dev-ups-b1", StaticDeviceStoarge.getDeviceAndCleanup().getId());
    }

    @Test
    public void backFromAnAlarmsDetailsKeepsTheChosenFilter() {
        openAlarmsTab();
        main.findViewById(R.id.status_filter_all).performClick();
        tapRow((String) SUPPLY_AIR[1]);
        await(() -> main.findViewById(R.id.alarm_details_description) != null);

        main.onBackPressed();
        // Back must bring the list up under All again, with the same nine alarms as before the
        // tap.
        assertRows(sections(true, BATTERY_LOW, ON_BATTERY, RACK_WARM, SUPPLY_AIR, AIR_FILTER, LOAD_HIGH, HUMIDITY, BYPASS, REAR_TEMP));
        assertTrue(((RadioButton) main.findViewById(R.id.status_filter_all)).isChecked());
    }

    @Test
    public void aFilterSavedInTheArgumentsIsShownByANewAlarmsScreen() {
        Bundle args = new Bundle();
        // The test expects a stored filter value of 3 to select the Cleared filter and its rows.
        args.putInt("ALARM_OVERVIEW_FILTER", 3);
        AlarmsOverviewFragment alarms = new AlarmsOverviewFragment();
        alarms.setArguments(args);
        main.showMainFragment(alarms);
        ShadowLooper.idleMainLooper();

        assertRows(sections(false, SUPPLY_AIR, LOAD_HIGH, HUMIDITY, BYPASS, REAR_TEMP));
        assertTrue(((RadioButton) main.findViewById(R.id.status_filter_cleared)).isChecked());
    }

    @Test
    public void theDashboardsCriticalAlarmsCounterOpensTheCriticalAlarmsOnly() {
        ((View) main.findViewById(R.id.dashboard_counter_top_left_text).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Only ON_BATTERY is expected, so of the four active alarms the counter's screen keeps
        // just that one.
        assertRows(sections(true, ON_BATTERY));
    }

    private void openAlarmsTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_bottom_alarms);
        ShadowLooper.idleMainLooper();
    }

    private void showAlarmsOfDevice(String deviceId) {
        // DATA carries the device id, which limits the alarm list to that device.
        Bundle args = new Bundle();
        args.putString("DATA", deviceId);
        AlarmsOverviewFragment alarms = new AlarmsOverviewFragment();
        alarms.setArguments(args);
        main.showMainFragment(alarms);
        ShadowLooper.idleMainLooper();
    }

    /** What a finished pull-to-refresh gesture does (its animation does not run here): spin and tell the listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The listener has no getter, so it is read from the library's private field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private Fragment shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView list() {
        return main.findViewById(R.id.searchable_listview2);
    }

    /** Each row of the alarm list: "[n]" for a day's header with its count, else the alarm's message. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // A missing list or adapter yields no rows, which lets await keep polling while the screen
        // loads.
        ListAdapter adapter = list() == null ? null : list().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list());
            // Header rows are told apart by having the count view; every other row must have the
            // description view.
            TextView count = row.findViewById(R.id.alarm_header_count);
            rows.add(count != null ? "[" + count.getText() + "]" : ((TextView) row.findViewById(R.id.alarm_view2_description)).getText().toString());
        }
        return rows;
    }

    private void assertRows(List<String> expected) {
        // Polls until the rows match, then asserts once more so a timeout fails with both lists in
        // the message.
        await(() -> rows().equals(expected), 10000);
        assertEquals(expected, rows());
    }

    /**
     * The rows for the given alarms (newest first): one header per day, newest day first, with
     * the day's alarms after it; withToday puts an empty today header first when today has none.
     */
    private static List<String> sections(boolean withToday, Object[]... alarms) {
        // Insertion order is the section order: today first when asked for, then each new day as
        // the alarms, newest first, reach it. Example at 12:00: BATTERY_LOW at 11:30, ON_BATTERY
        // at 11:25 and RACK_WARM at 08:50 share today, and AIR_FILTER at 2900 minutes lands two
        // days back at 11:40, giving [3], three messages, [1], its message.
        Map<LocalDate, List<String>> days = new LinkedHashMap<>();
        if (withToday) days.put(LocalDate.now(), new ArrayList<>());
        for (Object[] alarm : alarms) {
            LocalDate day = LocalDateTime.now().minusMinutes((Integer) alarm[0]).toLocalDate();
            days.computeIfAbsent(day, d -> new ArrayList<>()).add((String) alarm[1]);
        }
        List<String> rows = new ArrayList<>();
        days.forEach((day, messages) -> {
            rows.add("[" + messages.size() + "]");
            rows.addAll(messages);
        });
        return rows;
    }

    private void tapRow(String message) {
        // Waits for the message first; if it never shows, the assertion names the rows that were
        // there.
        await(() -> rows().contains(message));
        assertTrue(rows() + " has no " + message, rows().contains(message));
        int position = rows().indexOf(message);
        // The click goes to a fresh view built by the adapter for that position, not to a child of
        // the ListView.
        list().getAdapter().getView(position, null, list()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The times of the chart's points, in order, once the chart has data. */
    private List<DateTime> awaitChartTimes() {
        await(() -> chartTimes().size() > 0);
        return chartTimes();
    }

    private List<DateTime> chartTimes() {
        List<DateTime> times = new ArrayList<>();
        LineChart chart = main.findViewById(R.id.chartzoom_line_chart);
        // No chart or no data yet gives an empty list, which awaitChartTimes keeps polling on.
        if (chart == null || chart.getData() == null) return times;
        for (ILineDataSet set : chart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                // Points with a NaN value are skipped; each other point's data must be its
                // DateTime.
                if (!Float.isNaN(entry.getY())) times.add((DateTime) entry.getData());
            }
        }
        // Points from all data sets are merged, so they are sorted to make the first and last the
        // ends of the range.
        times.sort(DateTime::compareTo);
        return times;
    }

    private static void assertWithin(DateTime earliest, DateTime latest, DateTime actual) {
        // Both ends of the range are inclusive.
        assertTrue(actual + " not in " + earliest + " .. " + latest, !actual.isBefore(earliest) && !actual.isAfter(latest));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier condition) {
        await(condition, 10000);
    }

    private static void await(BooleanSupplier condition, long millis) {
        // The limit is wall-clock time, while each pass also runs the main-looper tasks due within
        // the next 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // lets animations run on
            // On timeout the loop simply ends without failing; callers follow with their own
            // assertion.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting at once.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
