/*
 * Provides static logging entry points that take no message. Each method only assigns a LogLevel
 * to a local variable and returns, and each Trace variant does the same as its plain counterpart.
 * logVerboseIfEnabled makes its assignment only when the public verbose flag is true.
 */
package info.tmouse.tmlazor.core.util;

import android.content.Context;

/**
 * Log utilities
 * No output is written; each call only selects its log level.
 */
public final class Log2 {
    
    /**
     * Public and static, so any caller can switch it for the whole process.
     */
    public static boolean verbose = false;
    private static boolean initialized = true;
    public static Context context = null;
    
    public static void logError() {
    	LogLevel level = LogLevel.ERROR;
    }
    public static void logErrorTrace() {
    	LogLevel level = LogLevel.ERROR;
    }
    public static void logWarn() {
    	LogLevel level = LogLevel.WARN;
    }
    public static void logWarnTrace() {
    	LogLevel level = LogLevel.WARN;
    }
    public static void logVerbose() {
    	LogLevel level = LogLevel.VERBOSE;
    }
    public static void logVerboseTrace() {
    	LogLevel level = LogLevel.VERBOSE;
    }
    public static void logVerboseIfEnabled() {
        if (verbose) {
        	LogLevel level = LogLevel.VERBOSE;
        }
    }
    public static void logInfo() {
    	LogLevel level = LogLevel.INFO;
    }
    public static void logInfoTrace() {
    	LogLevel level = LogLevel.INFO;
    }
    public static void logDebug() {
    	LogLevel level = LogLevel.DEBUG;
    }
    public static void logDebugTrace() {
    	LogLevel level = LogLevel.DEBUG;
    }
}
