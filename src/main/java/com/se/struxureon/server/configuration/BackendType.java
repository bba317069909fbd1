package com.se.struxureon.server.configuration;

/**
 * The backend environments. The ordinal is the index of the entry in R.array.environments, so
 * both must keep the same order.
 */
public enum BackendType {
    Dev,
    Staging,
    Prod,
    IpAddress,
    SmallCloud;

    /**
     * The type whose name matches the text of an R.array.environments entry, ignoring case,
     * spaces and punctuation ("IP address" gives IpAddress).
     */
    public static BackendType fromCharSequence(CharSequence text) {
        String key = text.toString().replaceAll("[^A-Za-z0-9]", "");
        for (BackendType type : values()) {
            if (type.name().equalsIgnoreCase(key)) {
                return type;
            }
        }
        throw new IllegalArgumentException("No backend type named " + text);
    }

    /**
     * The type at the given index of R.array.environments.
     */
    public static BackendType fromId(int id) {
        return values()[id];
    }
}
