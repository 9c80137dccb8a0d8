/*
 * Static build switches, all off by default. IS_RENT_SITE is text compared against "true" or
 * "false", not a boolean.
 */
package com.dortabex.Util;

/**
 * Switches of this build, read where the shell decides what to load and show. Not final, so a build
 * or a test can turn them.
 */
public class Constants {

    /** "true" or "false": a rent site accepts every page without the keyword check. */
    public static String IS_RENT_SITE = "false";
    /** Load FORCE_DIRECT_URL at start instead of foot1, and send non-http links to the system. */
    public static boolean IS_FORCE_LAUNCH_TO_LOAD_URL = false;
    /**
     * Read together with IS_FORCE_LAUNCH_TO_LOAD_URL; it stays empty until set.
     */
    public static String FORCE_DIRECT_URL = "";
    /** Hide both foot bars. */
    public static boolean IS_FORCE_HIDE_FOOT = false;
}
