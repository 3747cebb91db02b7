/*
 * Counterpart of the hiding listener: it makes the activity's win overlay visible when an
 * animation starts, and ignores the end and repeat events.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {

  final MapActivity activity;

  ShowViewAnimationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Do nothing.
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Do nothing.
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // Showing the overlay at the start lets it be seen while it animates in.
    activity.winOverlay.setVisibility(View.VISIBLE);
  }

}
