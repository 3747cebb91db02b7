/*
 * Animation listener that asks its MapActivity to refresh the board when an animation ends, and
 * ignores the start and repeat events.
 */
package info.tmouse.tmlazor.core.map;

import android.view.animation.Animation;

final class RestartAnimationListener implements Animation.AnimationListener {
  final MapActivity activity;

  RestartAnimationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Runs only once the animation has completed, so the refresh follows the whole visual
    // transition.
    activity.refreshBoard();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Do nothing.
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // Do nothing.
  }

}
