/*
 * Drives the map editor through its screens as a user would. MapConfigurationActivity takes a name
 * and size and starts MapActivity_ in edit mode. Touches on the decor view drag tiles from the
 * side palette and long-press board tiles, and the tile settings panel applies flags, colours and
 * deletion. The map is then reopened from the custom pack's MapListActivity, played, and deleted
 * through the context menu. The touch helpers work out window coordinates from the overlay's
 * position, the margins and tileSize, so they need an activity that has been set up and a looper
 * that has been idled.
 */
package info.tmouse.tmlazor.core.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import info.tmouse.tmlazor.core.Defaults;
import info.tmouse.tmlazor.core.MapListActivity;
import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.element.ColoredTile;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The map editor: a new map configured, built from the palette, set up tile by tile, played and
 * deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Editor access is read from preferences, so the flag is written and then copied into
     * AppConfig by loadPreferences before any screen starts. TestApp leaves mapEditorEnabled
     * false.
     */
    @Before
    public void enableEditor() {
        AppConfig.prefs.edit().putBoolean("MAP_EDITOR_ENABLED", true).commit();
        AppConfig.loadPreferences();
    }

    /**
     * Fills the three fields and presses save. The caller checks whether the screen finished and
     * what it started. The values are strings so that text that is not a number can be entered.
     */
    static MapConfigurationActivity configure(String name, String columns, String rows) {
        MapConfigurationActivity config = Robolectric.buildActivity(MapConfigurationActivity.class,
                MapManager.createNewMapIntent()).setup().get();
        ((EditText) config.findViewById(ViewIds.mapNameInput)).setText(name);
        ((EditText) config.findViewById(ViewIds.columnsInput)).setText(columns);
        ((EditText) config.findViewById(ViewIds.rowsInput)).setText(rows);
        config.findViewById(ViewIds.saveButton).performClick();
        return config;
    }

    /**
     * Finger down, then held for holdMs of looper time so that timed callbacks can fire, moved
     * through the midpoint to the target, and lifted there. Idling afterwards lets the results
     * land. With holdMs 0 it is a plain drag.
     */
    static void press(View root, float x, float y, float toX, float toY, long holdMs) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Centre in window coordinates, the space in which the decor view receives the events.
     */
    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * Example: with tileSize 60, marginLeft 10 and col 3, x is the overlay's left edge plus 10 +
     * 180 + 30.
     */
    static float[] cell(MapActivity activity, int row, int col) {
        int[] at = new int[2];
        activity.overlay.getLocationInWindow(at);
        return new float[] {at[0] + activity.marginLeft + col * activity.tileSize + activity.tileSize / 2f,
                at[1] + activity.marginTop + row * activity.tileSize + activity.tileSize / 2f};
    }

    /** A long press on a board tile opens its settings. */
    static void longPress(MapActivity activity, int row, int col) {
        // Idles first so layout has run before cell reads sizes. The press holds one cell for 700
        // ms without moving, and the settings panel must then be visible.
        shadowOf(Looper.getMainLooper()).idle();
        float[] c = cell(activity, row, col);
        press(activity.getWindow().getDecorView(), c[0], c[1], c[0], c[1], 700);
        assertEquals(View.VISIBLE, activity.tileSettings.getVisibility());
    }

    @Test
    public void aNewMapIsBuiltSavedReopenedPlayedAndDeleted() {
        // Six columns and seven rows, which the editor reports as getRows 7 and getCols 6.
        MapConfigurationActivity config = configure("Workshop", "6", "7");
        // A valid size finishes the configuration screen and starts the board with the edit-mode
        // extra.
        assertTrue(config.isFinishing());
        Intent editor = shadowOf(config).getNextStartedActivity();
        assertEquals(MapActivity_.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.hasExtra("tlaser.INTENT_EDIT_MODE"));

        MapActivity_ activity = Robolectric.buildActivity(MapActivity_.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MapMode.EDIT, activity.getMode());
        assertEquals(7, activity.currentMap.getRows());
        assertEquals(6, activity.currentMap.getCols());

        // The palette: one tile of each type; a mirror dragged onto the board.
        activity.findViewById(ViewIds.panelButton).performClick();
        // Idled for a second of looper time so that the side panel is showing before its table is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.sidePanel.getVisibility());
        // Child 1 of the side table is the first row of palette tiles. The drop check below shows
        // that its first cell is a mirror.
        TableRow firstRow = (TableRow) activity.sideTable.getChildAt(1);
        View mirrorInPalette = firstRow.getChildAt(0);
        float[] from = centre(mirrorInPalette);
        float[] to = cell(activity, 4, 3);
        // A drag from the palette cell to board cell (4,3), with no hold.
        press(activity.getWindow().getDecorView(), from[0], from[1], to[0], to[1], 0);
        assertEquals(TileType.MIRROR, activity.currentMap.getTile(4, 3).getType());

        // The mirror's flags, then the target's colour.
        longPress(activity, 4, 3);
        ((CheckBox) activity.findViewById(ViewIds.markedCheckBox)).setChecked(false);
        ((CheckBox) activity.findViewById(ViewIds.reflectiveCheckBox)).setChecked(true);
        activity.findViewById(ViewIds.saveTileButton).performClick();
        // Cancel follows each save. The reopened map shows that the saved flags and colour were
        // kept.
        activity.findViewById(ViewIds.cancelTileButton).performClick();
        // The spinner index is the LaserColor ordinal, so RED.ordinal() selects red for the tile
        // at (0,0).
        longPress(activity, 0, 0);
        ((Spinner) activity.findViewById(ViewIds.colorSpinner)).setSelection(LaserColor.RED.ordinal());
        activity.findViewById(ViewIds.saveTileButton).performClick();
        activity.findViewById(ViewIds.cancelTileButton).performClick();
        activity.finish();

        // Reopened from the custom pack's list, in the editor, as it was left.
        MapListActivity list = Robolectric.buildActivity(MapListActivity.class,
                new Intent().putExtra("tlaser.MAPSET_UUID", Defaults.CUSTOM_MAPSET_UUID.toString())).setup().get();
        ListView maps = list.findViewById(ViewIds.map_list);
        assertEquals(1, maps.getAdapter().getCount());
        MapHead head = (MapHead) maps.getAdapter().getItem(0);
        assertEquals("Workshop", head.mapName);
        // launchMapEditor queues the editor intent on the list activity, and the test reads it
        // back as that activity's next started intent.
        MapManager.launchMapEditor(list, head.getUuid());
        MapActivity_ reopened = Robolectric.buildActivity(MapActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Tile mirror = reopened.currentMap.getTile(4, 3);
        assertEquals(TileType.MIRROR, mirror.getType());
        assertFalse(mirror.marked);
        assertTrue(mirror.reflective);
        assertEquals(LaserColor.RED, ((ColoredTile) reopened.currentMap.getTile(0, 0)).getColor());
        // A new map already holds a LAZOR at (1,0). aTileIsDeletedFromItsSettings deletes that
        // tile.
        assertEquals(TileType.LAZOR, reopened.currentMap.getTile(1, 0).getType());

        // The play button switches the same activity from EDIT to PLAYING.
        reopened.findViewById(ViewIds.playButton).performClick();
        assertEquals(MapMode.PLAYING, reopened.getMode());

        // Deleted from the list's context menu.
        final View row = maps.getAdapter().getView(0, null, maps);
        // The delete handler reads the row from getMenuInfo, so the item is given an
        // AdapterContextMenuInfo for position 0. The map then leaves both the adapter and the maps
        // table.
        list.onContextItemSelected(new RoboMenuItem(ViewIds.delete_map) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        });
        assertEquals(0, maps.getAdapter().getCount());
        assertNull(AppConfig.sessionState.findByUuid(head.getUuid().toString(), "maps"));
    }

    @Test
    public void aTileIsDeletedFromItsSettings() {
        // Delete hides the settings panel and empties the cell, both in the live map and in the
        // copy read fresh from sessionState.
        MapConfigurationActivity config = configure("Bare", "6", "7");
        MapActivity_ activity = Robolectric.buildActivity(MapActivity_.class, shadowOf(config).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        longPress(activity, 1, 0);
        activity.findViewById(ViewIds.deleteTileButton).performClick();
        assertEquals(View.GONE, activity.tileSettings.getVisibility());
        assertEquals(TileType.EMPTY, activity.currentMap.getTile(1, 0).getType());
        assertEquals(TileType.EMPTY, AppConfig.sessionState.getMap(activity.currentMap.getUuid()).getTile(1, 0).getType());
    }

    @Test
    public void badDimensionsAreRefusedAndTheScreenStays() {
        // The cases are 1 by 1 (both values 1), 21 (over 20), and "x" (not a number). Each gets
        // the same toast, keeps the screen open and starts nothing.
        for (String[] size : new String[][] {{"1", "1"}, {"21", "5"}, {"6", "x"}}) {
            MapConfigurationActivity config = configure("Odd", size[0], size[1]);
            assertEquals("Rows and columns must be numbers from 1 to 20, and not both 1.", ShadowToast.getTextOfLatestToast());
            assertFalse(config.isFinishing());
            assertNull(shadowOf(config).getNextStartedActivity());
        }
        // None of the refused attempts saved a map into the custom pack.
        assertEquals(0, MapManager.findMapSet(Defaults.CUSTOM_MAPSET_UUID).getMapHeads().size());
    }
}
