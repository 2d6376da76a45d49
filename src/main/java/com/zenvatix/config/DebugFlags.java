/*
 * Holds one compile-time constant, DEBUG, which is set to false.
 */
package com.zenvatix.config;

/**
 * Debug Flags.
 */
public final class DebugFlags {

    public static final boolean DEBUG = false;
}
