/*
 * Maps the version check's status string to a fixed set of outcomes and answers whether the app
 * may be used and whether an update exists.
 */
package com.se.struxureon.server.models.versioncheck;

import com.se.struxureon.shared.helpers.collections.SafeHashMap;

import java.util.Locale;

public enum VersionCheckStatusEnum {

    RECOMMENDED,
    ALLOWED,
    DENIED,
    UNKNOWN;

    /**
     * Keys are lowercase because tryParse lowercases its input before the lookup.
     */
    static final SafeHashMap<String, VersionCheckStatusEnum> MAPPINGS = new SafeHashMap<>();
    static {
            MAPPINGS.put("recommended", RECOMMENDED);
            MAPPINGS.put("allowed", ALLOWED);
            MAPPINGS.put("denied", DENIED);
    }

    public boolean isAllowedToUseApp(){
        return this != VersionCheckStatusEnum.DENIED;
    }
    /**
     * True only for RECOMMENDED and UNKNOWN, since ALLOWED and DENIED both report a newer version.
     */
    public boolean isAllOk(){
        return (this.isAllowedToUseApp() && !this.isNewerVersionAvilable());
    }

    public boolean isDenied(){
        return this == VersionCheckStatusEnum.DENIED;
    }
    public boolean isNewerVersionAvilable(){
        return this == ALLOWED || this == DENIED;
    }

    public static VersionCheckStatusEnum tryParse(String s){

        if(s == null){
            s = "";
        }

        // Locale.ROOT keeps case folding independent of the device language, so "DENIED" matches
        // "denied" on any device.
        s = s.toLowerCase(Locale.ROOT);

        return MAPPINGS.get(s, UNKNOWN);
    }

    public static VersionCheckStatusEnum FromOrdinal(int enumIndex){

        VersionCheckStatusEnum[] array = VersionCheckStatusEnum.values();

        if( array == null || enumIndex < 0 || enumIndex >= array.length){
            return UNKNOWN;
        }

        return array[enumIndex];
    }
}
