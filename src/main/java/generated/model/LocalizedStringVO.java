package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * A text in its default language.
 */
public class LocalizedStringVO {

    @SerializedName("default")
    private String _default = null;

    public String getDefault() {
        return _default;
    }
}
