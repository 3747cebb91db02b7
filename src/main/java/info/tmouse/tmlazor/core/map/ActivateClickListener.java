/*
 * Click handler that logs a verbose trace and asks the owning map activity to slide its side panel
 * in.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class ActivateClickListener implements View.OnClickListener {

    final MapActivity activity;

    ActivateClickListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Log2.logVerboseTrace();
        // Passing true selects the slide-in direction.
        activity.slideSidePanel(true);
    }

}
