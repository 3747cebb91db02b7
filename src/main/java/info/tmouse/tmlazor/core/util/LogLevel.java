package info.tmouse.tmlazor.core.util;

/**
 * Log level enum for logging an entry 
 */
public enum LogLevel {
	/**
	 * Order runs from most to least detailed, except VERYVERBOSE, which comes after VERBOSE.
	 */
	VERBOSE, VERYVERBOSE, DEBUG, INFO, WARN, ERROR, CRITICAL
}
