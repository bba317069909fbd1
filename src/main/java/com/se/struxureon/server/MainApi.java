/*
 * Gives the app one shared entry point to the backend. Each public method turns its arguments into
 * the strings or body objects BackendApi expects, calls the matching service method, and enqueues
 * the returned Call with a CallbackInterfaceBinder. Most methods first wrap the callback with
 * flowHandler.getCallback, so responses pass through the auth flow handler. The constructor builds
 * one OkHttpClient from the selected static environment and then uses it to build the service;
 * updateForBackend later swaps only the service. Every call is asynchronous and returns nothing,
 * so results arrive only through the callbacks.
 */
package com.se.struxureon.server;

import android.app.Activity;
import android.content.Context;

import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.login.UserCredentials;
import com.se.struxureon.mock.MockedApi;
import com.se.struxureon.server.auth.AuthFlowHandler;
import com.se.struxureon.server.callback.CallbackInterfaceBinder;
import com.se.struxureon.server.configuration.Backends;
import com.se.struxureon.server.configuration.StaticBackendContainer;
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
import com.se.struxureon.server.models.push.PushNotificationType;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.tickets.TicketCreate;
import com.se.struxureon.server.models.tickets.TicketState;
import com.se.struxureon.server.models.user.CheckUserResult;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.server.models.versioncheck.VersionCheckResult;
import com.se.struxureon.settings.DeviceSettings;
import com.se.struxureon.settings.SendUserPreferences;
import com.se.struxureon.settings.settingsmodel.UserPrefsCallback;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainApi {

    private static final String TAG = MainApi.class.getSimpleName();
    /**
     * Holds the shared instance. setInstance may replace it with any MainApi; setting null makes
     * the next getInstanceWithSafeContext build a new one.
     */
    private static final AtomicReference<MainApi> instance = new AtomicReference<>(null);

    final Context context;
    /**
     * Wraps caller callbacks through getCallback before they are bound to a Call;
     * confirmNotification and checkVersion skip it.
     */
    final AuthFlowHandler flowHandler;
    /**
     * Not final because updateForBackend replaces it. Methods read it at call time, so a swap
     * affects only requests started afterwards.
     */
    BackendApi service;

    /**
     * Built once per MainApi and reused by every Retrofit service this instance creates, so the
     * interceptor and client settings survive updateForBackend.
     */
    private final OkHttpClient okHttpClient;

    /**
     * The authorization interceptor may be null, as getInstanceWithSafeContext passes it.
     * okHttpClient must be assigned before createNewBackend runs, because the REAL branch hands
     * that field to the Retrofit builder and would otherwise get null.
     */
    private MainApi(Context context, Interceptor authorizationIntercepter) {
        this.context = context;
        this.flowHandler = new AuthFlowHandler(context);

        // The selected environment's type decides how HttpClientFactory configures the client. The
        // environment is looked up again below for the base URL.
        StaticBackendContainer backendContainer = Backends.getSelectedStaticEnvironment(context);
        this.okHttpClient = HttpClientFactory.createClient(backendContainer.getType(), context, authorizationIntercepter, ALogger.isBugseeEnabled());
        service = createNewBackend(Backends.getSelectedStaticEnvironment(this.context));
    }

    /**
     * Passes the application context so the long-lived singleton does not keep the Activity alive.
     */
    public static MainApi getInstance(Activity activity) {
        return getInstanceWithSafeContext(activity.getApplicationContext());
    }

    public static void setInstance(MainApi mockApi) {
        instance.set(mockApi);
    }

    /**
     * Only the first call's context is stored; later calls return the existing instance and ignore
     * their argument.
     */
    public static MainApi getInstanceWithSafeContext(Context context) {
        if (instance.get() == null) {
            instance.set(new MainApi(context, null));
        }

        return instance.get();
    }

    /**
     * Call {@link BackendApi#getAlarms(String, String, String, String, Boolean, String, Integer)}
     * Pass given arguments, formed {@link DateTime} to ISO 8601 {@link String} with {@link StringHelper#getISO8601(DateTime)}
     */
    public void getAlarms(
            DateTime fromTime,
            DateTime toTime,
            String[] deviceGroups,
            String[] deviceSerials,
            Boolean onlyActiveAlarms,
            String problemIdFilter,
            int limit,
            CallbackInterface<NonNullArrayList<Alarm>> callback) {
        // Group names and device serials are each sent as a single comma-joined query value.
        final String deviceGroupsStr = StringHelper.joinStrings(",", deviceGroups);
        final String deviceSerialsStr = StringHelper.joinStrings(",", deviceSerials);
        service.getAlarms(
                StringHelper.getISO8601(fromTime),
                StringHelper.getISO8601(toTime),
                deviceGroupsStr,
                deviceSerialsStr,
                onlyActiveAlarms,
                problemIdFilter,
                limit).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    /**
     * Call {@link BackendApi#getMeasurements(String, String, String, Integer)}.
     * Pass given arguments, formed {@link DateTime} to ISO 8601 {@link String} with {@link StringHelper#getISO8601(DateTime)}
     */
    public void getMeasurements(
            DateTime fromTime,
            DateTime toTime,
            int limit,
            CallbackInterface<NonNullArrayList<Graph>> callback,
            String... sensorIds) {
        // sensorIdListToString packs the varargs sensor ids into the single sensors query value.
        // limit is sent as numDataPoints, the number of points per graph.
        service.getMeasurements(
                StringHelper.sensorIdListToString(sensorIds),
                StringHelper.getISO8601(fromTime),
                StringHelper.getISO8601(toTime),
                limit).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    /**
     * Call {@link BackendApi#getHierarchy()}
     */
    public void getHierarchy(CallbackInterface<NonNullArrayList<LocationHierarchyEntry>> callbackInterface) {
        service.getHierarchy().enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#getGroups()}
     */
    public void getGroups(CallbackInterface<NonNullArrayList<Group>> callbackInterface) {
        service.getGroups().enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#getUser()}
     */
    public void getUser(CallbackInterface<UserInfo> callbackInterface) {
        service.getUser().enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#getDevices(String, Integer)}
     */
    @Deprecated
    public void getDevices(int startIndex, String deviceGroups, String[] locations, CallbackInterface<NonNullArrayList<DeviceSummary>> callbackInterface) {
        // startIndex is sent as the offset query parameter for paging, and deviceGroups is sent as
        // groups.
        service.getDevices(
                deviceGroups,
                startIndex).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    public void getDevices(UUID locationId, CallbackInterface<NonNullArrayList<DeviceSummary>> callbackInterface) {
        // The location UUID is sent as the locationId query value of the filtered-devices
        // endpoint.
        service.getDevices(locationId).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#updateUserDutyStatus(UserDutyInfo)}
     * Wrap boolean to {@link UserDutyInfo} object
     */
    public void updateUserDuty(boolean isOnDuty, CallbackInterface<Void> callbackInterface) {
        // The flag is wrapped in a UserDutyInfo body for the PUT request.
        service.updateUserDutyStatus(new UserDutyInfo(isOnDuty)).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#updateUserDisableOffDutyPush(DisablePush)}
     * Wrap boolean to {@link DisablePush} object
     */
    public void updateUserDisableOffDutyPush(boolean disablePush, CallbackInterface<Void> callbackInterface) {
        // The flag is wrapped in a DisablePush body for the PUT request.
        service.updateUserDisableOffDutyPush(new DisablePush(disablePush))
                .enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#updateLocation(UserLocation)}
     * @param userLocation {@link UserLocation} object describing the user location
     */
    public void updateUserLocation(UserLocation userLocation, CallbackInterface<Void> callbackInterface) {
        service.updateLocation(userLocation).enqueue(
                new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#getDeviceById(String)}
     */
    public void getDeviceById(String deviceId, CallbackInterface<Device> callbackInterface) {
        service.getDeviceById(deviceId).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#getTickets(String, String, String, int, TicketState)}.
     * Pass given arguments, toTime formed to ISO 8601 {@link String} with {@link StringHelper#getISO8601(DateTime)}.
     * Get device serials and connect with joinStrings(String delimiter, String[] collection);
     */
    public void getTickets(
        DateTime fromTime,
        DateTime toTime,
        String[] deviceSerials,
        int limit,
        TicketState ticketStateFilter,
        CallbackInterface<NonNullArrayList<Ticket>> callbackInterface) {
        // Serials are joined with "+" here rather than the "," used by getAlarms.
        final String deviceSerialsTicketsStr = StringHelper.joinStrings("+", deviceSerials);
        // fromTime is not sent to the backend
        final String fromTimeStr = null;
        final String toTimeStr = StringHelper.getISO8601(toTime);
        // fromTimeStr is null, and Retrofit leaves a query parameter out when its value is null,
        // so only toTime bounds the ticket search.
        service.getTickets(
                fromTimeStr,
                toTimeStr,
                deviceSerialsTicketsStr,
                limit,
                ticketStateFilter).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    /**
     * Call {@link BackendApi#commentTicket(String, BodyText)}
     */
    public void commentTicket(String ticketId, String comment, CallbackInterface<Void> callback) {
        service.commentTicket(ticketId, new BodyText(comment)).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    /**
     * Call {@link BackendApi#sendFeedback(Feedback)}
     */
    public void sendFeedback(Feedback feedbackBody, CallbackInterface<Void> callback) {
        service.sendFeedback(feedbackBody).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    public void registerForPush(String deviceToken, CallbackInterface<String> callback) {
        // Sends an empty serial number as the body and the literal os value Android. The token
        // goes in the query string, and the server's String reply reaches the callback.
        service
                .registerForPush("", "Android", deviceToken)
                .enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    public void deregisterForPush(String tokenApi, CallbackInterface<Void> callback) {
        // Mirrors registerForPush: it sends an empty serial body and passes the token identifier
        // as the uniqueId query value.
        service
                .deregisterForPush("", tokenApi)
                .enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }


    public void confirmNotification(String deviceSerial, PushNotificationType type, CallbackInterface<Void> callback) {
        // The callback is bound directly, without flowHandler.getCallback. The BackendApi
        // declaration also sends this request with an Authorization header of none.
        service.confirmNotification(new BodyPushConfirmation(deviceSerial, type)).enqueue(new CallbackInterfaceBinder<>(callback));
    }

    /**
     * Rebuilds only the service for the new backend's base URL. okHttpClient keeps the
     * configuration chosen from the environment that was selected at construction.
     */
    public void updateForBackend(StaticBackendContainer backend) {
        service = createNewBackend(backend);
    }

    private BackendApi createNewBackend(StaticBackendContainer backend) {
        // ApiType.getApiType as shown returns REAL, so the Retrofit branch is the one taken.
        // MOCKED returns a MockedApi, and any other type defers to createStubApi.
        if (ApiType.getInstance().getApiType() == ApiType.ApiTypeEnum.MOCKED) {
            return new MockedApi();
        } else if (ApiType.getInstance().getApiType() == ApiType.ApiTypeEnum.REAL) {
            // Relative paths declared in BackendApi, such as v1/alarms/, resolve against this base
            // URL, and Gson converts JSON bodies to and from the model classes.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(backend.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient);

            Retrofit adapter = builder.build();
            return adapter.create(BackendApi.class);
        } else {
            return ApiType.getInstance().createStubApi();
        }
    }

    public void getUserPreferences(CallbackInterface<UserPreferences> callback) {
        // The caller's callback is first wrapped in a UserPrefsCallback with the context, and that
        // wrapper is then passed through flowHandler.getCallback.
        service.getPreferences().enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(new UserPrefsCallback(callback, context))));
    }

    public void checkUser(final CallbackInterface<CheckUserResult> callback) {
        service.checkUser().enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }


    public void updateUserPreferences(SendUserPreferences userPreferences, CallbackInterface<Void> callback) {
        service.updatePreferences(userPreferences).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callback)));
    }

    public void getTicketComments(String tickId, CallbackInterface<NonNullArrayList<TicketComment>> callbackInterface) {
        service.getTicketComments(tickId).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    public void closeTicket(String ticketId, String closingComment, CallbackInterface<Void> callbackInterface) {
        service.closeTicket(ticketId, new BodyText(closingComment)).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    public void createTicket(TicketCreate ticketCreate, CallbackInterface<Ticket> callbackInterface) {
        service.createTicket(ticketCreate).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    public void getTicketWithId(String ticketId, CallbackInterface<Ticket> callbackInterface) {
        service.getTicketById(ticketId).enqueue(new CallbackInterfaceBinder<>(flowHandler.getCallback(callbackInterface)));
    }

    public void checkVersion(String appVersionString, CallbackInterface<VersionCheckResult> callback) {
        // Bound without flowHandler, like confirmNotification. BackendApi sends this request with
        // an Authorization header of none.
        service.checkVersion(appVersionString).enqueue(new CallbackInterfaceBinder<>(callback));
    }

    public MainApi copyMainApiWithInMemoryCredentials(Context context) {
        // Reads the currently stored credentials once; the interceptor keeps that object for the
        // life of the new instance.
        UserCredentials credentials = DeviceSettings.getInstance(context).getUserCredentials();
        if (credentials != null) {
            // Despite the name, nothing is copied from this instance. The constructor builds a
            // fresh client and service from the currently selected environment, and the result is
            // not stored as the shared instance.
            return new MainApi(context, new PushDeregistrationAuthInterceptor(credentials));
        } else {
            // Without stored credentials the new instance gets no extra interceptor, the same as
            // the shared instance.
            return new MainApi(context, null);
        }
    }

    /**
     * Fetches the alarms linked to a ticket by passing the ticket id as the problemId filter.
     */
    public void getTicketAlarms(String ticketId, CallbackInterface<NonNullArrayList<Alarm>> callback) {
        final int LIMIT = 1000;

        // Looks back 60 days from now with no end time and no group or device filter. It includes
        // inactive alarms, since activeOnly is false, and caps the result at 1000.
        getAlarms(
                DateTime.now().minusDays(60),
                null,
                null,
                null,
                false,
                ticketId,
                LIMIT,
                callback);
    }

    /**
     * Adds an auth header, built from the credentials captured by
     * copyMainApiWithInMemoryCredentials, to every request made through that instance's client.
     */
    private class PushDeregistrationAuthInterceptor implements Interceptor {
        private final UserCredentials credentials;

        PushDeregistrationAuthInterceptor(UserCredentials deviceCredentials) {
            this.credentials = deviceCredentials;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Returns whatever HttpClientFactory.addAuthHeader produces for these credentials and
            // this chain.
            return HttpClientFactory.addAuthHeader(credentials, chain);
        }
    }
}
