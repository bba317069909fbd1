/*
 * Gson-friendly holder for a list of location UUIDs. The list-taking constructor stores the
 * caller's list reference, so changes made through either reference are shared.
 */
package com.se.struxureon.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LastKnownLocations {
    private List<UUID> locations;

    public LastKnownLocations() {
        this.locations = new ArrayList<>();
    }

    public LastKnownLocations(List<UUID> locations) {
        this.locations = locations;
    }

    public List<UUID> getLocations() {
        return locations;
    }
}
