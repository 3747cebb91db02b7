/*
 * Drives the map listener from AppConfig with levels, play time, solved, move and rotation counts
 * and daily starts, then reads each achievement's status from the achievments table by its id. A
 * missing row is reported as LOCKED. startOn sets the clock to noon of a date and runs the streak
 * check, so each scenario's calls must come in date order, like real days. forgetStreak clears the
 * stored first and last run days and every achievement row, so each streak scenario starts from
 * nothing.
 */
package info.tmouse.tlazor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.MapListener;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Play turned into achievements, stored in the achievments table. The listener's package is
 * instrumented so that its clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "info.tmouse.tlazor")
public class AchievementsTest {

    /**
     * Returns the stored status, or LOCKED when findByUuid finds no row; only a found cursor needs
     * closing.
     */
    public static String status(String id) {
        Cursor c = AppConfig.sessionState.findByUuid(id, "achievments");
        if (c == null) {
            return "LOCKED";
        }
        String status = c.getString(c.getColumnIndex("status"));
        c.close();
        return status;
    }

    static void startOn(int year, int month, int day) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        // clear() drops the current time's seconds and milliseconds, so each date maps to one
        // exact instant; months are zero-based Calendar constants.
        date.clear();
        // Noon keeps the instant an hour or more from midnight, so a daylight-saving shift cannot
        // move it into another day.
        date.set(year, month, day, 12, 0);
        SystemClock.setCurrentTimeMillis(date.getTimeInMillis());
        AppConfig.getMapListener().checkDailyStreak();
    }

    static void forgetStreak() {
        AppConfig.prefs.edit().remove("AC_PREF_FIRST_RUN_DAY").remove("AC_PREF_LAST_RUN_DAY").commit();
        AppConfig.sessionState.getWritableDatabase().delete("achievments", null, null);
    }

    @Test
    public void thresholdsOfLevelTimeAndCounts() {
        startOn(2026, Calendar.MARCH, 2);
        MapListener listener = AppConfig.getMapListener();
        // Level 5 unlocks the first two ids and leaves the next two locked, so each assertion pins
        // one id on one side of its threshold.
        listener.onLevelReached(5);
        assertEquals("UNLOCKED", status("1510942"));
        assertEquals("UNLOCKED", status("1510952"));
        assertEquals("LOCKED", status("1513332"));
        assertEquals("LOCKED", status("1514362"));
        // 60 * 60000 - 1 = 3,599,999 ms, one millisecond under an hour; at that amount the test
        // expects 1513342 unlocked but 1513352 still locked.
        listener.onTimePlayed(60 * 60000L - 1);
        assertEquals("UNLOCKED", status("1513342"));
        assertEquals("LOCKED", status("1513352"));
        listener.onTimePlayed(24 * 60 * 60000L);
        assertEquals("UNLOCKED", status("1513392"));
        // 499 is enough for 1513402 but not for 1513412, and 119 rotations below is not enough for
        // 1510972.
        listener.onSolvedCountChanged(499);
        assertEquals("UNLOCKED", status("1513402"));
        assertEquals("LOCKED", status("1513412"));
        listener.onMovesCountChanged(500);
        assertEquals("UNLOCKED", status("1513312"));
        listener.onRotationsCountChanged(119);
        assertEquals("LOCKED", status("1510972"));
    }

    @Test
    public void theDailyStreakAcrossDaysAGapAndNewYear() {
        forgetStreak();
        startOn(2026, Calendar.MARCH, 10);
        startOn(2026, Calendar.MARCH, 11);
        // A second start on the same day must not count again: the distinct days 10, 11 and 12
        // leave the achievement locked, and the fourth distinct day, the 13th, unlocks it.
        startOn(2026, Calendar.MARCH, 11);
        startOn(2026, Calendar.MARCH, 12);
        assertEquals("LOCKED", status("1519042"));
        startOn(2026, Calendar.MARCH, 13);
        assertEquals("UNLOCKED", status("1519042"));

        forgetStreak();
        startOn(2026, Calendar.MAY, 10);
        startOn(2026, Calendar.MAY, 11);
        // The gaps on the 12th and 14th break the run, so four starts across six days do not
        // unlock it.
        startOn(2026, Calendar.MAY, 13);
        startOn(2026, Calendar.MAY, 15);
        assertEquals("LOCKED", status("1519042"));

        forgetStreak();
        startOn(2026, Calendar.DECEMBER, 29);
        startOn(2026, Calendar.DECEMBER, 30);
        startOn(2026, Calendar.DECEMBER, 31);
        // December 29 to January 1 are four consecutive days, so the day count has to carry across
        // the year's end; January 2 and 3 make six days and unlock 1519052.
        startOn(2027, Calendar.JANUARY, 1);
        assertEquals("UNLOCKED", status("1519042"));
        startOn(2027, Calendar.JANUARY, 2);
        startOn(2027, Calendar.JANUARY, 3);
        assertEquals("UNLOCKED", status("1519052"));
    }

    @Test
    public void reachingAPacksUnlockLevelOpensItsNews() {
        MapHead head = AppConfig.sessionState.getMap(UUID.fromString("b1000000-0000-4000-8000-000000000001"));
        // The same head is passed three times and the news starts only on the third call, so each
        // call counts here, whichever map it is.
        GameStats.onUniqueMapCompleted(head);
        GameStats.onUniqueMapCompleted(head);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        GameStats.onUniqueMapCompleted(head);
        Intent news = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("New pack unlocked", news.getStringExtra("tlaser.INTENT_NEWS_TITLE"));
        assertEquals("Level 3 reached: the pack Colours is open.", news.getStringExtra("tlaser.INTENT_NEWS_TEXT"));
    }
}
