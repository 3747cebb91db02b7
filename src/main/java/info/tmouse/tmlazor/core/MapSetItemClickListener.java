/*
 * Handles taps on the map set list of MapSetsListActivity. Online, it opens DownloadActivity_ with
 * the set's uuid and name. Offline, it checks two locks: the set's unlock level against the count
 * of unique completed maps, and completion of a parent set. A lock shows a toast and stops, except
 * in debug mode, where the toast shows and the list still opens. Otherwise MapListActivity is
 * started with the set uuid and the list adapter is told to refresh.
 */
package info.tmouse.tmlazor.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.UUID;

/**
 * Class MapSetItemClickListener ...
 * 
 * - decides, if map is locked and displays if it is - if it is open, launches
 * puzzles list for this mapset
 * 
 */
final class MapSetItemClickListener implements AdapterView.OnItemClickListener {

	final MapSetsListActivity mapSetsActivity;

	/**
	 * INITIALIZATION
	 * 
	 * @param activity
	 */
	MapSetItemClickListener(final MapSetsListActivity activity) {
		mapSetsActivity = activity;
	}

	/**
	 * 
	 * Method:
	 * 
	 * - launches maps list if unlocked - displays message otherwise
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 * android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(
			final AdapterView parent,
			final View view,
			final int position,
			final long id) {

		// The position indexes the activity's mapSets, the same list MapSetsListAdapter draws
		// from.
		final MapSet ms = (MapSet) mapSetsActivity.mapSets.get (position);

		final UUID uuid = ms.getUuid();

		final Intent i = new Intent();
		if (mapSetsActivity.online) {
			Log2.logInfo();

			mapSetsActivity.setupList();
			i.setClass(AppConfig.appContext, DownloadActivity_.class);

			i.putExtra("tlaser.MAPSET_UUID", uuid.toString());
			i.putExtra("tlaser.MAPSET_NAME", ms.getName());

			// start new activity
			Log2.logInfo();
			mapSetsActivity.startActivity (i);
		} else {
			boolean mapsLocked = false;
			// Locked when the unlock level exceeds the unique completed maps. With level 10 and 7
			// completed the set is locked; with 10 completed it opens.
			if (ms.getUnlockLevel() > GameStats.getUniqueCompletedMaps()) {
				mapsLocked = true;
			}
			boolean depMapSetLocked = false;
			// When a required map set is given and listed, it must be completed.
			if (ms.getParentUuid() != null) {
				// A parent uuid that findMapSet cannot resolve (null) does not lock the set.
				MapSet dms = MapManager.findMapSet (ms.getParentUuid());
				if (dms != null && !dms.isCompleted()) {
					depMapSetLocked = true;
				}
				// When both locks apply, one combined toast gives the level, the parent's name and
				// the completed count.
				if (mapsLocked && depMapSetLocked) {
					AppConfig.showToast(String.format(mapSetsActivity.getString(StringIds.mapSetLockedLevelAndSet),
							Integer.valueOf(ms.getUnlockLevel()), dms.getName(),
							Integer.valueOf(GameStats.getUniqueCompletedMaps())));

					if (!AppConfig.debugMode) {
						return;
					}
				} else if (depMapSetLocked) {
					AppConfig.showToast(String.format(mapSetsActivity.getString(StringIds.mapSetLockedSet),
							dms.getName()));
					if (!AppConfig.debugMode) {
						return;
					}
				}
			}

			// This level-only message is limited to cases without a parent lock, so each locked
			// tap shows exactly one toast.
			if (mapsLocked && !depMapSetLocked) {
				AppConfig.showToast(String.format(mapSetsActivity.getString(StringIds.mapSetLockedLevel),
						Integer.valueOf(ms.getUnlockLevel()),
						Integer.valueOf(GameStats.getUniqueCompletedMaps())));
				if (!AppConfig.debugMode) {
					return;
				}
			}

			Log2.logVerbose();

			Log2.logVerbose();

			mapSetsActivity.setupList();
			// A missing activity is only logged. The adapter refresh below still runs.
			try {
				i.setClass(AppConfig.appContext, MapListActivity.class);

				i.putExtra("tlaser.MAPSET_UUID", uuid.toString());

				// start new activity
				mapSetsActivity.startActivity (i);
			} catch (ActivityNotFoundException anfe) {
				Log2.logError();
				anfe.printStackTrace();
			}

			// Assumes the list view's adapter is a BaseAdapter. notifyDataSetChanged makes every
			// row be drawn again.
			final BaseAdapter adapter = (BaseAdapter) mapSetsActivity.listView.getAdapter ();
			adapter.notifyDataSetChanged();
		}

	}// method

}// class
