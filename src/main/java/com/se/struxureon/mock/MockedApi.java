/*
 * Serves the backend requests from canned in-memory data so the app can run without a server. Each
 * method wraps its result in retrofit's Calls.response, a Call that completes successfully with
 * that body, so callers use the same Call flow as with the real API. Query, path and body
 * arguments are mostly ignored; only the device, measurement and ticket lookups pass them on.
 * Write operations succeed with a null body and store nothing.
 */
package com.se.struxureon.mock;

import com.se.struxureon.server.BackendApi;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.server.models.devicegroups.Group;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.hierarchy.LocationHierarchyEntry;
import com.se.struxureon.server.models.location.UserLocation;
import com.se.struxureon.server.models.postmodels.BodyText;
import com.se.struxureon.server.models.postmodels.DisablePush;
import com.se.struxureon.server.models.postmodels.Feedback;
import com.se.struxureon.server.models.postmodels.UserDutyInfo;
import com.se.struxureon.server.models.push.BodyPushConfirmation;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.tickets.TicketCreate;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.server.models.user.CheckUserResult;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.server.models.user.UserStatus;
import com.se.struxureon.server.models.versioncheck.VersionCheckResult;
import com.se.struxureon.settings.SendUserPreferences;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.mock.Calls;

public class MockedApi implements BackendApi {
    @Override
    public Call<NonNullArrayList<Alarm>> getAlarms(@Query("fromtime") String fromTime,
                                                   @Query("fromtime") String toTime,
                                                   @Query("deviceGroups") String groups,
                                                   @Query("deviceId") String deviceId,
                                                   @Query("activeOnly") Boolean activeOnly,
                                                   @Query("problemId") String problemId,
                                                   @Query("limit") Integer limit) {
        // Returns the full mocked alarm list regardless of time range, groups, device, active
        // flag, problem id or limit.
        return Calls.response(MockedData.getMockedAlarms());
    }

    @Override
    public Call<NonNullArrayList<Group>> getGroups() {
        // A single fixed group, built anew on each call.
        return Calls.response(NonNullArrayList.createFromItems(new Group(null, "123", "test", "", null)));
    }

    @Override
    public Call<NonNullArrayList<LocationHierarchyEntry>> getHierarchy() {
        // An empty hierarchy list rather than null.
        return Calls.response(new NonNullArrayList<>());
    }

    @Override
    public Call<NonNullArrayList<DeviceSummary>> getDevices(@Query("groups") String groupsId,
                                                            @Query("offset") Integer pageNumber) {
        // The same list for any group and page, so every offset returns the same devices.
        return Calls.response(MockedData.getMockedDevices());
    }

    @Override
    public Call<NonNullArrayList<DeviceSummary>> getDevices(UUID locationId) {
        // The location id is ignored as well.
        return Calls.response(MockedData.getMockedDevices());
    }

    @Override
    public Call<Device> getDeviceById(@Path("deviceId") String deviceId) {
        // Lookup by id is left to MockedData.
        return Calls.response(MockedData.getMockedDeviceById(deviceId));
    }

    @Override
    public Call<NonNullArrayList<Graph>> getMeasurements(@Query("sensors") String deviceId,
                                                         @Query("fromTime") String fromTime,
                                                         @Query("toTime") String toTime,
                                                         @Query("numDataPoints") Integer maxNumberOfDataPoints) {
        // All filter arguments are forwarded to MockedData to build the graphs.
        return Calls.response(MockedData.getMeasurements(deviceId, fromTime, toTime, maxNumberOfDataPoints));
    }

    @Override
    public Call<UserInfo> getUser() {
        return Calls.response(MockedData.getUser());
    }

    @Override
    public Call<Void> updateUserDutyStatus(@Body UserDutyInfo userDutyInfo) {
        // A successful call with an empty body that records nothing; the other Void endpoints
        // below behave the same way.
        return Calls.response(null);
    }

    @Override
    public Call<Void> updateUserDisableOffDutyPush(@Body DisablePush disablePush) {
        return Calls.response(null);
    }

    @Override
    public Call<Void> updateLocation(@Body UserLocation location) {
        return Calls.response(null);
    }

    @Override
    public Call<UserPreferences> getPreferences() {
        // Preferences come from MockedData, and updatePreferences below does not pass its argument
        // anywhere.
        return Calls.response(MockedData.getUserPreferences());
    }

    @Override
    public Call<Void> updatePreferences(@Body SendUserPreferences userPreferences) {
        return Calls.response(null);
    }

    @Override
    public Call<CheckUserResult> checkUser() {
        // Always reports the VALID status, whatever the current user is.
        return Calls.response(new CheckUserResult(UserStatus.VALID.name()));
    }

    // PUSH NOTIFICATION //
    @Override
    public Call<String> registerForPush(@Body String body,
                                        @Query("os") String platform,
                                        @Query("token") String deviceToken) {
        // Registration answers with an empty string instead of a server reply.
        return Calls.response("");
    }

    @Override
    public Call<Void> deregisterForPush(@Body String stub, @Query("uniqueId") String uniqueId) {
        return Calls.response(null);
    }

    @Override
    public Call<Void> confirmNotification(@Body BodyPushConfirmation bodyPushConfirmation) {
        return Calls.response(null);
    }

    // TICKET DATASOURCE SUPPORT //
    @Override
    public Call<NonNullArrayList<Ticket>> getTickets(@Query("fromTime") String fromTimeIso8601,
                                                     @Query("toTime") String toTimeIso8601,
                                                     @Query("deviceId") String deviceId,
                                                     @Query("limit") int maxNumberOfData, TicketState ticketState) {
        // All mocked tickets, ignoring the time range, device, limit and state.
        return Calls.response(MockedData.getMockedTickets());
    }

    @Override
    public Call<Ticket> getTicketById(@Path("ticketId") String ticketId) {
        // Searches the mocked tickets for a matching id; ticketId must be non-null, since equals
        // is called on it.
        return Calls.response(
                Func.<Ticket>flatFind(MockedData.getMockedTickets(),
                        x -> ticketId.equals(x.getId())
                ));
    }

    @Override
    public Call<Void> commentTicket(@Path("ticketId") String ticketId, @Body BodyText comment) {
        return Calls.response(null);
    }

    @Override
    public Call<NonNullArrayList<TicketComment>> getTicketComments(@Path("ticketId") String ticketId) {
        // The same comments are returned for every ticket id.
        return Calls.response(MockedData.getMockedTicketComments());
    }

    @Override
    public Call<Void> closeTicket(@Path("ticketId") String ticketId, @Body BodyText comment) {
        return Calls.response(null);
    }

    @Override
    public Call<Ticket> createTicket(@Body TicketCreate ticketRequest) {
        // No ticket is created and the body is null, so callers get no ticket back.
        return Calls.response(null);
    }

    // VERSION CHECK SUPPORT //
    @Override
    public Call<VersionCheckResult> checkVersion(@Query("version") String version) {
        // A version check result built from four empty strings, whatever version is asked about.
        return Calls.response(new VersionCheckResult("", "", "", ""));
    }

    @Override
    public Call<Void> sendFeedback(@Body Feedback feedback) {
        return Calls.response(null);
    }

}
