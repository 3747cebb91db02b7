/*
 * Animation callback for the side panel. When the hide animation ends, it sets the panel to GONE
 * and removes all of its children. The start and repeat callbacks do nothing.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener implements Animation.AnimationListener {

    final MapActivity activity;

    /**
     * Listener that removes the panel and view contents after the hide animation completes.
     */
    HidePanelAnimationListener(final MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.activity.sidePanel.setVisibility(View.GONE);
        // Clearing the children mirrors ShowPanelAnimationListener, which clears the panel again
        // and re-adds the side table when the next show animation starts.
        this.activity.sidePanel.removeAllViews();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // noop
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // noop
    }

}
