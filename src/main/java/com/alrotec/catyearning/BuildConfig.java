package com.alrotec.catyearning;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
