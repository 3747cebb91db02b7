/*
 * Keeps the player's lifetime counters in SharedPreferences, with a static in-memory copy of each.
 * A copy holding -1 has not been loaded yet; getters load it on first use and clamp bad values to
 * zero. Each add or completion method reads through the getter, adds, commits the new total and
 * reports it to the map listener from AppConfig. Maps whose parent is the untracked category never
 * count toward completion totals.
 */
package info.tmouse.tmlazor.core;

import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.DeviceId;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

public final class GameStats {
    /**
     * -1 is the "not yet read from preferences" sentinel that every counter here uses.
     */
    private static int completedMaps = -1;
    private static int uniqueCompletedMaps = -1;
    private static long timeSpentPlaying = -1;

    private static int rotations = -1;
    private static int moves = -1;

    public static UUID getUuid() {
        return DeviceId.getDeviceUuid();
    }

    /**
     * Any exception is logged and swallowed. If it is thrown after the assignment, memory keeps
     * the new total even though it was not saved or reported.
     */
    public static void addRotations(int add) {
        try {
            rotations = getRotations() + add;
            AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_ROTATIONS2", rotations).commit();
            AppConfig.getMapListener().onRotationsCountChanged(rotations);

            Log2.logInfo();
        } catch (Exception e) {
            Log2.logError();
        }
    }

    public static void addTimeSpent(long ms) {
        try {
            timeSpentPlaying = getTimeSpentPlaying() + ms;
            AppConfig.prefs.edit().putLong("PREF_TIME_SPENT_PLAYING", timeSpentPlaying).commit();
            AppConfig.getMapListener().onTimePlayed(timeSpentPlaying);

            Log2.logInfo();
        } catch (Exception e) {
            Log2.logError();
        }
    }

    public static void onMapCompleted(MapHead headData) {
        // Maps filed under the untracked category are left out of every total.
        if (headData.getParentUuid().compareTo(Defaults.untrackedCategoryId) == 0) {
            Log2.logDebug();

            return;
        }

        // This counter has no getter, so it is loaded from preferences here, on its first use.
        if (completedMaps < 0) {
            completedMaps = AppConfig.prefs.getInt("PREF_NUMBER_OF_COMPLETED_MAPS", 0);
            Log2.logInfo();
        }

        completedMaps++;
        AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_COMPLETED_MAPS", completedMaps).commit();
        AppConfig.getMapListener().onSolvedCountChanged(completedMaps);
        Log2.logInfo();
    }

    public static int getMoves() {
        try {
            if (moves < 0) {
                // SharedPreferences.getInt throws ClassCastException when the key holds another
                // type; the catch below then falls back to zero.
                moves = AppConfig.prefs.getInt("PREF_NUMBER_OF_MOVES2", 0);
                Log2.logInfo();

                // Clamping to zero keeps a bad stored value from repeating the load on every call
                // and from reaching addMoves.
                if (moves < 0) {
                    moves = 0;
                }
            }
        } catch (Exception e) {
            if (moves < 0) {
                moves = 0;
            }

            Log2.logError();

            Log2.logError();
        }

        return moves;
    }

    public static void addMoves(int add) {
        try {
            moves = getMoves() + add;
            AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_MOVES2", moves).commit();
            AppConfig.getMapListener().onMovesCountChanged(moves);

            Log2.logInfo();
        } catch (Exception e) {
            Log2.logError();
        }
    }

    public static void onUniqueMapCompleted(MapHead mapHeadInfo) {
        if (mapHeadInfo.getParentUuid().compareTo(Defaults.untrackedCategoryId) == 0) {
            Log2.logDebug();

            return;
        }

        // Going through the getter loads the stored count before the first increment.
        uniqueCompletedMaps = getUniqueCompletedMaps() + 1;
        AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_UNIQUE_COMPLETED_MAPS", uniqueCompletedMaps).commit();
        Log2.logInfo();
        // The listener gets the new total, and the analytics event carries the map's uuid.
        AppConfig.getMapListener().onLevelReached(getUniqueCompletedMaps());
        AppConfig.getMapServer().logEvent(AnalyticsEvent.MAP_COMPLETED, "" + mapHeadInfo.getUuid().toString());
    }

    public static int getRotations() {
        try {
            if (rotations < 0) {
                rotations = AppConfig.prefs.getInt("PREF_NUMBER_OF_ROTATIONS2", 0);
                Log2.logInfo();

                if (rotations < 0) {
                    rotations = 0;
                }
            }
        } catch (Exception e) {
            if (rotations < 0) {
                rotations = 0;
            }

            Log2.logError();

            Log2.logError();
        }

        return rotations;
    }

    public static int getUniqueCompletedMaps() {
        if (uniqueCompletedMaps < 0) {
            uniqueCompletedMaps = AppConfig.prefs.getInt("PREF_NUMBER_OF_UNIQUE_COMPLETED_MAPS", 0);
            Log2.logInfo();
        }
        return uniqueCompletedMaps;
    }

    public static long getTimeSpentPlaying() {
        if (timeSpentPlaying < 0) {
            timeSpentPlaying = AppConfig.prefs.getLong("PREF_TIME_SPENT_PLAYING", 0);

            // For example, a stored value 5000 above the threshold loads as 5000. addTimeSpent
            // later saves the reduced total, so the subtraction is not applied again.
            if (timeSpentPlaying > 1326284580362L) { // Values above this timestamp have it subtracted
                timeSpentPlaying -= 1326284580362L;
                if (timeSpentPlaying < 0) {
                    timeSpentPlaying = 0;
                }
            }

            if (timeSpentPlaying < 0) {
                Log2.logError();
                timeSpentPlaying = 0;
            }

            Log2.logInfo();
        }

        return timeSpentPlaying;
    }

    /**
     * Splits the played time into days, hours and minutes. For example, 90,061,000 ms is 1501
     * minutes: 1 minute, 25 total hours, so 1 hour and 1 day. Minutes always appear, while hours
     * and days are prepended only when non-zero.
     */
    public static String getTimeSpentText() {
        int time = (int) (getTimeSpentPlaying() / 1000 / 60);
        int hoursMax = time / 60;
        int daysMax = hoursMax / 24;
        int minutes = time % 60;
        int hours = hoursMax % 24;
        String ret = String.format(AppConfig.appContext.getString(StringIds.minutesFormat), minutes);
        if (hours > 0) {
            ret = String.format(AppConfig.appContext.getString(StringIds.hoursFormat), hours) + " " + ret;
        }
        if (daysMax > 0) {
            ret = String.format(AppConfig.appContext.getString(StringIds.daysFormat), daysMax) + " " + ret;
        }
        return ret;
    }

    public static String getPlayerName() {
        return AppConfig.playerName;
    }
}
