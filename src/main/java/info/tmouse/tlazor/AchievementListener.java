/*
 * Turns game events into achievement unlocks and a leaderboard score through AchievementHelper,
 * acting as the MapListener that the core calls back. Each callback compares its argument with
 * fixed thresholds or values and calls unlockAchievement for every one that is met, so a later
 * call can request the same unlock again. checkDailyStreak keeps the only persistent state here:
 * the first and last day-of-year of the current run of daily play, stored in AppConfig.prefs.
 * onLevelReached also reads the mapsets table to announce any mapset whose unlock level equals the
 * new level, and onMapsetCompleted logs an analytics event through the map server.
 */
package info.tmouse.tlazor;

import android.database.Cursor;
import android.text.format.Time;

import info.tmouse.tmlazor.core.AchievementHelper;
import info.tmouse.tmlazor.core.AnalyticsEvent;
import info.tmouse.tmlazor.core.MapListener;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

public final class AchievementListener implements MapListener {

    public static String LOG_TAG           = "TM.Lazor";

    public static String APP_ID            = "YOUR_APP_ID";
    public static String APP_KEY           = "YOUR_APP_KEY";
    public static String APP_SECRET        = "YOUR_APP_SECRET";

    @Override
    public void checkDailyStreak() {
        // Tracks the number of consecutive days the game was played
        int firstRun = AppConfig.prefs.getInt("AC_PREF_FIRST_RUN_DAY", -1);
        // Both days are day-of-year values, so a streak crossing New Year wraps around and is
        // caught by the -364/-365 checks below.
        int prevRun  = AppConfig.prefs.getInt("AC_PREF_LAST_RUN_DAY", -1);

        // The day comes from the device's local time. yearDay is zero-based, from 0 to 365.
        Time now = new Time();
        now.set(System.currentTimeMillis());
        int currRun = now.yearDay;

        // A value of -1 means the preference was never written, so this branch runs only on the
        // first call ever. It starts the streak at today and checks no streak achievement.
        if (firstRun == -1) {
            Log2.logDebugTrace();
            AppConfig.prefs.edit().putInt("AC_PREF_FIRST_RUN_DAY", currRun).commit();
            AppConfig.prefs.edit().putInt("AC_PREF_LAST_RUN_DAY", currRun).commit();
        } else {
            // The same-day case leaves both keys unchanged but still falls through to the day
            // count below.
            if ((currRun - prevRun) == 0) {
                // Run today, nothing changed
                Log2.logDebugTrace();
            } else if (((currRun - prevRun) == 1)
                    || ((currRun - prevRun) == -364)
                    || ((currRun - prevRun) == -365)) {
                // Run yesterday, so today is the next day
                Log2.logDebugTrace();
                AppConfig.prefs.edit().putInt("AC_PREF_LAST_RUN_DAY", currRun).commit();
            } else {
                // Streak broke, resetting values
                Log2.logDebugTrace();
                AppConfig.prefs.edit().putInt("AC_PREF_FIRST_RUN_DAY", currRun).commit();
                AppConfig.prefs.edit().putInt("AC_PREF_LAST_RUN_DAY", currRun).commit();
                // The local copy is reset too, so after a break the day count below comes out as
                // 0.
                firstRun = currRun;
            }

            // Across New Year the first day lies in the year before.
            int days = currRun - firstRun;
            // A negative count means the streak began in the year before, so the length of that
            // year is added back.
            if (days < 0) {
                Time yearBefore = new Time();
                yearBefore.set(31, 11, now.year - 1);
                // getActualMaximum gives the highest zero-based year day of that Dec 31 (month
                // 11), which is 364 or 365; adding one gives the length of the year. For example,
                // a first day at yearDay 363 of a 365-day year and today at yearDay 1 give 1 - 363
                // = -362, plus 365, which is 3.
                days += yearBefore.getActualMaximum(Time.YEAR_DAY) + 1;
            }
            Log2.logDebugTrace();

            // days counts the days elapsed since the streak began, so 3 is reached on the fourth
            // consecutive day. The checks use equality, and repeat calls on that day also reach
            // them, so each such call requests the unlock again.
            if (days == 3) {
                Log2.logDebugTrace();
                AchievementHelper.unlockAchievement("1519042");
            }

            if (days == 5) {
                Log2.logDebugTrace();
                AchievementHelper.unlockAchievement("1519052");
            }

            if (days == 7) {
                Log2.logDebugTrace();
                AchievementHelper.unlockAchievement("1519062");
            }
        }
    }

    
    @Override
    public void onLevelReached(int level) {
        Log2.logInfoTrace();
        // The level itself is submitted as the score before any achievement check.
        AchievementHelper.submitScore(level, "1074797");

        Time now = new Time();
        now.set(System.currentTimeMillis());
        // now.hour is 0 to 23 in local time, so this matches from 03:00 to 05:59.
        if ((now.hour >= 3) && (now.hour <= 5)) {
            Log2.logInfo();
            AchievementHelper.unlockAchievement("1514362");
        }

        // These are independent ifs, so reaching level 100 requests all four unlocks in one call.
        if (level > 0) {
            AchievementHelper.unlockAchievement("1510942");
        }
        if (level >= 5) {
            AchievementHelper.unlockAchievement("1510952");
        }
        if (level >= 50) {
            AchievementHelper.unlockAchievement("1513332");
        }
        if (level >= 100) {
            AchievementHelper.unlockAchievement("1511362");
        }

        // check if new mapset can be unlocked
        Cursor mapSets = AppConfig.sessionState.queryTable("mapsets");
        // Walks every row of the mapsets table. unlocklevel is read as a string and must parse as
        // an int.
        for(mapSets.moveToFirst();!mapSets.isAfterLast();mapSets.moveToNext()) {
            int unlock = Integer.parseInt(
                    mapSets.getString(mapSets.getColumnIndex("unlocklevel")));
            // Only an exact match counts, so a mapset is announced when its own unlock level is
            // reached and not on later levels.
            if (unlock == level) {
                Log2.logInfoTrace();
                String name = mapSets.getString(mapSets.getColumnIndex("name"));
                AppConfig.openNewsActivity(null, String.format(
                        AppConfig.appContext.getString(R.string.text_mapset_unlocked),
                        level, name),
                        AppConfig.appContext.getString(R.string.text_mapset_unlocked_title),
                        null, null);
            }
        }
        // Closes the cursor once every row has been read.
        mapSets.close();
    }

    @Override
    public void onTimePlayed(long time) {
        // time is in milliseconds and each step truncates. For example, 5,400,000 ms gives 90
        // minutes, 1 hour and 0 days, which unlocks the first two achievements; days > 0 needs at
        // least 24 hours.
        int minutes = (int) (time / 1000 / 60);
        int hours   = minutes / 60;
        int days    = hours / 24;
        
        Log2.logVerboseTrace();

        if (minutes >= 10) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513342");
        }

        if (minutes >= 60) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513352");
        }
        
        if (hours >= 10) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513382");
        }
        
        if (days > 0) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513392");
        }
    }

    @Override
    public void onMapsetCompleted(UUID uuid) {
        Log2.logInfoTrace();
        // Matching uses the UUID's string form against fixed values. A UUID that matches none of
        // them still reaches the analytics log below.
        if (uuid.toString().compareTo("2f377463-538e-4819-9602-853cdadd8e0e") == 0) {
            AchievementHelper.unlockAchievement("1511282");
        }
        if (uuid.toString().compareTo("4a380d49-d886-49c4-94ab-68b4eb265059") == 0) {
            AchievementHelper.unlockAchievement("1511302");
        }
        if (uuid.toString().compareTo("0669a2fb-57be-4fd6-a33b-d5afb3769eb8") == 0) {
            AchievementHelper.unlockAchievement("1511312");
        }
        if (uuid.toString().compareTo("c0cdc847-39be-4d9b-8afb-3af050ba37de") == 0) {
            AchievementHelper.unlockAchievement("1511322");
        }

        if (uuid.toString().compareTo("5fa745fd-a9a0-47c7-b43a-6c11bc5d4073") == 0) {
            AchievementHelper.unlockAchievement("1511342");
        }
        
        if (uuid.toString().compareTo("7910add9-afb9-4fb8-82a1-80263e523a60") == 0) {
            AchievementHelper.unlockAchievement("1511352");
        }

        // Logged for every completed mapset, after any unlock.
        AppConfig.getMapServer().logEvent(AnalyticsEvent.MAPSET_COMPLETED, ""+uuid.toString());
    }

    @Override
    public void onSolvedCountChanged(int solved) {
        Log2.logVerboseTrace();

        // The thresholds are cumulative, so a count of 2500 requests all three unlocks on every
        // call.
        if (solved >= 50) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513402");
        }

        if (solved >= 500) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513412");
        }
        
        if (solved >= 2500) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1518612");
        }
    }

    @Override
    public void onMovesCountChanged(int moves) {
        Log2.logVerboseTrace();

        // These work like the solved-count thresholds: a count of 2500 or more requests all three
        // unlocks each time.
        if (moves >= 50) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1510962");
        }

        if (moves >= 500) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1513312");
        }

        if (moves >= 2500) {
            Log2.logInfoTrace();
            AchievementHelper.unlockAchievement("1518602");
        }
    }

    @Override
    public void onRotationsCountChanged(int rotations) {
        Log2.logVerboseTrace();
        // Only a single threshold applies here.
        if (rotations >= 120) {
            Log2.logVerboseTrace();
            AchievementHelper.unlockAchievement("1510972");
        }
    }
}
