/*
 * Holds one sensor of a device, with its unit, thresholds, indexes, alarms, tags, localized labels
 * and current value, and moves it between org.json form and Android Parcels. parseFromJson hands
 * each nested part to that type's own parser and then calls the public constructor; saveToJson
 * goes the other way. Two fields are client-side state not read from JSON: favorite, set through
 * setFavorite, and severity, derived lazily from status by getSeverity. Both travel through
 * Parcels and take part in equals and hashCode, so a sensor equals another only when their
 * favorite flags and severities also match.
 */
package com.se.struxureon.server.models.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.se.struxureon.server.SafeJsonHelper;
import com.se.struxureon.server.models.LocalizedString;
import com.se.struxureon.server.models.Severity;
import com.se.struxureon.server.models.alarms.Alarm;
import com.se.struxureon.server.models.devicemeasurement.Threshold;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//---------------------------------------------------------------------------------------------------------------------

/** SENSOR of a concrete Device.
  *
  * <p>Holds the sensor's current value, thresholds, indexes, tags and alarms.
  *
  * @see Device
  */
public class DeviceSensor implements Parcelable, Comparable<DeviceSensor> {

    /**
     * unit is a fallback; getUnit prefers the current value's own unit whenever that is present.
     */
    private final String unit;
    private final NonNullArrayList<Threshold> thresholds;
    private final NonNullArrayList<DeviceSensorIndex> indexes;
    private final NonNullArrayList<Alarm> alarms;
    private final LocalizedString subType;
    private final String id;
    private final LocalizedString label;
    private final LocalizedString type;
    private final String JSONType;
    private final DeviceSensorCurrentValue currentValue;
    private final NonNullArrayList<DeviceSensorTag> tags;
    private final String status;
    private final String classification;
    private final LocalizedString deviceLabel;
    /**
     * Stays null until getSeverity fills it or a Parcel restores it directly.
     */
    private Severity severity;

    //---------------------------------------------------------------------------------------------------------------------

    public DeviceSensor(String unit, NonNullArrayList<Threshold> thresholds, NonNullArrayList<DeviceSensorIndex> indexes,
                        NonNullArrayList<Alarm> alarms, LocalizedString subType, String id, LocalizedString label,
                        LocalizedString type, String JSONType, DeviceSensorCurrentValue currentValue,
                        NonNullArrayList<DeviceSensorTag> tags, String status, String classification,
                        LocalizedString deviceLabel) {
        // Only null is replaced by SensorV1, so on this path JSONType is never null; equals and
        // hashCode call methods on it without a null check.
        this.JSONType = (JSONType == null) ? "SensorV1" : JSONType;

        this.unit = unit;
        this.thresholds = thresholds;
        this.indexes = indexes;
        this.alarms = alarms;
        this.subType = subType;
        this.id = id;
        this.label = label;
        this.type = type;
        this.currentValue = currentValue;
        this.tags = tags;
        this.status = status;
        this.classification = classification;
        this.deviceLabel = deviceLabel;
    }

    /**
     * Not set by any constructor argument. It starts false and changes only through setFavorite or
     * when read from a Parcel.
     */
    private boolean favorite ;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// static members
    ///////////////////////////////////////////////////////////////////////////////////////////////

    //---------------------------------------------------------------------------------------------------------------------

    public static NonNullArrayList<DeviceSensor> parseAllFromJson (JSONArray array) {
        NonNullArrayList<DeviceSensor> result = new NonNullArrayList<>();
        // A null array gives an empty list rather than null.
        if (array == null) return result;

        for (int i = 0; i < array.length(); i++) {
            // A non-object element yields null from optJSONObject; parseFromJson then returns
            // null, and that null is handed to add.
            JSONObject obj = array.optJSONObject(i);
            DeviceSensor parsed = parseFromJson(obj);
            result.add(parsed);
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static DeviceSensor parseFromJson (JSONObject json) {
        if (json == null)
            return null;

        String unit = json.optString("unit");
        // Each nested list is parsed by its own type; a missing key passes null to that parser.
        NonNullArrayList<Threshold> thresholds = Threshold.parseAllFromJson(json.optJSONArray("thresholds"));
        NonNullArrayList<DeviceSensorIndex> indexes = DeviceSensorIndex.parseAllFromJson(json.optJSONArray("indexes"));
        LocalizedString subType = LocalizedString.parseFromJson(json.optJSONObject("subType"));
        String id = json.optString("id");
        LocalizedString label = LocalizedString.parseFromJson(json.optJSONObject("label"));
        LocalizedString type = LocalizedString.parseFromJson(json.optJSONObject("type"));
        // No fallback is given, so a missing JSONType arrives as the empty string, and the
        // constructor keeps it because it replaces only null.
        String JSONType = json.optString("JSONType");
        DeviceSensorCurrentValue currentValue = DeviceSensorCurrentValue.parseFromJson(json.optJSONObject("currentValue"));
        NonNullArrayList<Alarm> alarms = Alarm.parseAllFromJson(json.optJSONArray("alarms"));
        NonNullArrayList<DeviceSensorTag> tags = DeviceSensorTag.parseAllFromJson(json.optJSONArray("tags"));
        String status = json.optString("status");
        String classification = json.optString("classification");
        LocalizedString deviceLabel = LocalizedString.parseFromJson(json.optJSONObject("deviceLabel"));

        return new DeviceSensor(unit, thresholds, indexes, alarms, subType, id, label, type, JSONType, currentValue,
                tags, status, classification, deviceLabel);
    }

    //---------------------------------------------------------------------------------------------------------------------

    public static JSONArray saveAllToJson (NonNullArrayList<DeviceSensor> list) {
        JSONArray array = new JSONArray();

        for (DeviceSensor item : list)
            array.put(item.saveToJson());

        return array;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public access
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public String getUnit () {
        // Example: a current value with unit degC wins over a sensor unit of C. If the current
        // value is null, or its unit is null, the sensor's own unit field is returned.
        return currentValue != null && currentValue.getUnit() != null ? currentValue.getUnit() : unit;
    }

    public NonNullArrayList<Threshold> getThresholds () { return thresholds; }

    public NonNullArrayList<DeviceSensorIndex> getIndexes () { return indexes; }

    public NonNullArrayList<Alarm> getAlarms () { return alarms; }

    public LocalizedString getSubType () { return subType; }

    public String getId () { return id; }

    public LocalizedString getLabel () { return label; }

    public LocalizedString getType () { return type; }

    public DeviceSensorCurrentValue getCurrentValue () { return currentValue; }

    public NonNullArrayList<DeviceSensorTag> getTags () { return tags; }

    public String getStatus () { return status; }

    public boolean isFavorite() {
        return favorite ;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite ;
    }

    public Severity getSeverity () {
        // The first call parses status and stores the result; a null result is not stored, so it
        // is parsed again next time. When a Parcel has already preset the field, status is not
        // consulted at all.
        if (severity == null) {
            // default - from status
            severity = Severity.parseFromString(this.status);
        }

        return severity;
    }

    public String getClassification() { return classification; }

    public LocalizedString getDeviceLabel() { return deviceLabel; }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    /// public methods
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public JSONObject saveToJson () {
        // Writes a subset of the fields: alarms, tags, favorite and severity are not included.
        SafeJsonHelper result = new SafeJsonHelper();
        result.put("unit", this.unit);
        result.put("thresholds", Threshold.saveAllToJson(this.thresholds));
        result.put("indexes", DeviceSensorIndex.saveAllToJson(this.indexes));
        // Each LocalizedString is converted with its own saveToJson, or null is written when it is
        // absent, so a missing label does not throw.
        result.put("subType", this.subType != null ? this.subType.saveToJson() : null);
        result.put("id", this.id);
        result.put("label", this.label != null ? this.label.saveToJson() : null);
        result.put("type", this.type != null ? this.type.saveToJson() : null);
        result.put("JSONType", this.JSONType);
        result.put("currentValue", this.currentValue);
        result.put("classification", this.classification);
        result.put("status", this.status);
        result.put("deviceLabel", this.deviceLabel != null ? this.deviceLabel.saveToJson() : null);
        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    /** Comparable implementation: by default label, sensors without one first. */
    @Override
    public int compareTo (DeviceSensor another) {
        // Tracing the branches: when both sensors have labels, their default labels are compared;
        // a labeled this against an unlabeled another gives 1; the reverse gives -1; two unlabeled
        // sensors give 0. A label whose default is null counts as no label. Two sensors with the
        // same default label compare as 0 even when equals is false, so a TreeSet of sensors would
        // keep only one of them.
        return getLabel() != null && getLabel().getDefault() != null ?
                another.getLabel() != null && another.getLabel().getDefault() != null ?
                        getLabel().getDefault().compareTo(another.getLabel().getDefault())
                        : 1
                : another.getLabel() != null && another.getLabel().getDefault() != null ? -1 : 0
                ;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain DeviceSensor.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSensor sensor = (DeviceSensor) o;

        // Equality covers every field, including favorite and severity. Severity is read through
        // getSeverity, so whether it has been cached yet does not change the result. hashCode
        // must use the same field set.
        if (favorite != sensor.favorite) return false;
        if (unit != null ? !unit.equals(sensor.unit) : sensor.unit != null) return false;
        if (thresholds != null ? !thresholds.equals(sensor.thresholds) : sensor.thresholds != null) return false;
        if (indexes != null ? !indexes.equals(sensor.indexes) : sensor.indexes != null) return false;
        if (alarms != null ? !alarms.equals(sensor.alarms) : sensor.alarms != null) return false;
        if (subType != null ? !subType.equals(sensor.subType) : sensor.subType != null) return false;
        if (id != null ? !id.equals(sensor.id) : sensor.id != null) return false;
        if (label != null ? !label.equals(sensor.label) : sensor.label != null) return false;
        if (deviceLabel != null ? !deviceLabel.equals(sensor.deviceLabel) : sensor.deviceLabel != null) return false;
        if (type != null ? !type.equals(sensor.type) : sensor.type != null) return false;
        // JSONType is compared without a null check because the public constructor never leaves it
        // null.
        if (!JSONType.equals(sensor.JSONType)) return false;
        if (currentValue != null ? !currentValue.equals(sensor.currentValue) : sensor.currentValue != null)
            return false;
        if (tags != null ? !tags.equals(sensor.tags) : sensor.tags != null) return false;
        if (status != null ? !status.equals(sensor.status) : sensor.status != null) return false;
        // Comparing severities with == works because Severity is an enum, as its values() and
        // ordinal use in the Parcel code shows. The doubled negation on classification is a
        // null-safe equality test: it passes when both are null or both are equal. Calling equals
        // fills the severity cache on both sensors.
        return getSeverity() == sensor.getSeverity() && !(classification != null ? !classification.equals(sensor.classification) : sensor.classification != null);
    }

    @Override
    public int hashCode () {
        // The running value is multiplied by 31 before each next field is added, so the same value
        // sitting in different fields gives different hashes; a null field adds 0.
        int result = unit != null ? unit.hashCode() : 0;
        result = 31 * result + (thresholds != null ? thresholds.hashCode() : 0);
        result = 31 * result + (indexes != null ? indexes.hashCode() : 0);
        result = 31 * result + (alarms != null ? alarms.hashCode() : 0);
        result = 31 * result + (subType != null ? subType.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (deviceLabel != null ? deviceLabel.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + JSONType.hashCode();
        result = 31 * result + (currentValue != null ? currentValue.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        // Going through getSeverity rather than the field means the hash is the same before and
        // after the cache is first filled.
        result = 31 * result + (getSeverity() != null ? getSeverity().hashCode() : 0);
        result = 31 * result + (classification != null ? classification.hashCode() : 0);
        // favorite adds 1 when true and 0 when false, so toggling it through setFavorite changes
        // the hash. A sensor held in a HashSet must not have its favorite flag changed while it is
        // inside.
        result = 31 * result + (favorite ? 1 : 0);

        return result;
    }

    //---------------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // Sixteen values are written in a fixed order, and the Parcel constructor reads them back
        // one for one. Adding, removing or moving a write without the matching read shifts every
        // later value.
        dest.writeString(this.unit);
        dest.writeTypedList(this.thresholds);
        dest.writeTypedList(this.indexes);
        dest.writeTypedList(this.alarms);
        dest.writeParcelable(this.subType, flags);
        dest.writeString(this.id);
        dest.writeParcelable(this.label, flags);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.JSONType);
        dest.writeParcelable(this.currentValue, flags);
        dest.writeTypedList(this.tags);
        dest.writeString(this.status);
        dest.writeString(this.classification);
        // -1 marks a severity not yet computed; otherwise the enum's ordinal is written, so
        // reading it back needs the same order of Severity constants.
        dest.writeInt(this.severity == null ? -1 : this.severity.ordinal());
        // The boolean goes as one byte: 1 for true, 0 for false.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.deviceLabel, flags);
    }

    protected DeviceSensor (Parcel in) {
        this.unit = in.readString();
        // Each typed list is rebuilt with its element type's CREATOR and wrapped in a new
        // NonNullArrayList.
        this.thresholds = new NonNullArrayList<>(in.createTypedArrayList(Threshold.CREATOR));
        this.indexes = new NonNullArrayList<>(in.createTypedArrayList(DeviceSensorIndex.CREATOR));
        this.alarms = new NonNullArrayList<>(in.createTypedArrayList(Alarm.CREATOR));
        this.subType = in.readParcelable(LocalizedString.class.getClassLoader());
        this.id = in.readString();
        this.label = in.readParcelable(LocalizedString.class.getClassLoader());
        this.type = in.readParcelable(LocalizedString.class.getClassLoader());
        // The type tag is taken exactly as read, without the SensorV1 default the public
        // constructor applies.
        this.JSONType = in.readString();
        this.currentValue = in.readParcelable(DeviceSensorCurrentValue.class.getClassLoader());
        this.tags = new NonNullArrayList<>(in.createTypedArrayList(DeviceSensorTag.CREATOR));
        this.status = in.readString();
        this.classification = in.readString();
        int tmpSeverity = in.readInt();
        // Example: a written ordinal of 2 restores Severity.values()[2]; -1 restores null, which
        // leaves getSeverity to parse status later.
        this.severity = tmpSeverity == -1 ? null : Severity.values()[tmpSeverity];
        this.favorite = in.readByte() != 0;
        this.deviceLabel = in.readParcelable(LocalizedString.class.getClassLoader());
    }

    /**
     * Android rebuilds sensors through this CREATOR, which calls the protected Parcel constructor;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DeviceSensor> CREATOR = new Parcelable.Creator<DeviceSensor>() {
        @Override
        public DeviceSensor createFromParcel (Parcel source) {
            return new DeviceSensor(source);
        }

        @Override
        public DeviceSensor[] newArray (int size) {
            return new DeviceSensor[size];
        }
    };
}
