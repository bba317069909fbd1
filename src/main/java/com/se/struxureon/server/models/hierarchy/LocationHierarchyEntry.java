package com.se.struxureon.server.models.hierarchy;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * One node of the location hierarchy (a site with its rooms), read by Gson.
 */
public class LocationHierarchyEntry {
    @SerializedName("id")
    private UUID id;
    @SerializedName("name")
    private String name;
    @SerializedName("location")
    private String location;
    @SerializedName("locations")
    private List<LocationHierarchyEntry> locations;

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The location text as a LocationType, or null when it is missing or unknown.
     */
    public LocationType getLocationAsEnum() {
        for (LocationType type : LocationType.values()) {
            if (type.name().equalsIgnoreCase(location)) {
                return type;
            }
        }
        return null;
    }

    public List<LocationHierarchyEntry> getLocations() {
        return locations;
    }
}
