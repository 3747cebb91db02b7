/*
 * Click handler that logs a verbose trace and tells the owning map activity to slide its win panel
 * out.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class DeactivateClickListener implements View.OnClickListener {

    final MapActivity activity;

    DeactivateClickListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Log2.logVerboseTrace();
        // False selects the hide direction for the win panel.
        activity.slideWinPanel(false);
    }
}
