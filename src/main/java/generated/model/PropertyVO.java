/*
 * Gson model of one key/value string pair, as found in a push notification entry's properties
 * list.
 */
package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A key/value pair.
 */
public class PropertyVO {

    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
