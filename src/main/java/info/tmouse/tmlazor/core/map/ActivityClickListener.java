/*
 * Click handler that logs a verbose trace and asks the owning MapActivity to slide its win panel,
 * passing true.
 */
package info.tmouse.tmlazor.core.map;

import android.view.View;

import info.tmouse.tmlazor.core.util.Log2;

final class ActivityClickListener implements View.OnClickListener {

  final MapActivity activity;

  ActivityClickListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Log2.logVerboseTrace();
    activity.slideWinPanel(true);
  }

}
