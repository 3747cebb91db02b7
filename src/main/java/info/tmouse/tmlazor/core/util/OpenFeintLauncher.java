/*
 * Stores the game name and credentials for the gaming SDK and starts its setup on a new thread.
 * configure must run before start, because the thread reads these static fields when it runs.
 */
package info.tmouse.tmlazor.core.util;

/**
 * Starts OpenFeint initialization on a separate thread
 */
public final class OpenFeintLauncher {
    static String gameName = "";
    static String appId = "";
    static String productKey = "";
    static String productSecret = "";
    public static boolean openFeintStarted = false;
    public static void start() {
        // This is set before the thread starts, so it marks that setup was started, not that it
        // succeeded.
        openFeintStarted = true;
        Thread thread = new OpenFeintThread();
        thread.start();
    }
    public static void configure(String gameName, String appId, String productKey, String productSecret) {
        OpenFeintLauncher.gameName = gameName;
        OpenFeintLauncher.appId = appId;
        OpenFeintLauncher.productKey = productKey;
        OpenFeintLauncher.productSecret = productSecret;
    }
}
