/*
 * Holds a device's data: its identity, type, network and version strings, status, and lists of
 * alarms, sensors, properties, contacts and nested sub-devices, all passed in through one
 * constructor. Most fields are final. isPremium can change through setPremium, and severity is
 * filled in lazily on first use. Several methods derive flags from raw strings: isGateway from the
 * device type, isRecommended from recommendation, isOffline from connectionStatus, and the two
 * severity methods from status. This class does no JSON or Parcel conversion itself.
 */
package com.se.struxureon.server.models.device;

import com.se.struxureon.server.models.Severity;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import java.util.Locale;

//---------------------------------------------------------------------------------------------------------------------

/** DEVICE.
  *
  * <p>Describes a device with its sensors, properties, alarms and nested (sub) devices.
  *
  * @see DeviceSensor
  */

public class Device {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// members
    ///////////////////////////////////////////////////////////////////////////////////////////////

    // JSON
    private final String deviceType;
    private final String serialNumber;
    /**
     * List fields hold the very instances passed to the constructor, and the getters return them
     * as they are, so changes made through a getter show up in this device and in any other holder
     * of the same list.
     */
    private final NonNullArrayList<Alarm> alarms;
    private final String label;
    private final String networkAddress;
    private final String manufacturer;
    private final NonNullArrayList<DeviceSensor> sensors;
    private final String latestMeasurementTimestamp;
    private final String model;
    private final String id;
    private final String JSONType;
    private final NonNullArrayList<DeviceProperty> properties;
    private final String group;
    private final String status;
    private final NonNullArrayList<Device> subDevices;
    /**
     * isPremium is the only field in the JSON group that is not final; setPremium can change it
     * after construction.
     */
    private boolean isPremium;
    private final String recommendation;
    private final String aosVersion;
    private final String applicationVersion;
    private final NonNullArrayList<String> contacts;
    private final String deviceLocation;
    private final String firmwareVersion;
    private final String hardwareVersion;
    private final boolean maintenanceMode;
    private final String connectionStatus;
    private final boolean coveredWithIte;

    // additional (calculated)
    private Severity severity;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// constructor
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public Device(String deviceType, String serialNumber, NonNullArrayList<Alarm> alarms, String label,
                  String networkAddress, String manufacturer, NonNullArrayList<DeviceSensor> sensors,
                  String latestMeasurementTimestamp, String model, String id, String JSONType,
                  NonNullArrayList<DeviceProperty> properties, String group, String status,
                  NonNullArrayList<Device> subDevices, boolean isPremium, String recommendation, String aosVersion,
                  String applicationVersion, NonNullArrayList<String> contacts, String deviceLocation, String firmwareVersion,
                  String hardwareVersion, boolean isMaintenanceMode, String connectionStatus, boolean coveredWithIte) {
        // JSON
        this.JSONType = JSONType;
        // Every argument is stored without null checks or copies, so null strings and null lists
        // reach the getters unchanged.
        this.deviceType = deviceType;
        this.serialNumber = serialNumber;
        this.alarms = alarms;
        this.label = label;
        this.networkAddress = networkAddress;
        this.manufacturer = manufacturer;
        this.sensors = sensors;
        this.latestMeasurementTimestamp = latestMeasurementTimestamp;
        this.model = model;
        this.id = id;
        this.properties = properties;
        this.group = group;
        this.status = status;
        this.subDevices = subDevices;
        this.isPremium = isPremium;
        this.recommendation = recommendation;
        this.aosVersion = aosVersion;
        this.applicationVersion = applicationVersion;
        this.contacts = contacts;
        this.deviceLocation = deviceLocation;
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.maintenanceMode = isMaintenanceMode;
        this.connectionStatus = connectionStatus;
        this.coveredWithIte = coveredWithIte;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public access
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public String getDeviceType () { return deviceType; }

    public String getSerialNumber () { return serialNumber; }

    public NonNullArrayList<Alarm> getAlarms () { return alarms; }

    public String getLabel () { return label; }

    public String getNetworkAddress () { return networkAddress; }

    public String getManufacturer () { return manufacturer; }

    public NonNullArrayList<DeviceSensor> getSensors () { return sensors; }

    public String getModel () { return model; }

    public String getId () { return id; }

    public String getJSONType () { return JSONType; }

    public NonNullArrayList<DeviceProperty> getProperties () { return properties; }

    public String getGroup () { return group; }

    public String getStatus () { return status; }

    public boolean isPremium () { return isPremium; }

    public boolean isCoveredWithIte() { return coveredWithIte; }

    /**
     * Only isPremium changes here; no other field or derived value is recalculated.
     */
    public void setPremium (boolean premium) { isPremium = premium; }

    public boolean isGateway () {
        // A null type counts as not a gateway instead of throwing.
        if (deviceType == null ) return false;
        // Lowercasing with Locale.ROOT keeps the match independent of the default locale. Any type
        // containing virtual or gateway in any case matches: VirtualHub and SMART-GATEWAY-2 both
        // give true, while Router gives false.
        return (deviceType.toLowerCase(Locale.ROOT).contains("virtual") || deviceType.toLowerCase(Locale.ROOT).contains("gateway"));
    }

    //---------------------------------------------------------------------------------------------------------------------

    public Severity getStatusAsSeverity () { return Severity.parseFromString(this.status); }

    //---------------------------------------------------------------------------------------------------------------------

    public Severity getSeverity () {
        // The first call parses status and stores the result, and later calls return the stored
        // value without parsing again; getStatusAsSeverity, by contrast, parses on every call. A
        // null result from parseFromString is not kept, so it is parsed again on the next call.
        if (severity == null) {
            // default - from status
            severity = Severity.parseFromString(this.status);
        }

        return severity;
    }

    /**
     * Null-safe and case-insensitive, but the whole string must equal recommended: RECOMMENDED
     * gives true, while not recommended gives false.
     */
    public boolean isRecommended() { return recommendation != null && recommendation.equalsIgnoreCase("recommended"); }

    public String getLatestMeasurementTimestamp() { return latestMeasurementTimestamp; }

    public NonNullArrayList<Device> getSubDevices() { return subDevices; }

    public String getRecommendation() { return recommendation; }

    public String getAosVersion() { return aosVersion; }

    public String getApplicationVersion() { return applicationVersion; }

    public NonNullArrayList<String> getContacts() { return contacts; }

    public String getDeviceLocation() { return deviceLocation; }

    public String getFirmwareVersion() { return firmwareVersion; }

    public String getHardwareVersion() { return hardwareVersion; }

    public boolean isMaintenanceMode() { return maintenanceMode; }

    /**
     * The constant is the receiver, so a null connectionStatus yields false. The match is
     * case-sensitive, so a lower-case offline also yields false.
     */
    public boolean isOffline() { return "OFFLINE".equals(connectionStatus); }
}
