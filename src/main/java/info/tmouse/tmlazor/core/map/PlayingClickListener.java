/*
 * Click handler that logs a verbose trace and switches the owning map activity into PLAYING mode.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class PlayingClickListener implements View.OnClickListener {

    final MapActivity activity;

    PlayingClickListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Log2.logVerboseTrace();
        // Switching the mode is the handler's only effect on the activity's state.
        activity.setMode(MapMode.PLAYING);
    }
}
