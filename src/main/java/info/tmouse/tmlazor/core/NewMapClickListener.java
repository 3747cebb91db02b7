/*
 * Click handler that refreshes the owning map list and then starts the activity described by the
 * intent from MapManager.createNewMapIntent.
 */
package info.tmouse.tmlazor.core;

import android.view.View;

import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.Log2;

final class NewMapClickListener
  implements View.OnClickListener
{
   NewMapClickListener(MapListActivity parent)
  {     
    activity = parent;
  }

  @Override
  public final void onClick(View view)
  {
    Log2.logDebug();
    activity.refreshList();
    activity.startActivity(MapManager.createNewMapIntent());
  }

  final MapListActivity activity; 
}
