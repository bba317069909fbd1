/*
 * Maps server severity strings onto enum constants and ranks the constants in three bands, ok,
 * warning and critical, for comparison.
 */
package com.se.struxureon.server.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.se.struxureon.shared.helpers.collections.SafeBiHashMap;

import org.jetbrains.annotations.NotNull;

public enum Severity {
    Ok,
    Info,
    Warning,
    Critical,
    Fail,
    Unknown,
    Error,
    Initialize;

    /**
     * Two-way table between uppercase strings and constants. Unknown has no entry, so it is
     * reached only as a fallback, and getStringValue returns the mixed-case "Unknown" for it
     * rather than an uppercase key.
     */
    private static final SafeBiHashMap<String, Severity> lookupMap;

    static {
        lookupMap = new SafeBiHashMap<>();
        lookupMap.put("OK", Ok);
        lookupMap.put("INFO", Info);
        lookupMap.put("WARNING", Warning);
        lookupMap.put("ERROR", Error);
        lookupMap.put("CRITICAL", Critical);
        lookupMap.put("FAIL", Fail);
        lookupMap.put("INITIALIZE", Initialize);
    }

    @NotNull
    public static Severity parseFromString(@Nullable final String severityString) {
        if (severityString == null) {
            return Severity.Unknown;
        } else {
            // Uppercasing makes the match case-insensitive: "warning" gives Warning, while an
            // unlisted string such as "minor" falls back to Unknown.
            return lookupMap.get(severityString.toUpperCase(), Severity.Unknown);
        }
    }

    @NonNull
    public String getStringValue() {
        return Severity.lookupMap.getKeyFromValue(this, "Unknown");
    }

    public boolean isOk() {
        return this == Ok || this == Info;
    }

    public boolean isWarning() {
        return this == Warning;
    }

    public boolean isCritical() {
        return this == Critical || this == Fail || this == Unknown || this == Error || this == Initialize;
    }

    /**
     * Compares by band only, with ok below warning below critical. Warning against Info gives 1,
     * Info against Critical gives -1, and Fail against Error gives 0 because both are critical.
     */
    public int compareToCustom(final Severity otherEnum) {
        final int result;
        if (this == otherEnum || (this.isOk() && otherEnum.isOk()) || (this.isCritical() && otherEnum.isCritical()) || (this.isWarning() && otherEnum.isWarning())) {
            result = 0;
        } else if (this.isCritical() || (this.isWarning() && otherEnum.isOk())) {
            // Right of number line (second)
            result = 1;
        } else {
            // Left of number line (first)
            result = -1;
        }
        return result;
    }
}
