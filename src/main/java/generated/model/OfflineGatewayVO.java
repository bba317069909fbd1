package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A gateway that is offline, with the ticket opened for it.
 */
public class OfflineGatewayVO {

    @SerializedName("offlineTicketId")
    private Long offlineTicketId = null;

    @SerializedName("offlineTimestamp")
    private String offlineTimestamp = null;

    public Long getOfflineTicketId() {
        return offlineTicketId;
    }

    public String getOfflineTimestamp() {
        return offlineTimestamp;
    }
}
