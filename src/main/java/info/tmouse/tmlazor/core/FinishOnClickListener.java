/*
 * Click handler that closes the activity it was given: it calls that activity's prepareToFinish
 * first, then finish.
 */
package info.tmouse.tmlazor.core;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class FinishOnClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    FinishOnClickListener(PlayerActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View view) {
        Log2.logVerboseTrace();
        activity.prepareToFinish();
        activity.finish();
    }
}
