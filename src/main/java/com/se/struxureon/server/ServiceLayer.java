/*
 * Single shared entry point that screens use to request alarms, tickets, devices, the current user
 * and a version check. Alarm and device requests go through cache handlers that are built with the
 * public listeners, while most ticket calls and the user lookup go straight to MainApi with the
 * caller's callback. Query bounds such as time range, device groups, device ids and limits are
 * read from the GlobalFilter singleton on each call, so a filter change applies to the next
 * request.
 */
package com.se.struxureon.server;

import android.app.Activity;
import android.content.Context;

import com.se.struxureon.baseclasses.SimpleExternalListener;
import com.se.struxureon.cache.AlarmCacheHandler;
import com.se.struxureon.cache.DeviceCacheHandler;
import com.se.struxureon.cache.TicketCacheHandler;
import com.se.struxureon.filter.AlarmFilters;
import com.se.struxureon.filter.GlobalFilter;
import com.se.struxureon.filter.TicketsFilter;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.server.models.devicegroups.Group;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.tickets.TicketCreate;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.versioncheck.VersionCheckResult;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import generated.model.ColleagueVO;

import java.util.UUID;

import org.joda.time.DateTime;

public class ServiceLayer {
    private ServiceLayer() {
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final ServiceLayer instance = new ServiceLayer();

    public static ServiceLayer getInstance() {
        return instance;
    }

    /**
     * Public listeners that screens subscribe to; the alarm and device ones are handed to their
     * cache handlers below.
     */
    public final SimpleExternalListener<NonNullArrayList<Alarm>> alarmListener = new SimpleExternalListener<>();
    public final SimpleExternalListener<NonNullArrayList<DeviceSummary>> deviceListener = new SimpleExternalListener<>();
    public final SimpleExternalListener<NonNullArrayList<Group>> deviceGroupsLister = new SimpleExternalListener<>();
    public final SimpleExternalListener<NonNullArrayList<ColleagueVO>> colleagueslistener = new SimpleExternalListener<>();
    public final SimpleExternalListener<UserInfo> currentUserListener = new SimpleExternalListener<>();

    /**
     * Instance fields initialise in the order written, so alarmListener and deviceListener already
     * exist when passed to these handlers; declaring the listeners below the handlers would hand
     * them null.
     */
    private final AlarmCacheHandler alarmHandler = new AlarmCacheHandler(alarmListener);
    private final TicketCacheHandler ticketHandler = new TicketCacheHandler();
    public final DeviceCacheHandler deviceHandler = new DeviceCacheHandler(deviceListener);

    /**
     * Takes the start from the alarm filter but ends at the current moment rather than the
     * filter's end time, and returns whatever the alarm handler reports.
     */
    public boolean getAlarms(boolean forceUpdate, Activity activity) {
        return getAlarms(forceUpdate, GlobalFilter.getInstance().getAlarmFilter().getFromTime(),
                DateTime.now(), activity);
    }

    /**
     * Null bounds fall back to the filter: for example getAlarms(false, null, someDate, activity)
     * takes the start from the filter and ends at someDate. Groups, ids, the active-only flag and
     * the limit always come from the filter.
     */
    public boolean getAlarms(boolean forceUpdate, DateTime from, DateTime to, Activity activity) {
        AlarmFilters alarmFilter = GlobalFilter.getInstance().getAlarmFilter();

        return alarmHandler.getAlarms(from != null ? from : alarmFilter.getFromTime(),
                to != null ? to : alarmFilter.getToTime(),
                alarmFilter.getDeviceGroups(), alarmFilter.getDeviceIds(), alarmFilter.isActiveOnly(),
                alarmFilter.getLimit(), forceUpdate, activity);
    }

    /**
     * Hands the result to the caller first, then publishes it through currentUserListener only if
     * it is non-null; failures and the accessibility check pass through to the caller's callback
     * unchanged.
     */
    public void getCurrentUser(final Activity activity, final CallbackInterface<UserInfo> callBack) {
        MainApi.getInstance(activity).getUser(new CallbackInterface<UserInfo>() {
            @Override
            public void onSuccess(UserInfo pUser) {
                callBack.onSuccess(pUser);
                if (pUser != null) {
                    currentUserListener.notifyWithCache(pUser);
                }
            }

            @Override
            public void onFailed(CallBackError error) {
                callBack.onFailed(error);
            }

            @Override
            public boolean isCallbackAccessible() {
                return callBack.isCallbackAccessible();
            }
        });
    }

    /**
     * Unlike getAlarms, only the limit is taken from the global alarm filter; the device id comes
     * from the caller and the time bounds are null.
     */
    public void getAlarmsForDevice(String deviceId, Activity activity, CallbackInterface<NonNullArrayList<Alarm>> callBack) {
        alarmHandler.getAlarmsForDevice(null, null, true,
                deviceId, GlobalFilter.getInstance().getAlarmFilter().getLimit(), activity, callBack);
    }

    /**
     * The time range comes from the ticket filter, while the row count and state come from the
     * caller; MainApi reports straight to the callback with no cache in between.
     */
    public void getTickets(Activity activity, int rows, TicketState ticketState,
                           CallbackInterface<NonNullArrayList<Ticket>> callback) {
        TicketsFilter ticketsFilter = GlobalFilter.getInstance().getTicketFilter();
        MainApi.getInstance(activity).getTickets(
                ticketsFilter.getFromTime(), ticketsFilter.getToTime(), null, rows,
                ticketState, callback);
    }

    /**
     * Device ticket lookup, single-ticket lookup and ticket creation go through ticketHandler,
     * while comments, ticket alarms, closing and commenting call MainApi directly.
     */
    public void getTicketsForDeviceId(String deviceId, Activity activity, CallbackInterface<NonNullArrayList<Ticket>> callBack) {
        ticketHandler.getTicketsForDeviceId(deviceId, activity, callBack);
    }

    public void getTicketComments(String ticketId, Activity activity, CallbackInterface<NonNullArrayList<TicketComment>> callBack) {
        MainApi.getInstance(activity).getTicketComments(ticketId,  callBack);
    }

    public void getTicketAlarms(String ticketId, Activity activity, CallbackInterface<NonNullArrayList<Alarm>> callBack) {
        MainApi.getInstance(activity).getTicketAlarms(ticketId,  callBack);
    }

    public void getTicketWithId(String ticketId, Activity activity, CallbackInterface<Ticket> callBack) {
        ticketHandler.getTicketWithId(ticketId, activity, callBack);
    }

    public void closeTicket(String ticketId, String reason, Activity activity, CallbackInterface<Void> callback) {
        MainApi.getInstance(activity).closeTicket(ticketId, reason, callback);
    }

    public void commentTicket(Activity activity, String ticketId, String reason, CallbackInterface<Void> callback) {
        MainApi.getInstance(activity).commentTicket(ticketId, reason, callback);
    }

    public void createTicket(TicketCreate ticketCreate, Activity activity, CallbackInterface<Ticket> callback) {
        ticketHandler.createTicket(ticketCreate, activity, callback);
    }

    /**
     * The selected location is read from DeviceSettings on every call; when
     * onlyForSelectedLocation is false, null is passed in place of that id.
     */
    public boolean getDevices(boolean onlyForSelectedLocation, boolean forceRefresh, Activity activity) {
        DeviceSettings settings = DeviceSettings.getInstance(activity);
        UUID locationId = settings.getLocationId();
        if (onlyForSelectedLocation) {
            return deviceHandler.getDevices(locationId, forceRefresh, activity);
        } else {
            return deviceHandler.getDevices(null, forceRefresh, activity);
        }
    }

    /**
     * Passes the application context rather than the caller's context, together with the app's
     * fixed version string.
     */
    public void checkVersion(CallbackInterface<VersionCheckResult> callback, Context context) {
        MainApi.getInstanceWithSafeContext(context.getApplicationContext()).checkVersion("1.0.64", callback);
    }
}
