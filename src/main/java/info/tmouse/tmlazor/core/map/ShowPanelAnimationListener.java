/*
 * Animation callback for the side panel. When the show animation starts, it makes the panel
 * visible and installs the side table as its only child. The end and repeat callbacks do nothing.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.view.animation.Animation;

final class ShowPanelAnimationListener implements Animation.AnimationListener {

    final MapActivity activity;

    /**
     * Listener that shows the panel with the side table when the show animation starts.
     */
    ShowPanelAnimationListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // noop
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // noop
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        activity.sidePanel.setVisibility(View.VISIBLE);
        // Clearing first means sideTable is never added to a parent it already belongs to, which
        // Android rejects with an exception.
        this.activity.sidePanel.removeAllViews();
        this.activity.sidePanel.addView(activity.sideTable);
    }

}
