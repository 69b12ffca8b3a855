package com.lannobex.gibodyguard;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
