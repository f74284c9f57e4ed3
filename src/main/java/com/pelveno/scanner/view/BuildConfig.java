package com.pelveno.scanner.view;

/**
 * The build's constants for the legacy shell's package (what the Android build generates): a
 * release build, so LogUtils writes nothing.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
