package com.se.struxureon.server;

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
import com.se.struxureon.server.models.versioncheck.VersionCheckResult;
import com.se.struxureon.settings.SendUserPreferences;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface. Each method returns an unsent Call that MainApi enqueues. Paths are relative
 * to the base URL chosen in MainApi.createNewBackend. Retrofit leaves out a query parameter whose
 * value is null, so boxed parameters such as the Integer limit or Boolean activeOnly can be
 * omitted. The primitive int limit of getTickets is always sent. Lists go as joined strings: alarm
 * groups and devices are joined with ",", ticket devices with "+". Times are ISO 8601 strings.
 */
public interface BackendApi {

    /**
     * Check whether a newer version is available
     * @param appVersion Current app version
     */
    @Headers("Authorization: none")
    @GET("v1/bootstrap/checkVersion?app=android")
    Call<VersionCheckResult> checkVersion(@Query("version") String appVersion);

    /**
     * Return alarms from the given time interval or only for specified devices
     * @param fromTime Time frame for alarms
     * @param toTime Time frame for alarms
     * @param deviceGroups Get alarms only for specified device groups
     * @param deviceIds Device id filter
     * @param onlyActiveAlarms Whether to retrieve only active alarms
     * @param problemIdFilter Filter for specific problem id
     * @param limit Maximum amount of alarms to return
     */
    @GET("v1/alarms/")
    Call<NonNullArrayList<Alarm>> getAlarms(
            @Query("fromtime") String fromTime,
            @Query("totime") String toTime,
            @Query("deviceGroups") String deviceGroups,
            @Query("deviceId") String deviceIds,
            @Query("activeOnly") Boolean onlyActiveAlarms,
            @Query("problemId") String problemIdFilter,
            @Query("limit") Integer limit);

    /**
     * Return measurements based on given paramenters
     * @param sensorIds Parametrized string with different sensors separated with comma. Each sensor is separated with plus sign
     * @param fromTime Time frame for measurements
     * @param toTime Time frame for measurements
     * @param numberOfPoints How many datapoints the returned graphs should contain
     * @return Callback containing list of graphs where each graph represents a measurement
     */
    @GET("v1/measurements/graph")
    Call<NonNullArrayList<Graph>> getMeasurements(
            @Query("sensors") String sensorIds,
            @Query("fromTime") String fromTime,
            @Query("toTime") String toTime,
            @Query("numDataPoints") Integer numberOfPoints
    );

    /**
     * Return the location hierarchy for a user
     */
    @GET("v1/hierarchy")
    Call<NonNullArrayList<LocationHierarchyEntry>> getHierarchy();

    /**
     * Return all the device groups user has access to
     */
    @GET("v1/groups/")
    Call<NonNullArrayList<Group>> getGroups();

    /**
     * Get current user
     */
    @GET("v1/user")
    Call<UserInfo> getUser();

    /**
     * Get device list
     * @param groups String values of group names separated with comma.
     * @param offset Offset to start the fetch of devices. Used for pagination
     * @return List of devices
     */
    @Deprecated
    @GET("v1/devices/")
    Call<NonNullArrayList<DeviceSummary>> getDevices(
            @Query("groups") String groups,
            @Query("offset") Integer offset);

    /**
     * Get devices for certain location
     * @param locationId Uuid for location
     */
    @GET("v1/filtered-devices/")
    Call<NonNullArrayList<DeviceSummary>> getDevices(
            @Query("locationId") UUID locationId);

    /**
     * Update user duty status
     *
     * @param dutyInfo Describes whether the user is on duty or not
     */
    @PUT("v1/user/onduty")
    Call<Void> updateUserDutyStatus(@Body UserDutyInfo dutyInfo);

    /**
     * Update if user wants to disable offduty push
     *
     * @param disable Describes whether off duty push should be disabled
     */
    @PUT("v1/user/disablePush")
    Call<Void> updateUserDisableOffDutyPush(@Body DisablePush disable);

    /**
     * Update user location
     * @param userLoction Location of the user
     */
    @PUT("v1/user/location")
    Call<Void> updateLocation(@Body UserLocation userLoction);

    /**
     * Return device based on the id passed
     * @param deviceId Id of the requested device
     */
    @GET("v1/devices/{deviceId}/")
    Call<Device> getDeviceById(
            @Path("deviceId") String deviceId);

    /**
     * Return all the user's tickets
     * @param fromTime Time frame for tickets
     * @param toTime Time frame for tickets
     * @param deviceIds List of devices, tickets of which will be fetched
     * @param limit Maximum amount of tickets to return
     * @param ticketState State filter for the tickets
     */
    @GET("v1/tickets")
    Call<NonNullArrayList<Ticket>> getTickets(
            @Query("fromTime") String fromTime,
            @Query("toTime") String toTime,
            @Query("deviceId") String deviceIds,
            @Query("limit") int limit,
            @Query("ticketState") TicketState ticketState);

    /**
     * Add comment to a ticket
     * @param message Text that will represent the comment
     * @param ticketId Id of the ticket to add the comment to
     */
    @POST("v1/tickets/{ticketId}/comments")
    Call<Void> commentTicket(@Path("ticketId") String ticketId, @Body BodyText message);

    /**
     * Send feedback
     * @param feedbackBody Information of the feedback
     */
    @POST("v1/feedback")
    Call<Void> sendFeedback(@Body Feedback feedbackBody);

    /**
     * The token and OS travel as query parameters and the serial number as the request body. The
     * reply body is read as a String.
     */
    @PUT("v1/user/register")
    Call<String> registerForPush(@Body String serialNumber, @Query("os") String os, @Query("token") String token);

    /**
     * The query parameter is named uniqueId, and MainApi fills it with the value it calls
     * tokenApi. The serial number again goes in the body.
     */
    @PUT("v1/user/deregister")
    Call<Void> deregisterForPush(@Body String serialNumber, @Query("uniqueId") String tokenApi);

    /**
     * Like checkVersion, this request declares its Authorization header as none instead of leaving
     * it to the session.
     */
    @Headers("Authorization: none")
    @POST("v1/notifications/confirm")
    Call<Void> confirmNotification(@Body BodyPushConfirmation pushConfirmation);

    /**
     * Create a new ticket
     * @param body Body of the new ticket
     */
    @PUT("v1/tickets/create")
    Call<Ticket> createTicket(@Body TicketCreate body);

    /**
     * Get ticket based on the passed id
     * @param ticketId Id of the ticket needed
     */
    @GET("v1/tickets/{ticketId}")
    Call<Ticket> getTicketById(@Path("ticketId") String ticketId);

    /**
     * Get all the comments of a ticket
     * @param ticketId Id of the ticket, which comments will be fetched
     */
    @GET("v1/tickets/{ticketId}/comments")
    Call<NonNullArrayList<TicketComment>> getTicketComments(@Path("ticketId") String ticketId);

    /**
     * Close a ticket
     * @param ticketId Id of the ticket that will be closed
     * @param body Closing comment
     */
    @PUT("v1/tickets/{ticketId}/close")
    Call<Void> closeTicket(@Path("ticketId") String ticketId, @Body BodyText body);

    /**
     * Get user preferences
     */
    @GET("v1/user/preferences")
    Call<UserPreferences> getPreferences();

    /**
     * Update user preferences
     * @param userPreferences Body of the user preferences
     */
    @PUT("v1/user/preferences")
    Call<Void> updatePreferences(@Body SendUserPreferences userPreferences);

    /**
     * Takes no parameters. The result describes the user that the current credentials belong to.
     */
    @GET("v1/usercheck/checkUser")
    Call<CheckUserResult> checkUser();
}
