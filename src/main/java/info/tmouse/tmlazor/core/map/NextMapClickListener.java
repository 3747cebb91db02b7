/*
 * Click handler on the MapSolvedActivity that logs the solved map's name, calls disableAdds and
 * finishes with RESULT_OK, which reports success to the activity that started it.
 */
package info.tmouse.tmlazor.core.map;

import static info.tmouse.music.Logger2.logInfo;

import android.app.Activity;
import android.view.View;

final class NextMapClickListener implements View.OnClickListener {

    final MapSolvedActivity activity;

    NextMapClickListener(MapSolvedActivity b) {
        this.activity = b;
    }

    @Override
    public final void onClick(View v) {
        logInfo("Map completed, loading next. Map: " + activity.mapName);
        activity.disableAdds();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
