package com.se.struxureon.server.models.hierarchy;

/**
 * Enum with all valid location types
 */
public enum LocationType {
    /**
     * The constants are only SITE and ROOM, and their order fixes their ordinals.
     */
    SITE,
    ROOM,
}
