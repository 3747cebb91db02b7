/*
 * Checks how MapSetsListActivity refuses a locked pack and opens it once it is unlocked. The lock
 * reads GameStats.uniqueCompletedMaps, which is set directly with TestApp.reset, and the completed
 * flag of the parent pack. Each refusal toast names only the conditions still missing. A second
 * test inserts a pack whose parent is not a listed pack and finds it unlocked.
 */
package info.tmouse.tmlazor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import info.tmouse.tlazor.TestApp;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The second pack opens only when its unlock level is reached and the first pack is completed.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSetLockTest {
    /**
     * Bundled packs: Colours has Mirrors as its parent and unlock level 3, as DatabaseTest also
     * checks.
     */
    static final UUID MIRRORS = UUID.fromString("2f377463-538e-4819-9602-853cdadd8e0e");
    static final UUID COLOURS = UUID.fromString("4a380d49-d886-49c4-94ab-68b4eb265059");

    /**
     * Taps a row, idles so the click is handled, and returns the next started activity, which is
     * null when the tap was refused.
     */
    private static Intent tapPack(MapSetsListActivity activity, int position) {
        ListView list = activity.findViewById(ViewIds.mapset_list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLockedPackNamesWhatIsMissingAndStays() {
        MapSetsListActivity activity = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();

        // Row 1 is Colours. At level 0 with Mirrors not completed, the toast names both missing
        // conditions and the current level.
        assertNull(tapPack(activity, 1));
        assertEquals("Locked: reach level 3 and complete Mirrors first (you are at 0).", ShadowToast.getTextOfLatestToast());

        // Level 3 is met but the parent is still incomplete, so only the parent stays in the
        // message.
        TestApp.reset(GameStats.class, "uniqueCompletedMaps", 3);
        assertNull(tapPack(activity, 1));
        assertEquals("Locked: complete Mirrors first.", ShadowToast.getTextOfLatestToast());

        // Mirrors is marked completed on the cached pack object while the level drops back to 2,
        // so only the level remains in the message.
        TestApp.reset(GameStats.class, "uniqueCompletedMaps", 2);
        MapManager.findMapSet(MIRRORS).setCompleted(true);
        assertNull(tapPack(activity, 1));
        assertEquals("Locked: reach level 3 first (you are at 2).", ShadowToast.getTextOfLatestToast());

        // Both conditions are met, so the tap starts MapListActivity with the Colours id.
        TestApp.reset(GameStats.class, "uniqueCompletedMaps", 3);
        Intent opened = tapPack(activity, 1);
        assertEquals(MapListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(COLOURS.toString(), opened.getStringExtra("tlaser.MAPSET_UUID"));
    }

    @Test
    public void aPackWhoseParentIsNotListedIsNotHeldByIt() {
        UUID orphan = UUID.randomUUID();
        // The raw insert goes around MapManager, so invalidateCache is needed before findMapSet
        // and the new list can see the row. The parent is a random UUID that matches no pack.
        AppConfig.sessionState.getWritableDatabase().execSQL("INSERT INTO mapsets (uuid, parentUUID, name) VALUES (?, ?, 'Orphan')",
                new Object[] {orphan.toString(), UUID.randomUUID().toString()});
        MapManager.invalidateCache();
        MapSetsListActivity activity = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();

        assertFalse(MapManager.findMapSet(orphan).isLocked());
        // Row 3 is the orphan, and it opens on the first tap.
        Intent opened = tapPack(activity, 3);
        assertEquals(orphan.toString(), opened.getStringExtra("tlaser.MAPSET_UUID"));
    }
}
