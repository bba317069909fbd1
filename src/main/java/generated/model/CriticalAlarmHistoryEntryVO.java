package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Number of critical alarms at one point in time.
 */
public class CriticalAlarmHistoryEntryVO {

    @SerializedName("timestamp")
    private String timestamp = null;

    @SerializedName("alarms")
    private Integer alarms = null;

    public String getTimestamp() {
        return timestamp;
    }

    public Integer getAlarms() {
        return alarms;
    }
}
