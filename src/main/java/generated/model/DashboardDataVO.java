/*
 * Gson model of the dashboard data answer: four counters and two history lists, each mapped from
 * its JSON key and handed out by a getter as the field itself.
 */
package generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Dashboard counters, the critical alarm history and the push notification history.
 */
public class DashboardDataVO {

    /**
     * The counters are boxed and stay null when their key is missing, so a caller must tell a
     * missing count from zero.
     */
    @SerializedName("criticalAlarms")
    private Integer criticalAlarms = null;

    @SerializedName("warningAlarms")
    private Integer warningAlarms = null;

    @SerializedName("criticalDevices")
    private Integer criticalDevices = null;

    @SerializedName("totalDevices")
    private Integer totalDevices = null;

    /**
     * A missing list stays null rather than empty.
     */
    @SerializedName("criticalAlarmHistory")
    private List<CriticalAlarmHistoryEntryVO> criticalAlarmHistory = null;

    @SerializedName("pushNotificationHistory")
    private List<PushNotificationHistoryEntryVO> pushNotificationHistory = null;

    public Integer getCriticalAlarms() {
        return criticalAlarms;
    }

    public Integer getWarningAlarms() {
        return warningAlarms;
    }

    public Integer getCriticalDevices() {
        return criticalDevices;
    }

    public Integer getTotalDevices() {
        return totalDevices;
    }

    public List<CriticalAlarmHistoryEntryVO> getCriticalAlarmHistory() {
        return criticalAlarmHistory;
    }

    public List<PushNotificationHistoryEntryVO> getPushNotificationHistory() {
        return pushNotificationHistory;
    }
}
