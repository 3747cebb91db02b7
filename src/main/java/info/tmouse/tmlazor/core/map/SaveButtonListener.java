/*
 * Save handler for the map configuration screen. It runs saveConfiguration, which shows its own
 * error toast, and stays on the screen when that returns false. After a successful save, it opens
 * the editor for a newly created map or the map list for the activity's map set, then finishes the
 * configuration screen.
 */
package info.tmouse.tmlazor.core.map;

import android.content.Intent;
import android.view.View;

import info.tmouse.tmlazor.core.MapListActivity;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

final class SaveButtonListener implements View.OnClickListener {
    final MapConfigurationActivity activity;

    SaveButtonListener(MapConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Save and exit
        Boolean saved = activity.saveConfiguration();

        if (saved ==false) {
            Log2.logError();
            return;
        }

        if (activity.name != null) {
            Log2.logVerbose();
            MapManager.invalidateCache();
            // Launch the map interface immediately
            MapManager.launchMapEditor(activity, activity.map.getUuid());
        } else {
            Log2.logVerbose();

            // Start the map list activity, passing the map set UUID as a parameter
            Intent myIntent = new Intent(AppConfig.appContext, MapListActivity.class);
            // Uses the activity's mapSetUuid, not the saved map's parent.
            myIntent.putExtra("tlaser.MAPSET_UUID", activity.mapSetUuid.toString());
            activity.startActivity(myIntent);
        }

        activity.finish();
    }
}
