/*
 * Animation listener that keeps a reference to a MapActivity and does nothing on any animation
 * event, for animations that need no follow-up action.
 */
package info.tmouse.tmlazor.core.map;

import android.view.animation.Animation;

final class NoopAnimationListener implements Animation.AnimationListener {
  final MapActivity activity;

  NoopAnimationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Do nothing here
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Do nothing here
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // Do nothing here
  }

}
