/*
 * Round-trips a custom map through MapManager and the MapDatabase held in AppConfig.sessionState.
 * A grid with 7 rows and 6 columns, a red receiver and an unmarked mirror is saved and read back
 * tile by tile. Its header and user data are then updated, and the pack record is completed, saved
 * and reloaded. The last checks read rows for the bundled packs, so the test also depends on the
 * data a fresh install seeds.
 */
package info.tmouse.tmlazor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.tmouse.tmlazor.core.element.ColoredTile;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.map.Grid;
import info.tmouse.tmlazor.core.map.LaserColor;
import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.util.ArrayList;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The schema of a fresh install holds what the records write and reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void recordsAreStoredAndReadBack() {
        MapDatabase db = AppConfig.sessionState;
        UUID pack = Defaults.CUSTOM_MAPSET_UUID;

        Grid grid = new Grid(UUID.randomUUID(), pack, 7, 6);
        grid.mapName = "Stored";
        grid.setDifficulty(2);
        // The cast to ColoredTile on the next line needs WIN_RECEIVER_SPHERE to produce a
        // ColoredTile. Otherwise the colour cannot be set or read back.
        Tile target = Tile.getFactory().createTile(TileType.WIN_RECEIVER_SPHERE, Direction.W, new Coordinates(3, 2));
        ((ColoredTile) target).setColor(LaserColor.RED);
        grid.placeTile(target, new Coordinates(3, 2));
        Tile mirror = Tile.getFactory().createTile(TileType.MIRROR, Direction.SE, new Coordinates(5, 1));
        // Cleared so that the read-back below checks that false itself survives storage.
        mirror.marked = false;
        grid.placeTile(mirror, new Coordinates(5, 1));
        // saveMap must return true; every later read goes through db and not through the in-memory
        // grid.
        assertTrue(MapManager.saveMap(grid));

        Grid back = db.getMap(grid.getUuid());
        assertEquals(pack, back.getParentUuid());
        assertEquals(7, back.getRows());
        assertEquals(6, back.getCols());
        assertEquals(LaserColor.RED, ((ColoredTile) back.getTile(3, 2)).getColor());
        assertEquals(Direction.W, back.getTile(3, 2).getDirection());
        assertEquals(TileType.MIRROR, back.getTile(5, 1).getType());
        assertEquals(false, back.getTile(5, 1).marked);

        // getMapHeaders returns a raw list, hence the cast below. A size of exactly 1 shows that
        // the custom pack held no maps before this test.
        ArrayList heads = db.getMapHeaders(pack);
        assertEquals(1, heads.size());
        MapHead head = (MapHead) heads.get(0);
        assertEquals("Stored", head.mapName);
        assertEquals(2, head.getDifficulty());
        assertEquals(false, head.mapUserData.completed);

        // Only the user-data flag changes here. saveMapHead must write it where getMapUserData
        // reads it.
        head.mapUserData.completed = true;
        assertTrue(MapManager.saveMapHead(head));
        assertEquals(true, db.getMapUserData(grid.getUuid()).completed);

        MapSet set = MapManager.findMapSet(pack);
        // The completed count is recomputed before it is read: 1 map, 1 completed.
        set.refreshCompletedCount();
        assertEquals(1, set.getMapsCount());
        assertEquals(1, set.getCompletedCount());

        set.setCompleted(true);
        db.saveMapSet(set);
        // Dropping the cache makes findMapSet read the pack from the database again. The completed
        // flag and the name are then checked as stored, not as held in memory.
        MapManager.invalidateCache();
        MapSet reloaded = MapManager.findMapSet(pack);
        assertEquals(true, reloaded.isCompleted());
        assertEquals("My maps", reloaded.getName());
        // Bundled pack rows: Colours unlocks at level 3 and has Mirrors as its parent, the
        // relation that MapSetLockTest plays through.
        assertEquals(3, MapManager.findMapSet(MapSetLockTest.COLOURS).getUnlockLevel());
        assertEquals(MapSetLockTest.MIRRORS, MapManager.findMapSet(MapSetLockTest.COLOURS).getParentUuid());
    }
}
