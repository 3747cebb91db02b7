/*
 * Dialog button handler that holds its MapListActivity but does nothing of its own when a button
 * is pressed.
 */
package info.tmouse.tmlazor.core;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  final MapListActivity activity;
  
  DialogDismissListener(MapListActivity parent) {
    activity = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
