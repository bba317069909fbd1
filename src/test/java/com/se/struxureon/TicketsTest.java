/*
 * Exercises the tickets tab of MainActivity, the ticket details, and the create-ticket screen
 * under Robolectric against a local BackendServer, signed in with a token from AppDriver.signIn.
 * setUp uses reflection to clear the tab's static search query and to give ServiceLayer a new
 * TicketCacheHandler, so no test sees another test's filter or cached tickets. Answers from the
 * backend arrive on background threads, so every step that depends on them goes through waitFor,
 * which idles the main looper and polls a condition for up to ten seconds. Helpers read what a
 * screen shows from the list adapter's Ticket items or from the visible TextViews.
 */
package com.se.struxureon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.cache.TicketCacheHandler;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.testing.AppDriver;
import com.se.struxureon.views.MainActivity;
import com.se.struxureon.views.tickets.CreateTicketActivity;
import com.se.struxureon.views.tickets.TicketsOverviewFragment;
import com.se.struxureon.widgets.SearchAbleListWithSmiley;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The tickets tab: list, details and comments, close or reopen, and creating a ticket from a device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TicketsTest {

    private BackendServer backend;
    private MainActivity main;
    private String token;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshProcess();
        // The static query field keeps its value between tests in the same JVM, so it is reset
        // before each test.
        Field query = TicketsOverviewFragment.class.getDeclaredField("queryString");
        query.setAccessible(true);
        query.set(null, "");
        // A new TicketCacheHandler replaces the one in the ServiceLayer singleton, so tickets
        // cached by an earlier test are not shown.
        Field tickets = ServiceLayer.class.getDeclaredField("ticketHandler");
        tickets.setAccessible(true);
        tickets.set(ServiceLayer.getInstance(), new TicketCacheHandler());
        backend = BackendServer.start(0);
        AppDriver.pointAppAt(backend.getPort());
        // The access token is kept for createAtBackend, which calls the backend directly and not
        // through the app.
        token = AppDriver.signIn(backend.getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theTabListsActiveTicketsAndFiltersByStateAndSearch() {
        openTicketsTab();
        // The default filter lists the three active tickets of the four that the backend holds, in
        // the order the list shows them.
        assertEquals(Arrays.asList("UPS B1 running on battery", "Gateway Battery Room offline", "High temperature in Data Hall 1"), listed());

        // The cleared filter lists only the solved ticket.
        main.findViewById(R.id.status_filter_cleared).performClick();
        waitFor(() -> listed().equals(Collections.singletonList("Humidity in Battery Room")));

        main.findViewById(R.id.status_filter_all).performClick();
        waitFor(() -> listed().size() == 4);
        // The search button is tapped first, and the query is then set on the tab's SearchView
        // without submitting it.
        main.findViewById(R.id.tickets_overview_search_button).performClick();
        ((SearchView) main.findViewById(R.id.tickets_overview_search)).setQuery("Battery", false);
        waitFor(() -> listed().equals(Arrays.asList("UPS B1 running on battery", "Gateway Battery Room offline", "Humidity in Battery Room")));
    }

    @Test
    public void pullingPastTheEndOfAFullPageLoadsTheRest() throws Exception {
        // The backend starts with 3 active tickets, so 50 more make 53 active ones. The first page
        // shows 50 with a loading footer, and the next load adds the remaining 3.
        for (int i = 1; i <= 50; i++) createAtBackend("Filter check " + i);
        openTicketsTab();
        assertEquals(50, listed().size());
        ListView list = ticketList();
        assertEquals(1, list.getFooterViewsCount());

        // The tab loads twice (attach on create and on resume): drag again until a drag at the end counts.
        waitFor(() -> {
            // Selecting the last row makes the drag start at the end of the list.
            list.setSelection(list.getCount() - 1);
            dragUp(list);
            return listed().size() == 53;
        });
        // Once everything is loaded, the footer is removed.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void aTicketShowsItsCommentsAlarmsAndInfo() {
        openTicket("High temperature in Data Hall 1");
        // The details show the incident number, the device, the assignee, the state, and the
        // latest comment.
        assertShown("Incident 1002", "Rack PDU A1-03", "Sam Okafor", "Open", "A technician visit is booked for tomorrow at 09:00.");

        // The right-hand filter switches the details from comments to the ticket's alarms.
        main.findViewById(R.id.chat_alarm_filter_right).performClick();
        waitFor(() -> texts().contains("Rack temperature above warning threshold"));
        assertShown("Supply air temperature high");

        // Tapping the status timestamp opens the incident info with the number and the state in
        // capitals.
        main.findViewById(R.id.ticket_details_cards_status_timestamp).performClick();
        waitFor(() -> texts().contains("Incident info"));
        assertShown("1002", "OPEN");
    }

    @Test
    public void aCommentIsPostedAndShownInTheList() {
        openTicket("UPS B1 running on battery");
        assertShown("Send");
        EditText input = main.findViewById(R.id.ticket_details_cards_comment_input);
        input.setText("Generator started, feed expected back soon.");
        main.findViewById(R.id.ticket_details_cards_comment_add_btn).performClick();

        waitFor(() -> texts().contains("Generator started, feed expected back soon."));
        // The input is cleared once the comment has been posted.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void closingNeedsAReasonAndSolvesTheTicket() {
        openTicket("UPS B1 running on battery");
        // The first tap on close opens the reason input and does not close the ticket yet.
        assertTrue(clickMenu(R.id.menu_ticket_details_close));
        EditText reason = main.findViewById(R.id.ticket_solve_incident_comment);
        // With an empty reason, the close action does nothing and returns false.
        assertFalse("close is offered without a reason", clickMenu(R.id.menu_ticket_details_close));

        reason.setText("Input feed restored.");
        assertTrue(clickMenu(R.id.menu_ticket_details_close));
        // The state and the comments (with the reason) arrive in separate answers.
        waitFor(() -> texts().contains("Closed") && texts().contains("Reopen") && texts().contains("Input feed restored."));
        // The Send button is gone once the ticket is solved.
        assertFalse("a solved ticket takes no comments here", texts().contains("Send"));

        // Back on the list, the cleared filter must now include the solved ticket.
        showTicketsTab();
        main.findViewById(R.id.status_filter_cleared).performClick();
        waitFor(() -> listed().contains("UPS B1 running on battery"));
    }

    @Test
    public void aSolvedTicketIsReopenedByItsComment() {
        openTicketsTab();
        main.findViewById(R.id.status_filter_cleared).performClick();
        waitFor(() -> texts().contains("Humidity in Battery Room"));
        clickTicket("Humidity in Battery Room");
        // Reopening works like closing: the first tap asks for a comment, and the second tap with
        // a comment sends it.
        assertTrue(clickMenu(R.id.menu_ticket_details_reopen));
        ((EditText) main.findViewById(R.id.ticket_solve_incident_comment)).setText("Humidity is up again.");
        assertTrue(clickMenu(R.id.menu_ticket_details_reopen));

        // After reopening, the state reads Open and the menu offers Close again.
        waitFor(() -> texts().contains("Open") && texts().contains("Close"));
        assertShown("Humidity is up again.");
    }

    @Test
    public void aTicketCreatedFromItsDeviceIsSavedAndListed() {
        CreateTicketActivity create = createTicketForDeviceOf("High temperature in Data Hall 1");
        assertShown(create, "New incident", "Rack PDU A1-03");
        ((EditText) create.findViewById(R.id.create_ticket_subject_input)).setText("Rear door fan noisy");
        ((EditText) create.findViewById(R.id.create_ticket_description_input)).setText("The rear door fan of rack A1-03 rattles.");
        // Saves through the toolbar's menu action, which returns true when the item is present and
        // enabled.
        assertTrue(create.getBinding().createTicketToolbar.mainToolbar.getMenu().performIdentifierAction(R.id.ticket_save_menu_item, 0));

        // Waits for the dialog whose message contains the new incident's number.
        waitFor(() -> dialogSaying("1005") != null);
        dialogSaying("1005").dismiss();
        // Runs the dismiss callbacks queued on the main looper before checking that the screen
        // finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());

        showTicketsTab();
        assertTrue(listed().contains("Rear door fan noisy"));
    }

    @Test
    public void aNewTicketScreenRecreatedOnRotationKeepsItsDeviceAndSaves() {
        // The create screen is built directly from the intent that the app started, so its
        // controller can recreate it as a rotation would.
        ActivityController<CreateTicketActivity> controller = Robolectric.buildActivity(CreateTicketActivity.class,
                createTicketIntentForDeviceOf("High temperature in Data Hall 1")).setup();
        // The recreated instance must still know the device it was opened for.
        CreateTicketActivity create = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertShown(create, "Rack PDU A1-03");
        ((EditText) create.findViewById(R.id.create_ticket_subject_input)).setText("Rear door fan noisy");
        ((EditText) create.findViewById(R.id.create_ticket_description_input)).setText("It rattles.");
        assertTrue(save(create));
        waitFor(() -> dialogSaying("1005") != null);
    }

    @Test
    public void aNewTicketWithoutSubjectOrDescriptionIsNotSaved() {
        CreateTicketActivity create = createTicketForDeviceOf("High temperature in Data Hall 1");
        EditText subject = create.findViewById(R.id.create_ticket_subject_input), description = create.findViewById(R.id.create_ticket_description_input);
        description.setText("No subject given.");
        // Saving without a subject returns false, and so does saving without a description.
        assertFalse(save(create));
        subject.setText("Only a subject");
        description.setText("");
        assertFalse(save(create));

        // Finishes the screen and checks that nothing was stored: the all filter still lists four
        // tickets.
        create.finish();
        showTicketsTab();
        main.findViewById(R.id.status_filter_all).performClick();
        waitFor(() -> listed().contains("Humidity in Battery Room"));
        assertEquals(4, listed().size());
    }

    @Test
    public void aFailedRequestShowsAnErrorAndKeepsTheInput() {
        CreateTicketActivity create = createTicketForDeviceOf("High temperature in Data Hall 1");
        ((EditText) create.findViewById(R.id.create_ticket_subject_input)).setText("Rear door fan noisy");
        ((EditText) create.findViewById(R.id.create_ticket_description_input)).setText("It rattles.");
        // Stopping the server before saving makes the create request fail.
        backend.stop();
        assertTrue(save(create));

        waitFor(() -> dialogSaying("Failed to create ticket: No internet connection") != null);
        // On failure the screen stays open and keeps what was typed.
        assertFalse(create.isFinishing());
        assertEquals("Rear door fan noisy", ((EditText) create.findViewById(R.id.create_ticket_subject_input)).getText().toString());
    }

    // ---- helpers ----------------------------------------------------------------------------

    private void openTicketsTab() {
        // AppDriver.launch creates, starts and resumes MainActivity and then idles the main
        // looper.
        main = (MainActivity) AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        showTicketsTab();
    }

    /**
     * Opens the tab and waits until its own loads (it loads on create and again on resume) have
     * answered, so that a later answer can't replace what a filter tapped next shows.
     */
    private void showTicketsTab() {
        // Taps the bottom navigation's incidents item to show the tab.
        main.findViewById(R.id.menu_bottom_incidents).performClick();
        waitFor(() -> ticketList() != null && !listed().isEmpty());
        OkHttpClient client = mainApiClient();
        // Waits until the app's OkHttpClient has no calls running, so no late load can replace the
        // list after this returns.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Delivers any answers still queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private OkHttpClient mainApiClient() {
        try {
            // Reads MainApi's private client so that its dispatcher can be watched.
            Field client = MainApi.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            return (OkHttpClient) client.get(MainApi.getInstance(main));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is reported as a test failure.
            throw new AssertionError(e);
        }
    }

    private void openTicket(String subject) {
        openTicketsTab();
        clickTicket(subject);
    }

    private void clickTicket(String subject) {
        ListView list = ticketList();
        // Walks the adapter's items, skips rows that are not Tickets, and clicks the first ticket
        // whose subject matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Ticket && subject.equals(((Ticket) item).getSubject())) {
                // performItemClick is passed no view, only the row position.
                list.performItemClick(null, i, 0);
                // The details count as shown once the comments list has at least one row and the
                // toolbar menu has items, so that menu actions work.
                waitFor(() -> main.findViewById(R.id.ticket_details_cards_comment_container) != null
                        && ((ListView) main.findViewById(R.id.ticket_details_cards_comment_container)).getCount() > 0
                        && main.getMainTopToolbar().getMenu().size() > 0);
                return;
            }
        }
        // The failure message lists the visible texts so that the missing subject can be traced.
        throw new AssertionError("no ticket " + subject + " in " + texts());
    }

    private CreateTicketActivity createTicketForDeviceOf(String subject) {
        return (CreateTicketActivity) AppDriver.launch(createTicketIntentForDeviceOf(subject));
    }

    private Intent createTicketIntentForDeviceOf(String subject) {
        openTicket(subject);
        // The device button opens the device view, whose toolbar create item may appear or become
        // enabled only after its data arrives.
        main.findViewById(R.id.ticket_details_cards_device_button).performClick();
        waitFor(() -> main.getMainTopToolbar().getMenu().findItem(R.id.create_new_ticket_menu_item) != null
                && main.getMainTopToolbar().getMenu().findItem(R.id.create_new_ticket_menu_item).isEnabled());
        clickMenu(R.id.create_new_ticket_menu_item);
        // The intent the create item started is returned, so callers can launch it or build it
        // themselves.
        Intent started = AppDriver.awaitStartedActivity(5000);
        assertNotNull(started);
        return started;
    }

    /** A finger dragging the list upwards, past its end. */
    private void dragUp(View view) {
        // The drag starts 10 px above the bottom edge in the middle of the view's width.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px each, one millisecond apart, drag the finger 300 px upward, and the
        // finger is lifted at that point.
        for (int i = 1; i <= 10; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    private void createAtBackend(String subject) throws IOException {
        // The subject is pasted into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        RequestBody body = RequestBody.create(MediaType.get("application/json"),
                "{\"subject\":\"" + subject + "\",\"description\":\"-\",\"deviceId\":\"dev-ups-a1\"}");
        // A PUT to the backend's create endpoint, authorized with the signed-in token, adds a
        // ticket without going through the app.
        Request put = new Request.Builder().url("http://localhost:" + backend.getPort() + "/v1/tickets/create")
                .header("Authorization", "Bearer " + token).put(body).build();
        // The response is closed by try-with-resources, and any unsuccessful status fails the
        // test.
        try (Response r = new OkHttpClient().newCall(put).execute()) {
            assertTrue(r.isSuccessful());
        }
    }

    private static boolean save(CreateTicketActivity create) {
        return create.getBinding().createTicketToolbar.mainToolbar.getMenu().performIdentifierAction(R.id.ticket_save_menu_item, 0);
    }

    /** The subjects the tickets list holds, in its order (after the search). */
    private List<String> listed() {
        List<String> subjects = new ArrayList<>();
        ListAdapter adapter = ticketList().getAdapter();
        // A list without an adapter yields an empty list, and rows that are not Tickets are
        // skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Ticket) subjects.add(((Ticket) adapter.getItem(i)).getSubject());
        }
        return subjects;
    }

    private ListView ticketList() {
        SearchAbleListWithSmiley list = main.findViewById(R.id.tickets_overview_list);
        // Returns null while the tab's list widget is not in the view tree, which waitFor
        // conditions check for.
        return list == null ? null : list.getList();
    }

    /** Taps a toolbar action as a person would: a disabled or missing item does nothing (false). */
    private boolean clickMenu(int id) {
        boolean done = main.getMainTopToolbar().getMenu().performIdentifierAction(id, 0);
        // Idles the main looper so that the action's effects are on screen before the caller
        // looks.
        ShadowLooper.idleMainLooper();
        return done;
    }

    private static Dialog dialogSaying(String text) {
        // Only dialogs still showing count, matched by their standard message view containing the
        // text.
        for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View message = d.findViewById(android.R.id.message);
                if (message instanceof TextView && ((TextView) message).getText().toString().contains(text)) {
                    return d;
                }
            }
        }
        return null;
    }

    private List<String> texts() {
        return AppDriver.visibleTexts(main);
    }

    private void assertShown(String... expected) {
        assertShown(main, expected);
    }

    private static void assertShown(Activity activity, String... expected) {
        List<String> shown = AppDriver.visibleTexts(activity);
        // Each failure names the missing text and everything that was shown.
        for (String text : expected) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    private void waitFor(BooleanSupplier condition) {
        // Each round idles 20 ms of looper time, checks the condition, and then sleeps 20 ms of
        // real time so that background threads can make progress, for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            // The visible texts are added only when a main screen exists.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; shown: " + (main != null ? texts() : null));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
