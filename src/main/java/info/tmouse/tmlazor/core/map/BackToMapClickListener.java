/*
 * Click handler on the MapSolvedActivity that calls disableAdds and then finishes the activity
 * with RESULT_CANCELED, which goes back to the activity that started it.
 */
package info.tmouse.tmlazor.core.map;

import static info.tmouse.music.Logger2.logDebug;

import android.app.Activity;
import android.view.View;

final class BackToMapClickListener implements View.OnClickListener {

    final MapSolvedActivity activity;

    BackToMapClickListener(MapSolvedActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        logDebug("Back to map screen.");
        activity.disableAdds();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
