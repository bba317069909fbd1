/*
 * Gson model of one past push notification: its id, time, default-language message, kind and extra
 * key/value properties.
 */
package generated.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A push notification sent to the user earlier.
 */
public class PushNotificationHistoryEntryVO {

    /**
     * Kind of push notification.
     */
    public enum PushNotificationTypeEnum {
        TICKET_CREATE, TICKET_COMMENT, TICKET_STATE_CHANGE, DAILY_PUSH, OFFLINE_GATEWAY,
        NON_PREMIUM_ALARM, RATE_LIMIT, ITE_PUSH;

        /**
         * Gives the constant's own name, which is also the text Gson matches it against.
         */
        public String getValue() {
            return name();
        }
    }

    @SerializedName("messageId")
    private String messageId = null;

    @SerializedName("timestamp")
    private String timestamp = null;

    @SerializedName("message")
    private LocalizedStringVO message = null;

    /**
     * A kind not among the eight constants is read as null by Gson's enum handling.
     */
    @SerializedName("pushNotificationType")
    private PushNotificationTypeEnum pushNotificationType = null;

    /**
     * Null, not empty, when the answer has no properties key.
     */
    @SerializedName("properties")
    private List<PropertyVO> properties = null;

    public String getMessageId() {
        return messageId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public LocalizedStringVO getMessage() {
        return message;
    }

    public PushNotificationTypeEnum getPushNotificationType() {
        return pushNotificationType;
    }

    public List<PropertyVO> getProperties() {
        return properties;
    }
}
