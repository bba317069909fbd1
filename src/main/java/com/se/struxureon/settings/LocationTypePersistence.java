/*
 * Names the location scopes, each tied to an ic_ icon and a toolbar_ icon resource, and maps a
 * resource id or a stored name back to a scope.
 */
package com.se.struxureon.settings;

import com.schneiderelectric.remoteOn.R;

public enum LocationTypePersistence {

    EVERYWHERE(R.mipmap.ic_globe, R.mipmap.toolbar_globe),
    SITE(R.mipmap.ic_site, R.mipmap.toolbar_site),
    ROOM(R.mipmap.ic_room, R.mipmap.toolbar_room);

    private final int input;
    private final int output;

    LocationTypePersistence(int input, int output) {
        this.input = input;
        this.output = output;
    }

    public int getOutput() {
        return this.output;
    }

    public static LocationTypePersistence fromDrawable(int input) {
        for (LocationTypePersistence i : LocationTypePersistence.values()) {
            if (input == i.input) return i;
        }
        // Any id that is not one of the three ic_ icons lands here.
        return EVERYWHERE;
    }

    public static LocationTypePersistence fromString(String input) {

        for (LocationTypePersistence i : LocationTypePersistence.values()) {
            String name = i.name();
            // Matching is exact and case-sensitive on the constant name, so "site", null or any
            // unknown string returns EVERYWHERE.
            if (name != null && name.equals(input)) return i;
        }
        return EVERYWHERE;
    }
}
