package com.se.struxureon.helpers.lookups;

import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.device.Device;
import com.se.struxureon.server.models.device.DeviceSummary;
import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.shared.helpers.collections.SafeHashMap;

import java.util.Locale;

public class DeviceIconLookup {

    /**
     * Keys must be lowercase, because lookups lowercase the device type before reading the table.
     */
    private static final SafeHashMap<String, String> lookupTable = new SafeHashMap<>();
    /**
     * Entries must be lowercase, since mapType compares them against the lowercased type.
     */
    private static final NonNullArrayList<String> environmentalTypes
            = new NonNullArrayList<>(new String[]{"environmental", "ems", "netbotz", "netbotz_wall_appliance", "rack_manager"});

    static {

        //UPS
        lookupTable.put("ups", "\uf208");

        //InRow
        lookupTable.put("inrow", "\uf188");

        //Rpdu
        lookupTable.put("rpdu", "\uf1d3");

        //Pdu
        lookupTable.put("pdu", "\uf1bf");

        //Crac
        lookupTable.put("crac", "\uf188");

        //Env
        lookupTable.put("env", "\uf164");

        //Switchgear
        lookupTable.put("switchgear", "\uf1f7");

        //Door Sensor
        lookupTable.put("door", "\uf15f");

        //Virtual and Gateway
        lookupTable.put("virtual", "\uf1e5");
        // Virtual and gateway devices share one glyph, as do inrow and crac.
        lookupTable.put("gateway", "\uf1e5");
    }

    /**
     * For the purpose of icon lookup, we treat all environmental devices as the same, so map that case
     * <p/>
     * A null type is mapped to an empty string
     */
    public static String mapType(String rawType) {
        String type = rawType;
        // Every environmental type collapses to "ENV". Other types come back unchanged, with their
        // case kept.
        if (type != null && environmentalTypes.contains(type.toLowerCase(Locale.ROOT))) {
            type = "ENV";
        } else if (type == null) {
            type = "";
        }
        return type;
    }

    /**
     * For lookups by device type string like "brick-a-brack"
     *
     * @param deviceType The device type
     * @return An icon to use for lookup
     */
    private static String lookupDeviceTypeToIcon(String deviceType) {
        if (deviceType == null) {
            return "\uf1d4"; // Unknown
        }

        // The type is lowercased twice. The first pass lets the environmental check match, and the
        // second is needed because mapType returns uppercase "ENV". Types not in the table fall
        // back to the unknown glyph.
        return lookupTable.get(mapType(deviceType.toLowerCase(Locale.ROOT)).toLowerCase(Locale.ROOT), "\uf1d4");
    }

    /**
     * Gets the icon to use for given device summary
     *
     * @param deviceSummary The device summary to get the icon for
     * @return An icon to use
     */
    public static String lookupDeviceTypeToIcon(DeviceSummary deviceSummary) {
        return deviceSummary != null
                ? lookupDeviceTypeToIcon(deviceSummary.getDeviceType()) :
                "\uf1d4"; // unknown
    }

    /**
     * Gets the icon to use for given device
     *
     * @param device The device to get the icon for
     * @return An icon to use
     */
    public static String lookupDeviceTypeToIcon(Device device) {
        return device != null
                ? lookupDeviceTypeToIcon(device.getDeviceType()) :
                "\uf1d4"; // unknown
    }

    /**
     * Gets the icon to use for given alarm
     *
     * @param alarm The alarm to get the icon for
     * @return An icon to use
     */
    public static String lookupDeviceTypeToIcon(Alarm alarm) {
        return alarm != null
                ? lookupDeviceTypeToIcon(alarm.getDeviceType()) :
                "\uf1d4"; // Unknown
    }

    /**
     * Gets the icon to use for given ticket
     *
     * @param ticket The ticket for an device to get the icon for
     * @return An icon to use
     */
    public static String lookupDeviceTypeToIcon(Ticket ticket) {
        // This passes the ticket's device label, not a device type, so only labels equal to a
        // table key (ignoring case) get a specific icon.
        return ticket != null
                ? DeviceIconLookup.lookupDeviceTypeToIcon(ticket.getDeviceLabel()) :
                "\uf1d4"; // Unknown
    }


}
