package info.tmouse.tmlazor.core.map;

import android.view.View;

import java.util.UUID;

import info.tmouse.tmlazor.core.util.Log2;

final class NextMapClickListener2 implements View.OnClickListener {

    final MapActivity activity;

    NextMapClickListener2(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Log2.logVerboseTrace();

        Log2.logInfo();
        // The flag is set before the next map opens and this activity finishes, so teardown code
        // can tell it is leaving.
        activity.leavingActivity = true;

        final UUID mapSetUuid = activity.currentMap.getParentUuid();
        final UUID mapUuid = activity.currentMap.getUuid();
        // The current map's set and uuid are what MapManager uses to choose the next map.
        MapManager.openNextMap(activity, mapSetUuid, mapUuid);

        activity.finish();
    }

}
