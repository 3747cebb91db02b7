package info.tmouse.music;

import android.util.Log;

/**
 * Writes to the Android log under a tag; the one-argument forms use the game's tag.
 */
public final class Logger2 {
    static final String TAG = "TM.Lazor";

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String message) {
        logDebug(TAG, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(String message) {
        logInfo(TAG, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String message) {
        logError(TAG, message);
    }
}
