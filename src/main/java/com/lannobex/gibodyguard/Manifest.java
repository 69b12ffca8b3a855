package com.lannobex.gibodyguard;

/**
 * Holds the app's custom map-receive permission name as a string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.lannobex.gibodyguard.permission.MAPS_RECEIVE";
    }
}
