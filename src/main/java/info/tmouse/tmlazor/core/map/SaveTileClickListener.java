/*
 * Handles the save button for the tile being configured. It copies the checkbox states, and for
 * layered tiles the spinner color, onto that tile. It then persists the map and redraws it.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.element.ColoredTile;
import info.tmouse.tmlazor.core.util.Log2;

final class SaveTileClickListener implements View.OnClickListener {

    final MapActivity activity;

    /**
     * Listener to handle the "SAVE" button to commit the tile being configured
     */
    SaveTileClickListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        // With no tile under configuration the click is ignored.
        if (activity.configuringTile != null) {

            Log2.logDebug();

            // Update configuration
            activity.configuringTile.marked = ((CheckBox) activity.findViewById(ViewIds.markedCheckBox)).isChecked();
            activity.configuringTile.reflective = ((CheckBox) activity.findViewById(ViewIds.reflectiveCheckBox)).isChecked();
            // Only tiles whose layer is above zero are cast to ColoredTile and given a color, so
            // any such tile must be a ColoredTile.
            if (activity.configuringTile.getLayer() > 0) {
                final Spinner colorSpinner = (Spinner) activity.findViewById(ViewIds.colorSpinner);
                // The spinner position indexes LaserColor.values(), so the spinner entries must
                // follow enum declaration order; for example, position 2 picks the third constant.
                final int pos = colorSpinner.getSelectedItemPosition();
                ((ColoredTile) activity.configuringTile).setColor(LaserColor.values()[pos]);
            }

            // The edited tile is saved, then the views are rebuilt and the board is refreshed from
            // the updated state.
            activity.saveCurrentMap();
            activity.rebuildViews();
            activity.refreshBoard();
        }
    }
}
