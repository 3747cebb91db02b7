/*
 * Click handler for the map configuration screen's cancel button; it finishes the activity without
 * calling saveConfiguration, so nothing is saved.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class CancelButtonListener implements View.OnClickListener {
    final MapConfigurationActivity activity;

    CancelButtonListener(MapConfigurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Log2.logVerbose();
        activity.finish();
    }
}
