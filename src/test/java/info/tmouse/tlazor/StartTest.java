/*
 * Checks the launcher's list of map packs and the map list each pack opens, reading row texts by
 * view id. Rows exist only after the ListView is measured and laid out, so row() lays the list out
 * at 480 by 800 before taking a child. Opening a pack goes through a click, a run of the main
 * looper, and the next intent the pack screen started, which then builds the map list screen.
 */
package info.tmouse.tlazor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.MapListActivity;
import info.tmouse.tmlazor.core.MapSetsListActivity_;
import info.tmouse.tmlazor.core.ViewIds;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // getChildAt counts only the rows on screen, so the position equals the adapter position
        // only while the list is scrolled to the top.
        return list.getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theStartListsThePacksAndTheFirstPackOpensItsMaps() {
        MapSetsListActivity_ packs = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();
        ListView list = packs.findViewById(ViewIds.mapset_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Mirrors", text(row(list, 0), ViewIds.mapset_list_row_text));
        // "0 / 3" matches the three maps the Mirrors list shows below.
        assertEquals("0 / 3", text(row(list, 0), ViewIds.mapSetDescription));
        assertEquals("Colours", text(row(list, 1), ViewIds.mapset_list_row_text));

        // A null view is enough for the click; the intent is read only after the looper has run
        // the work the click queued.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(packs).getNextStartedActivity();
        MapListActivity maps = Robolectric.buildActivity(MapListActivity.class, opened).setup().get();
        assertEquals("Mirrors", ((TextView) maps.findViewById(ViewIds.title_text)).getText().toString());
        ListView mapList = maps.findViewById(ViewIds.map_list);
        assertEquals(3, mapList.getAdapter().getCount());
        assertEquals("First Light", text(row(mapList, 0), ViewIds.map_list_row_text));
        assertEquals("Easy, 5x5", text(row(mapList, 0), ViewIds.mapDescription));

        // The third pack, "My maps", opens an empty map list.
        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        MapListActivity custom = Robolectric.buildActivity(MapListActivity.class, shadowOf(packs).getNextStartedActivity()).setup().get();
        assertEquals("My maps", ((TextView) custom.findViewById(ViewIds.title_text)).getText().toString());
        assertEquals(0, ((ListView) custom.findViewById(ViewIds.map_list)).getAdapter().getCount());
    }

    @Test
    public void theMapListOfAMissingOrUnknownPackShowsTheError() {
        // One intent has no pack id and one has a freshly random one; both must show the same
        // error as the title.
        for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("tlaser.MAPSET_UUID", UUID.randomUUID().toString())}) {
            MapListActivity maps = Robolectric.buildActivity(MapListActivity.class, intent).setup().get();
            assertEquals("This map pack cannot be found.", ((TextView) maps.findViewById(ViewIds.title_text)).getText().toString());
        }
    }
}
