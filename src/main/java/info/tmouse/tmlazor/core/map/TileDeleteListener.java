package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class TileDeleteListener implements View.OnClickListener {
    final MapActivity activity;

    TileDeleteListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A click with no tile being configured does nothing.
        if (activity.configuringTile != null) {
            // Delete the tile from the board
            Log2.logInfo();

            // Delete the tile!
            MapActivity.deleteTile(activity, activity.configuringTile);
            // Done editing this tile - reset the field
            MapActivity.resetConfiguringTile(activity);

            // Redraw board
            activity.refreshBoard();
            activity.rebuildViews();
        }
    }
}
