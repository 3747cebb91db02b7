/*
 * Cancel handler for tile configuration: when a tile is being configured, it resets that state
 * through MapActivity.resetConfiguringTile; otherwise the click does nothing.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class TileCancelListener implements View.OnClickListener {
    final MapActivity activity;

    TileCancelListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.configuringTile != null) {
            Log2.logDebug();

            // Done editing this tile - reset the field
            MapActivity.resetConfiguringTile(activity);
        }
    }
}
