package info.tmouse.tmlazor.core;

/**
 * Facts about the installed app, read once at start.
 */
public final class AppInfo {
    public static String version = null;
    public static String language = null;
}
