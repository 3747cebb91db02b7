/*
 * Animation listener tied to a MapActivity that hides the activity's win overlay once an animation
 * finishes, and ignores the start and repeat events.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;
import android.view.animation.Animation;

import info.tmouse.tmlazor.core.util.Log2;

final class HideViewAnimationListener implements Animation.AnimationListener {

  final MapActivity activity;

  HideViewAnimationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    Log2.logDebug();
    // GONE rather than INVISIBLE, so the hidden overlay also stops taking up layout space.
    activity.winOverlay.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // Don't care, no op.
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // Don't care, no op.
  }

}
