/*
 * Turns a comparison operator code from the server into one of six operators, with UNKNOWN for
 * anything else.
 */
package com.se.struxureon.server.models.alarms;

import android.support.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public enum OperationEnum {
    LT, LTE, GT, GTE, EQ, NEQ, UNKNOWN;

    @NotNull
    public static OperationEnum parseFromString(@Nullable final String input) {
        if (input == null) {
            return UNKNOWN;
        } else {
            //noinspection ConstantConditions
            switch (input.toUpperCase()) {
                case "LT":
                    return LT;
                case "LTE":
                    return LTE;
                case "GT":
                    return GT;
                case "GTE":
                    return GTE;
                case "EQ":
                    return EQ;
                case "NEQ":
                    return NEQ;
                default:
                    return UNKNOWN;
            }

        }
    }
}
