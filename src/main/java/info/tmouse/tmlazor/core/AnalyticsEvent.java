package info.tmouse.tmlazor.core;

/**
 * Events sent to the map server's log.
 */
public enum AnalyticsEvent {
    MAP_COMPLETED, MAPSET_COMPLETED, AC_UNLOCK
}
