/*
 * Handles a tap on a row of the map list. It refreshes the list and shows an interstitial ad when
 * ads are enabled with type 2, then launches the map whose header sits at the tapped position.
 */
package info.tmouse.tmlazor.core;

import android.view.View;
import android.widget.AdapterView;

import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.util.AppConfig;

final class MapItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MapListActivity activity;   
  MapItemClickListener(MapListActivity parent)
  {     
    activity = parent;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    activity.refreshList();
   
    if(AppConfig.adsEnabled && AppConfig.adsType == 2)
      AppConfig.showInterstitialAd(activity); 
    
    // The position indexes activity.maps after refreshList has run, so it relies on the refreshed
    // list keeping the same order.
    MapHead mh = (MapHead) activity.maps.get(position);
    MapManager.launchMap(activity, mh.getUuid());
  }       
}
