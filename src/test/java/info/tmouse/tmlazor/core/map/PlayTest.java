/*
 * Plays bundled maps on MapActivity_ with touches dispatched to its decor view, then follows the
 * screens it starts: MapSolvedActivity with the play's counts, the next map, the pack-completed
 * news and the pack list. Results come back by handing the solved intent to receiveResult. Totals
 * are checked through GameStats, and some tests first store a starting value under a preference
 * key. Other tests reuse open and touch, which idle the main looper so the board's posted work has
 * run before the model is read.
 */
package info.tmouse.tmlazor.core.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import info.tmouse.tlazor.R;
import info.tmouse.tlazor.TutorialActivity;
import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.MapSetsListActivity;
import info.tmouse.tmlazor.core.NewsShowActivity;
import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.time.Duration;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a bundled map on the board screen with real touches.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Maps solved by the same steps as in BundledMapsTest. TWO_TURNS completes its pack once the
     * other two are marked completed.
     */
    static final String FIRST_LIGHT = "b1000000-0000-4000-8000-000000000001";
    static final String CORNER = "b1000000-0000-4000-8000-000000000002";
    static final String TWO_TURNS = "b1000000-0000-4000-8000-000000000003";

    /**
     * Opens a map in play mode by its UUID extra and idles so that layout and any tutorial start
     * are done.
     */
    public static MapActivity_ open(String uuid) {
        Intent intent = new Intent().putExtra("tlaser.MAP_UUID", uuid);
        MapActivity_ activity = Robolectric.buildActivity(MapActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger down at the centre of a cell, moved to another, and lifted there. */
    public static void touch(MapActivity activity, int row, int col, int toRow, int toCol) {
        // Cell centre in window coordinates: overlay origin plus margin plus index times tileSize
        // plus half a tile. For example, col 2 with tileSize 60 and marginLeft 10 gives origin +
        // 150.
        int[] origin = new int[2];
        activity.overlay.getLocationInWindow(origin);
        float x = origin[0] + activity.marginLeft + col * activity.tileSize + activity.tileSize / 2f;
        float y = origin[1] + activity.marginTop + row * activity.tileSize + activity.tileSize / 2f;
        float tx = origin[0] + activity.marginLeft + toCol * activity.tileSize + activity.tileSize / 2f;
        float ty = origin[1] + activity.marginTop + toRow * activity.tileSize + activity.tileSize / 2f;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A touch on the same cell sends no move events, so the board gets a tap rather than a
        // drag.
        if (toRow != row || toCol != col) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + tx) / 2, (y + ty) / 2, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, tx, ty, 0));
        }
        // Lifted at the target, which for a tap is the same point as the down event.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, tx, ty, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started last. */
    static Intent lastStarted(Activity activity) {
        // Each call takes one intent off the shadow's queue, so successive calls return successive
        // starts. The pack-completing test reads the news screen and then the pack list this way.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aDragSolvesTheMapAndTheSolvedScreenGetsThePlay() {
        // A stored total of 4 moves before the play. One drag brings GameStats.getMoves to 5, so
        // the total continues from this key.
        AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_MOVES2", 4).commit();
        MapActivity_ activity = open(CORNER);
        assertEquals(TileType.MIRROR, activity.currentMap.getTile(1, 2).getType());
        // Drags the mirror from (1,2) to the empty cell (4,0), the one-move solution.
        touch(activity, 1, 2, 4, 0);

        assertEquals(TileType.EMPTY, activity.currentMap.getTile(1, 2).getType());
        assertEquals(TileType.MIRROR, activity.currentMap.getTile(4, 0).getType());
        assertEquals(MapMode.MAP_COMPLETED, activity.getMode());
        Intent solved = lastStarted(activity);
        assertEquals(MapSolvedActivity.class.getName(), solved.getComponent().getClassName());
        assertEquals(CORNER, solved.getStringExtra("INTENT_MAP_UUID"));
        assertEquals("Corner", solved.getStringExtra("INTENT_MAP_NAME"));
        // The intent carries this play's own counts, 1 move and 0 turns, while the stored total
        // reads 5.
        assertEquals(1, solved.getIntExtra("INTENT_MOVES_TAKEN", -1));
        assertEquals(0, solved.getIntExtra("INTENT_ROTATIONS_TAKEN", -1));
        assertTrue(AppConfig.sessionState.getMapUserData(UUID.fromString(CORNER)).completed);
        assertEquals(5, GameStats.getMoves());
        assertEquals(1, GameStats.getUniqueCompletedMaps());
        assertEquals(1, MapManager.findMapSet(activity.currentMap.getParentUuid()).getCompletedCount());

        // Back to map: the solved board with its win panel.
        shadowOf(activity).receiveResult(solved, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.winOverlay.getVisibility());
    }

    @Test
    public void movesThatAreNotAllowedChangeNothing() {
        MapActivity_ activity = open(TWO_TURNS);
        touch(activity, 5, 0, 4, 0);   // the laser is not marked
        touch(activity, 1, 3, 2, 1);   // onto a block, not an empty place
        touch(activity, 1, 3, 1, 4);   // onto another mirror
        // None of the three refused drags moved a tile or turned the mirror.
        assertEquals(TileType.LAZOR, activity.currentMap.getTile(5, 0).getType());
        assertEquals(TileType.EMPTY, activity.currentMap.getTile(4, 0).getType());
        assertEquals(TileType.BLOCK, activity.currentMap.getTile(2, 1).getType());
        assertEquals(TileType.MIRROR, activity.currentMap.getTile(1, 3).getType());
        assertEquals(Direction.N, activity.currentMap.getTile(1, 3).getDirection());
        touch(activity, 5, 0, 5, 0);   // a tap on a tile that is not reflective does not turn it
        assertEquals(Direction.N, activity.currentMap.getTile(5, 0).getDirection());
        // Refused drags and taps that do not turn anything leave both counters at 0.
        assertEquals(0, GameStats.getMoves());
        assertEquals(0, GameStats.getRotations());
    }

    @Test
    public void aTapTurnsAReflectiveTileAndNextOpensTheNextMap() {
        // A stored total of 2 rotations. One tap brings it to 3, while the solved intent reports
        // 1.
        AppConfig.prefs.edit().putInt("PREF_NUMBER_OF_ROTATIONS2", 2).commit();
        MapActivity_ activity = open(FIRST_LIGHT);
        // With tutorialEnabled true from TestApp, opening the first map starts the tutorial, and
        // that intent is taken off the queue before the solved one.
        assertEquals(TutorialActivity.class.getName(), lastStarted(activity).getComponent().getClassName());
        touch(activity, 2, 4, 2, 4);
        assertEquals(Direction.NW, activity.currentMap.getTile(2, 4).getDirection());
        assertEquals(3, GameStats.getRotations());
        Intent solved = lastStarted(activity);
        assertEquals(1, solved.getIntExtra("INTENT_ROTATIONS_TAKEN", -1));

        // RESULT_OK from the solved screen means next: the board starts CORNER and finishes
        // itself.
        shadowOf(activity).receiveResult(solved, Activity.RESULT_OK, null);
        Intent next = lastStarted(activity);
        assertEquals(MapActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(CORNER, next.getStringExtra("tlaser.MAP_UUID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLastMapOfAPackCompletesAndStoresThePack() {
        // The other two maps are marked completed through saveMapHead, so solving TWO_TURNS
        // completes the pack.
        for (String done : new String[] {FIRST_LIGHT, CORNER}) {
            MapHead head = AppConfig.sessionState.getMap(UUID.fromString(done));
            head.mapUserData.completed = true;
            MapManager.saveMapHead(head);
        }
        MapActivity_ activity = open(TWO_TURNS);
        UUID pack = activity.currentMap.getParentUuid();
        assertFalse(MapManager.findMapSet(pack).isCompleted());
        // The BundledMapsTest solution as touches: a drag, 3 taps, a drag, 7 taps.
        touch(activity, 1, 3, 4, 0);
        for (int i = 0; i < 3; i++) {
            touch(activity, 4, 0, 4, 0);
        }
        touch(activity, 1, 4, 4, 5);
        for (int i = 0; i < 7; i++) {
            touch(activity, 4, 5, 4, 5);
        }
        Intent solved = lastStarted(activity);
        // After the last map, RESULT_OK starts the news screen and then the pack list, taken off
        // the queue in that order.
        shadowOf(activity).receiveResult(solved, Activity.RESULT_OK, null);

        Intent news = lastStarted(activity);
        assertEquals(NewsShowActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Pack completed", news.getStringExtra("tlaser.INTENT_NEWS_TITLE"));
        Intent packs = lastStarted(activity);
        assertEquals(MapSetsListActivity.class.getName(), packs.getComponent().getClassName());
        // The cache is dropped so that the pack's completed flag is read as stored.
        MapManager.invalidateCache();
        assertTrue(MapManager.findMapSet(pack).isCompleted());
        // Row 0 of the rebuilt list shows the completed drawable.
        ListView list = Robolectric.buildActivity(MapSetsListActivity.class, packs).setup().get().findViewById(ViewIds.mapset_list);
        assertEquals(R.drawable.completed, shadowOf(((ImageView) list.getAdapter().getView(0, null, list)
                .findViewById(ViewIds.mapSetStatusIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSolvedScreenShowsThePlayAndNextRestartsTheAdWait() {
        // Built straight from extras, with no play. 61000 ms is shown as "1m 1s".
        Intent intent = new Intent()
                .putExtra("INTENT_MAP_UUID", CORNER)
                .putExtra("INTENT_MAPSET_UUID", "2f377463-538e-4819-9602-853cdadd8e0e")
                .putExtra("INTENT_MAP_NAME", "Corner")
                .putExtra("INTENT_MOVES_TAKEN", 2)
                .putExtra("INTENT_ROTATIONS_TAKEN", 3)
                .putExtra("INTENT_TIME_TAKEN", 61000L);
        MapSolvedActivity solved = Robolectric.buildActivity(MapSolvedActivity.class, intent).setup().get();
        assertEquals("Moves: 2, turns: 3, time: 1m 1s",
                ((android.widget.TextView) solved.findViewById(info.tmouse.tmlazor.core.ViewIds.statsLabel)).getText().toString());
        // The progress label counts completed maps in the pack: none of its 3 maps is completed in
        // this test.
        assertEquals("0 of 3 maps of this pack solved",
                ((android.widget.TextView) solved.findViewById(info.tmouse.tmlazor.core.ViewIds.progressCountLabel)).getText().toString());
        // Zeroed so that a positive value afterwards shows that the next button reset the ad wait.
        AppConfig.lastAdTime = 0;
        solved.findViewById(info.tmouse.tmlazor.core.ViewIds.nextMapButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(solved).getResultCode());
        assertTrue(solved.isFinishing());
        assertTrue(AppConfig.lastAdTime > 0);
    }
}
