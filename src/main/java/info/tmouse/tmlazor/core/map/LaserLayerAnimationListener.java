/*
 * Animation listener that, once an animation ends, makes the activity's laser layer visible and,
 * when beam animation is enabled in the app config, starts a fresh pulse animation on it.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.view.animation.Animation;

import info.tmouse.tmlazor.core.util.AppConfig;

final class LaserLayerAnimationListener implements Animation.AnimationListener {
  final MapActivity activity;

  LaserLayerAnimationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    if (AppConfig.animateLazorBeams) {
      activity.laserLayer.startAnimation(MapActivity.createPulseAnimation());
    }
    // The layer is made visible whether or not pulsing is enabled.
    activity.laserLayer.setVisibility(View.VISIBLE);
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
