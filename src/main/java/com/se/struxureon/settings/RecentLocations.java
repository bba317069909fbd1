/*
 * Most-recent-first list of at most three location UUIDs.
 */
package com.se.struxureon.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecentLocations {
    private static final int LIST_SIZE_LIMIT = 3;

    private List<UUID> locations = new ArrayList<>();

    /**
     * A repeated entry moves to the front rather than being duplicated. Example: with [A,B,C],
     * adding D gives [D,A,B,C], and then index 3 (C) is dropped.
     */
    public void add(UUID entry) {
        locations.remove(entry);
        locations.add(0, entry);
        if (locations.size() > LIST_SIZE_LIMIT) {
            locations.remove(LIST_SIZE_LIMIT);
        }
    }

    public List<UUID> getLocations() {
        return locations;
    }
}
