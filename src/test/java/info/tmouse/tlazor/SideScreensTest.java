/*
 * Opens a board through PlayTest, checks every item of its options menu, then the tutorial, stats
 * and preferences screens. Robolectric queues the activities a screen starts, and
 * getNextStartedActivity takes the oldest one off that queue, so an intent a test does not read is
 * returned by a later read. opens() asserts that the item has a title, clicks it and returns the
 * class name of the next started activity, or null when nothing was started.
 */
package info.tmouse.tlazor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.TextView;

import info.tmouse.music.TrackListActivity;
import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.HTMLShowActivity;
import info.tmouse.tmlazor.core.NewsShowActivity;
import info.tmouse.tmlazor.core.PlayerActivity;
import info.tmouse.tmlazor.core.PreferencesActivity;
import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.map.MapActivity_;
import info.tmouse.tmlazor.core.map.MapConfigurationActivity;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.PlayTest;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu of the play screen and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    static final String FIRST_LIGHT = "b1000000-0000-4000-8000-000000000001";
    static final String CORNER = "b1000000-0000-4000-8000-000000000002";

    static String opens(Activity activity, int item) {
        // findItem returns null for an item that is not in the menu, so a missing item fails here
        // with a NullPointerException.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(item).getTitle().length() > 0);
        shadowOf(activity).clickMenuItem(item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachMenuItemReachesItsScreenOrAction() {
        MapActivity_ board = PlayTest.open(CORNER);
        // Opening CORNER first starts a tutorial; reading it here keeps it from being returned by
        // the first opens() call below.
        assertEquals(TutorialActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MapConfigurationActivity.class.getName(), opens(board, R.id.menuItemCreateNewMap));
        assertEquals(TrackListActivity.class.getName(), opens(board, R.id.menuItemMusic));
        assertEquals(PlayerActivity.class.getName(), opens(board, R.id.menuItemPlayer));
        assertEquals(HTMLShowActivity.class.getName(), opens(board, R.id.menuItemCredits));
        shadowOf(board).clickMenuItem(R.id.menuItemHelp);
        Intent help = shadowOf(board).getNextStartedActivity();
        // Help opens the first tutorial page and sets no flag that would turn off the next and
        // previous buttons.
        assertEquals(1, help.getIntExtra("tlaser.INTENT_TUTORIAL_ID", 0));
        assertNull(help.getStringExtra("tlaser.INTENT_TUTORIAL_DISABLE_NEXT_PREV"));
        assertNull(opens(board, R.id.menuItemOpenFeint));
        // With no stored message News starts nothing; once a message id and text are in the
        // preferences it opens NewsShowActivity.
        assertNull(opens(board, R.id.menuItemNews));
        AppConfig.prefs.edit().putInt("MOTD_LAST_ID", 3).putString("PREFS_MOTD_TEXT", "Hello").commit();
        assertEquals(NewsShowActivity.class.getName(), opens(board, R.id.menuItemNews));

        shadowOf(board).clickMenuItem(R.id.menuItemTweet);
        Intent share = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // From here Robolectric refuses to start an intent that no registered activity handles, so
        // the share fails and the board is expected to show this toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(board).clickMenuItem(R.id.menuItemTweet);
        assertEquals("No app here can share this.", ShadowToast.getTextOfLatestToast());

        MapHead head = AppConfig.sessionState.getMap(UUID.fromString(CORNER));
        // The map is marked completed and saved so the wipe has something to reset.
        head.mapUserData.completed = true;
        MapManager.saveMapHead(head);
        shadowOf(board).clickMenuItem(R.id.menuItemWipeDB);
        assertFalse(AppConfig.sessionState.getMapUserData(UUID.fromString(CORNER)).completed);
        // After the wipe the completion is gone but the maps table still holds 6 rows, so maps are
        // kept and only the user data is reset.
        assertEquals(6, AppConfig.sessionState.countRows("maps"));
    }

    @Test
    public void theTutorialWrapsAroundAndAMapsTutorialIsShownOnce() {
        Intent help = new Intent().putExtra("tlaser.INTENT_TUTORIAL_ID", 1);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, help).setup().get();
        assertEquals("1 / 11", text(tutorial, R.id.tvFooter));
        // Previous on the first of 11 pages wraps to page 11, and Next on page 11 wraps back to
        // page 1.
        tutorial.findViewById(R.id.btnPreviousScreen).performClick();
        assertEquals("11 / 11", text(tutorial, R.id.tvFooter));
        assertEquals("Your own maps", text(tutorial, R.id.tvTitle));
        tutorial.findViewById(R.id.btnNextScreen).performClick();
        assertEquals("1 / 11", text(tutorial, R.id.tvFooter));

        MapActivity_ board = PlayTest.open(FIRST_LIGHT);
        // The first opening of FIRST_LIGHT starts a tutorial for that map, which hides Next; after
        // it is closed, opening the map again starts nothing.
        Intent own = shadowOf(board).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), own.getComponent().getClassName());
        TutorialActivity shown = Robolectric.buildActivity(TutorialActivity.class, own).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.btnNextScreen).getVisibility());
        shown.findViewById(R.id.btnExitScreen).performClick();
        assertTrue(shown.isFinishing());
        assertNull(shadowOf(PlayTest.open(FIRST_LIGHT)).getNextStartedActivity());
    }

    @Test
    public void theStatsScreenShowsTheStoredCounters() {
        // 90 * 60000 = 5,400,000 ms, which the screen shows as "1 h 30 min"; 33% fits 2 out of the
        // 6 rows of the maps table, 33.3 with the fraction dropped.
        AppConfig.prefs.edit()
                .putInt("PREF_NUMBER_OF_UNIQUE_COMPLETED_MAPS", 2)
                .putInt("PREF_NUMBER_OF_MOVES2", 5)
                .putInt("PREF_NUMBER_OF_ROTATIONS2", 7)
                .putLong("PREF_TIME_SPENT_PLAYING", 90 * 60000L)
                .commit();
        PlayerActivity stats = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertEquals("2", text(stats, ViewIds.completedMapsValue));
        assertEquals("maps completed (33%)", text(stats, ViewIds.completedMapsLabel));
        assertEquals("1 h 30 min", text(stats, ViewIds.timeSpent));
        assertEquals("7 turns", text(stats, ViewIds.rotations));
        assertEquals("5 moves", text(stats, ViewIds.moves));
        // Continue closes the screen, and showing it leaves the stored counter at 2.
        stats.findViewById(ViewIds.continueButton).performClick();
        assertTrue(stats.isFinishing());
        assertEquals(2, GameStats.getUniqueCompletedMaps());
    }

    @Test
    public void preferencesChangeWhatTheGameReads() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity preferences = controller.get();
        // 2 is the value before the change; the preference is set to "3" below.
        assertEquals(2, AppConfig.gridLinesType);
        ((ListPreference) preferences.findPreference("GRID_LINES_TYPE")).setValue("3");
        ((CheckBoxPreference) preferences.findPreference("PLAY_MUSIC")).setChecked(false);
        ((CheckBoxPreference) preferences.findPreference("MAP_EDITOR_ENABLED")).setChecked(true);
        // AppConfig is read only after the screen is paused and the main looper has run its queued
        // work, the point at which the test expects the new values to have been copied.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, AppConfig.gridLinesType);
        assertFalse(AppConfig.playMusic);
        assertTrue(AppConfig.mapEditorEnabled);
    }
}
