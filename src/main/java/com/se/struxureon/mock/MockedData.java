/*
 * Builds fixed sample data for alarms, device summaries, a full device, tickets, ticket comments,
 * user preferences, users and measurement graphs. Each call returns new objects; the only
 * exception is the shared meInfo user. getMockedDeviceById searches the getMockedDevices list and
 * then builds a Device from the matched summary, adding getMockedAlarms and the CRAC sensor list
 * from MockedDeviceSensorData. getMeasurements also uses that sensor list, and passes each found
 * sensor's id and the requested time range to MockedMeasurementData to get its points. Many
 * timestamps come from the current clock through getNowMinusMinutes or Joda-Time, so the output
 * changes from call to call.
 */
package com.se.struxureon.mock;

import com.se.struxureon.helpers.StringHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.alarms.Point;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSensor;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.server.models.devicemeasurement.Graph;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.server.models.user.UserInfo;
import com.se.struxureon.server.models.user.UserPreferences;
import com.se.struxureon.server.models.user.UserType;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.joda.time.DateTime;

@SuppressWarnings("unchecked")
public class MockedData {

    /**
     * A single static instance reused across calls, unlike the UserInfo objects the other methods
     * create fresh; only the last ticket comment uses it.
     */
    public static final UserInfo meInfo = new UserInfo("+4500300000", "Dig", "UserV1", false, "test@test.com", "USER", null, null, null, true);

    /**
     * Returns a new one-element list on each call; the alarm's LocalizedString carries a list that
     * holds one Point.
     */
    public static NonNullArrayList<Alarm> getMockedAlarms() {
        NonNullArrayList<Alarm> alarms = new NonNullArrayList<>();
        alarms.add(new Alarm("asd", false, null, "ups", "2016-04-11T08:24:28.851Z", new LocalizedString("The UPS is off. The inverters are not providing power to the load.", "LocalizedStringV1", "DCL_ALARMS_BUNDLE", "snmp.alarm.A-2D1D.active.label", "1.0.1.54-SNAPSHOT", new NonNullArrayList<Point>() {{
            add(new Point(null, "PointV1", "Unknown = 33536."));
        }}), "", "2016-03-29T08:23:35.052Z", "3118c97b-fb80-40ad-a7c7-5bbcb6aa5bcb:alarm-4504", "ACTIVE", 0, "random-id", "2016-04-11T08:24:28.851Z", null, null, null));
        return alarms;
    }

    /**
     * Six summaries, and the last three share one id but differ in the recommendation argument
     * (null, null, "none"), so a lookup by that id finds more than one match.
     */
    public static NonNullArrayList<DeviceSummary> getMockedDevices() {
        NonNullArrayList<DeviceSummary> devices = new NonNullArrayList<>();
        devices.add(new DeviceSummary("CRAC", "UK1024211525", "InRow RC", "d62425a8-b70d-4cb3-9310-9b93f353d824:crac-88", "A CRAC 1", "DeviceSummaryV1", "apc", "CRITICAL", true, "asd", false,null));
        devices.add(new DeviceSummary("Gateway", "d62425a8-b70d-4cb3-9310-9b93f353d824", "1.0.0.223", "d62425a8-b70d-4cb3-9310-9b93f353d824:d62425a8-b70d-4cb3-9310-9b93f353d824", "StruxureOn Gateway", "DeviceSummaryV1", null, "OK", false, "nope", false, null));
        devices.add(new DeviceSummary("RPDU", "ZA1109004140", "AP8853", "d62425a8-b70d-4cb3-9310-9b93f353d824:rpdu-21", "B3 RMPDU 2", "DeviceSummaryV1", "APC", "CRITICAL", false, "RECommEnded", false, null));
        devices.add(new DeviceSummary("UPS", "PD1046160118", "Symmetra 160K", "d62425a8-b70d-4cb3-9310-9b93f353d824:ups-372", "ups-d-1", "DeviceSummaryV1", "APC", "OK", true, null, false, null));
        devices.add(new DeviceSummary("UPS", "PD1046160118", "Symmetra 160K", "d62425a8-b70d-4cb3-9310-9b93f353d824:ups-372", "ups-d-1", "DeviceSummaryV1", "APC", "OK", true, null, false, null));
        devices.add(new DeviceSummary("UPS", "PD1046160118", "Symmetra 160K", "d62425a8-b70d-4cb3-9310-9b93f353d824:ups-372", "ups-d-1", "DeviceSummaryV1", "APC", "OK", true, "none", false, null));
        return devices;
    }
    /**
     * Scans every summary without stopping at the first hit, so when ids repeat the last match
     * wins; for the shared UPS id that is the entry with recommendation "none". The comparison
     * ignores case, and a null deviceId matches nothing, so the method returns null.
     */
    public static Device getMockedDeviceById(String deviceId) {
        DeviceSummary deviceSummary = null;
        for(DeviceSummary d : getMockedDevices()) {
            if(d != null && d.getId() != null && d.getId().equalsIgnoreCase(deviceId)) {
                deviceSummary = d;
            }
        }

        if (deviceSummary == null) {
            return null;
        }

        // The CRAC sensor list is attached whatever type the matched device is, so a UPS or RPDU
        // device also reports these cooling sensors.
        NonNullArrayList<DeviceSensor> sensors = MockedDeviceSensorData.getMockedCRACDeviceSensors();

        // The Device gets the caller's deviceId with its original casing, not the summary's id.
        // getNowMinusMinutes(-15) gives a time 15 minutes after now.
        return new Device(deviceSummary.getDeviceType(), deviceSummary.getSerialNumber(), getMockedAlarms(), deviceSummary.getLabel(), "192.168.1.125", deviceSummary.getManufacturer(), sensors, getNowMinusMinutes(-15), deviceSummary.getModel(), deviceId, deviceSummary.getJSONType(), new NonNullArrayList<>(), "cooling", deviceSummary.getStatus(), new NonNullArrayList<>(), deviceSummary.isPremium(), deviceSummary.getRecommendation(), "", "", new NonNullArrayList<>(), "", "", "", false, null, true);
    }

    public static NonNullArrayList<Ticket> getMockedTickets() {
        NonNullArrayList<Ticket> tickets = new NonNullArrayList<Ticket>();
        // Each ticket takes two timestamps from new DateTime() in the default zone at call time,
        // so every call produces different time strings.
        tickets.add(new Ticket("subject", "magic description", "hogwards", "train", "EMS", "", "errasd", "", (new DateTime()).toString(), 1, "1", "wrong", "CLOSED", (new DateTime()).toString(), null, null, 0, 0));
        tickets.add(new Ticket("subject1", "magic description", "hogwards", "train", "EMS", "", "WARNING", "a", (new DateTime()).toString(), 1, "2", "wrong", "NEW", (new DateTime()).toString(), null, null, 0, 0));
        tickets.add(new Ticket("subject3", "magic description", "hogwards", "train", "EMS", "", "UNKNOWN", null, (new DateTime()).toString(), 1, "3", "wrong", "PENDING", (new DateTime()).toString(), null, null, 0, 0));

        return tickets;
    }

    public static NonNullArrayList<TicketComment> getMockedTicketComments() {
        NonNullArrayList<TicketComment> comments = new NonNullArrayList<TicketComment>();
        // The fixed dates use Joda-Time's (year, month, day, hour, minute) constructor in the
        // default zone, so their printed offset depends on the machine. Author types are set
        // through UserType.toString().
        comments.add(new TicketComment((new DateTime(2016, 3, 29, 10, 30)).toString(), "", new UserInfo("12345678", "Mock 1", "UserV1", true, "test@email.com", UserType.FSR.toString(), null, null, null, true), "FSR User made a comment here. This comen hasdhljhad hjkasdhkjh kjs das dpåæøæ ødpå æasdøasd æå 02 as0d9 902", ""));
        comments.add(new TicketComment((new DateTime(2016, 3, 30, 10, 40)).toString(), "", new UserInfo("12345678", "Mock 1", "UserV1", true, "test@email.com", UserType.USER.toString(), null, null, null, true), "This is a comment by you, the user (Not really, but still) with my code", ""));
        comments.add(new TicketComment((new DateTime(2016, 4, 1, 22, 30)).toString(), "", new UserInfo("12345678", "Mock 1", "UserV1", true, "test@email.com", UserType.AGENT.toString(), null, null, null, true), "AGENT User made a comment here. Lorem jasdlj ljdlk jwldj klasdjkl d", ""));
        comments.add(new TicketComment((new DateTime(2016, 4, 1, 23, 30)).toString(), "", new UserInfo("12345678", "Mock 1", "UserV1", true, "test@email.com", UserType.USER.toString(), null, null, null, true), "Single line comment.", ""));
        // Only this comment uses the shared meInfo and the "ME" second argument, and its time is
        // the moment of the call.
        comments.add(new TicketComment((new DateTime()).toString(), "ME", meInfo, "This is a comment by me, the user (Not really, but still) with my code", ""));
        return comments;
    }

    public static UserPreferences getUserPreferences() {
        // minusHours(-1) gives a time one hour after now.
        return new UserPreferences("PreferencesV1", new NonNullArrayList<>(), StringHelper.getISO8601(DateTime.now().minusHours(-1)));
    }

    //Util methods.
    public static String getNowMinusMinutes(int minusMinutes) {
        // A negative argument gives a time in the future: at 10:00, getNowMinusMinutes(-15) yields
        // 10:15, formatted by StringHelper.getISO8601.
        return StringHelper.getISO8601(DateTime.now().minusMinutes(minusMinutes));
    }

    public static NonNullArrayList<Graph> getMeasurements(String sensorIds, String fromTime, String toTime, Integer maxNumberOfDataPoints) {
        // Ids are split on single spaces. A null sensorIds throws NullPointerException, and
        // repeated spaces produce empty tokens that match no sensor below.
        String[] ids = sensorIds.split(" ");
        NonNullArrayList<Graph> graphs = new NonNullArrayList<>();

        NonNullArrayList<DeviceSensor> sensors = new NonNullArrayList<>();

        for(String id : ids) {
            // Each lookup rebuilds the sensor list. A null result is skipped, so unknown ids drop
            // out silently, while a repeated id produces a repeated graph.
            DeviceSensor sensor = Func.flatFind(MockedDeviceSensorData.getMockedCRACDeviceSensors(), x -> id.equals(x.getId()));
            if(sensor != null) {
                sensors.add(sensor);
            }
        }
        for (DeviceSensor s : sensors) {
            // Every graph carries the same fixed device id whatever the sensor. Points come from
            // MockedMeasurementData, keyed by sensor id, and it returns an empty list for ids it
            // has no case for, such as the air-flow sensor's id.
            graphs.add(new Graph(s.getUnit(), "d62425a8-b70d-4cb3-9310-9b93f353d824:crac-88", s.getLabel(), "MockedGraph", s.getId(), MockedMeasurementData.getGraphPointsFromId(s.getId(), fromTime, toTime, maxNumberOfDataPoints)));
        }

        return graphs;
    }

    public static UserInfo getUser() {
        // Unlike meInfo, this returns a new instance on every call.
        return new UserInfo("+45 00 00 00 00", "Mock tester", "swagJson", false, "mock@mock.com", "normal", null, null, null, true);
    }
}
