package info.tmouse.tlazor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.MapSetsListActivity_;
import info.tmouse.tmlazor.core.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsThePacksOfAFreshDatabase() {
        MapSetsListActivity_ activity = Robolectric.buildActivity(MapSetsListActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(ViewIds.mapset_list);
        assertEquals(3, list.getAdapter().getCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(ViewIds.mapset_list_row_text);
        assertEquals("Mirrors", name.getText().toString());
        TextView desc = list.getChildAt(0).findViewById(ViewIds.mapSetDescription);
        assertEquals("0 / 3", desc.getText().toString());
        assertTrue(((TextView) activity.findViewById(ViewIds.title_text)).getText().length() > 0);
    }
}
