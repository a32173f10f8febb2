package com.bradetix.imageeffects;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
