/*
 * Immutable holder for one location entry: an icon resource id, a display name, the location's
 * UUID and a start margin, each set once by the constructor and only read back through getters.
 */
package com.se.struxureon.adapters.viewhandlers.locations;

import java.util.UUID;

public final class LocationViewModel {
    private final int iconResource;
    private final String name;
    private final UUID locationId;
    private final int marginStart;

    /**
     * No argument is checked, so a null name or id is stored and returned as given.
     */
    public LocationViewModel(int iconResource, String name, UUID locationId, int marginStart) {
        this.iconResource = iconResource;
        this.name = name;
        this.locationId = locationId;
        this.marginStart = marginStart;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getName() {
        return name;
    }

    public UUID getLocationId() {
        return locationId;
    }

    public int getMarginStart() {
        return marginStart;
    }
}
