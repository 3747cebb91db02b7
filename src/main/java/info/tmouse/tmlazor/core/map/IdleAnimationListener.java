/*
 * Animation listener whose start, repeat and end callbacks all do nothing, so attaching it leaves
 * an animation's effects entirely to the animation itself.
 */
package info.tmouse.tmlazor.core.map;

import android.view.animation.Animation;

final class IdleAnimationListener implements Animation.AnimationListener {

  final MapActivity activity;

  IdleAnimationListener(MapActivity activity) {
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
    // Do nothing.
  }

}
