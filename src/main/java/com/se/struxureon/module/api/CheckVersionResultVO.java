/*
 * Gson model for the version-check response, holding a single versionStatus field. The enum
 * carries its own Gson TypeAdapter through @JsonAdapter, so reading maps a JSON string to a
 * constant by exact value match and writing emits that value string. A string that matches no
 * constant gives a null status rather than a parse error. The fluent setter returns this for
 * chaining, next to the plain getter and setter.
 */
package com.se.struxureon.module.api;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Result of API versions check.
 */

public class CheckVersionResultVO {
    /**
     * Gets or Sets versionStatus
     */
    @JsonAdapter(VersionStatusEnum.Adapter.class)
    public enum VersionStatusEnum {
        RECOMMENDED("RECOMMENDED"),

        DENIED("DENIED");

        private String value;

        VersionStatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Scans the constants in order with a case-sensitive comparison: "DENIED" gives DENIED,
         * while "denied" or a null text matches nothing and returns null.
         */
        public static VersionStatusEnum fromValue(String text) {
            for (VersionStatusEnum b : VersionStatusEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<VersionStatusEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final VersionStatusEnum enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public VersionStatusEnum read(final JsonReader jsonReader) throws IOException {
                // The read string goes through fromValue, so an unexpected status from the server
                // becomes null on the model instead of failing the whole response.
                String value = String.valueOf(jsonReader.nextString());
                return VersionStatusEnum.fromValue(value);
            }
        }
    }

    @SerializedName("versionStatus")
    private VersionStatusEnum versionStatus = null;

    /**
     * Gets or Sets versionStatus
     */

    public CheckVersionResultVO versionStatus(VersionStatusEnum versionStatus) {
        this.versionStatus = versionStatus;
        return this;
    }

    /**
     * Get versionStatus
     *
     * @return versionStatus
     **/
    public VersionStatusEnum getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(VersionStatusEnum versionStatus) {
        this.versionStatus = versionStatus;
    }


    public int describeContents() {
        return 0;
    }
}
