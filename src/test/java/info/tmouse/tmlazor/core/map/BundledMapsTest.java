/*
 * Replays each bundled map's solution directly on the Grid model, with no screen. load reads a map
 * from the database, lights it and requires it to be unsolved. move and turn assert the marked,
 * empty-target and reflective conditions before they change tiles. assertSolved lights the grid
 * again and requires it to be fully lit. PlayTest plays several of the same solutions with
 * touches.
 */
package info.tmouse.tmlazor.core.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each bundled map is unsolved as shipped and solved by its solution under the game's own rules:
 * a marked tile moves onto an empty place, a reflective tile turns one step per tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledMapsTest {

    /**
     * propagateLight runs before isFullyLit, which reads the lit state that it leaves on the grid.
     */
    private static Grid load(String uuid) {
        Grid grid = AppConfig.sessionState.getMap(UUID.fromString(uuid));
        grid.propagateLight();
        assertFalse(uuid + " is solved as shipped", grid.isFullyLit());
        return grid;
    }

    /**
     * Swaps two tiles: the empty target tile goes to the source cell and the moved tile goes to
     * the target cell, so the grid keeps the same set of tiles.
     */
    private static void move(Grid grid, int fromRow, int fromCol, int toRow, int toCol) {
        Tile tile = grid.getTile(fromRow, fromCol);
        Tile target = grid.getTile(toRow, toCol);
        assertTrue(tile.marked);
        assertEquals(TileType.EMPTY, target.getType());
        grid.placeTile(target, new Coordinates(fromRow, fromCol));
        grid.placeTile(tile, new Coordinates(toRow, toCol));
    }

    /**
     * Each tap is one Direction.rotate step. For example, the third map needs 3 taps at (4,0) and
     * 7 at (4,5).
     */
    private static void turn(Grid grid, int row, int col, int taps) {
        Tile tile = grid.getTile(row, col);
        assertTrue(tile.reflective);
        for (int i = 0; i < taps; i++) {
            tile.setDirection(Direction.rotate(1, tile.getDirection()));
        }
    }

    private static void assertSolved(Grid grid) {
        grid.propagateLight();
        assertTrue(grid.mapName + " is not solved", grid.isFullyLit());
    }

    @Test
    public void everyBundledMapIsSolvedByItsSolution() {
        // One tap at (2,4) solves the first map. PlayTest expects that tap to leave the tile
        // facing NW.
        Grid g = load("b1000000-0000-4000-8000-000000000001");
        turn(g, 2, 4, 1);
        assertSolved(g);

        g = load("b1000000-0000-4000-8000-000000000002");
        move(g, 1, 2, 4, 0);
        assertSolved(g);

        // Two moves, each followed by turns of the moved tile. PlayTest's pack-completing test
        // plays the same sequence as touches.
        g = load("b1000000-0000-4000-8000-000000000003");
        move(g, 1, 3, 4, 0);
        turn(g, 4, 0, 3);
        move(g, 1, 4, 4, 5);
        turn(g, 4, 5, 7);
        assertSolved(g);

        g = load("b2000000-0000-4000-8000-000000000001");
        move(g, 2, 2, 4, 4);
        assertSolved(g);

        g = load("b2000000-0000-4000-8000-000000000002");
        move(g, 2, 2, 0, 2);
        turn(g, 0, 2, 2);
        assertSolved(g);

        g = load("b2000000-0000-4000-8000-000000000003");
        move(g, 2, 5, 0, 3);
        turn(g, 0, 3, 5);
        assertSolved(g);
    }

    @Test
    public void aWrongTurnSendsTheBeamIntoTheLoseReceiver() {
        // Three taps instead of the five that solve this map: the tile at (0,4) is not visible
        // after lighting, and the map stays unsolved.
        Grid g = load("b2000000-0000-4000-8000-000000000003");
        move(g, 2, 5, 0, 3);
        turn(g, 0, 3, 3);
        g.propagateLight();
        assertFalse(g.getTile(0, 4).visible);
        assertFalse(g.isFullyLit());
    }

    @Test
    public void aTileHandsOutEachBeamOnceForEachColour() {
        // The tile's beamFactory gives out at most one beam per colour and direction. A second
        // BLUE beam to the east returns null, and only two beams are held.
        Tile tile = Tile.getFactory().createTile(TileType.MIRROR, Direction.N, new Coordinates(0, 0));
        assertNotNull(tile.beamFactory.obtain(LaserColor.RED, Direction.E, true));
        assertNotNull(tile.beamFactory.obtain(LaserColor.BLUE, Direction.E, true));
        assertNull(tile.beamFactory.obtain(LaserColor.BLUE, Direction.E, true));
        assertEquals(2, tile.beamFactory.beams.size());
    }
}
