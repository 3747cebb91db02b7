/*
 * Shows each map set of MapSetsListActivity as a list row with its name, a count text, a progress
 * bar and status icons. Online, the row shows the total map count and marks sets already stored
 * locally. Offline, it shows completed against total maps and marks completed and unlocked sets,
 * with dark mode switching how the unlocked state is drawn.
 */
package info.tmouse.tmlazor.core;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.tmouse.tmlazor.core.map.MapManager;
import info.tmouse.tmlazor.core.map.MapSet;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

/**
 * Class MapSetsListAdapter implements base adapter into list, visualising mapset
 */
final class MapSetsListAdapter extends ArrayAdapter {

	final MapSetsListActivity mapSetsActivity;

	/**
	 * INITIALIZATION
	 * 
	 * @param activity
	 */
	MapSetsListAdapter(final MapSetsListActivity activity) {
		super (activity, activity.itemLayoutId, activity.mapSets);
		mapSetsActivity = activity;
	}// maps list

	/**
	 * Visualizes item with mapset
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(
			final int position,
			final View convertView,
			final ViewGroup parent) {
		final MapSet ms = (MapSet) mapSetsActivity.mapSets.get (position);
		View rowView;
		// Every call inflates a fresh row and ignores convertView. Any icon not set below
		// therefore keeps its layout default, and nothing carries over from another set.
		rowView = mapSetsActivity.getLayoutInflater().inflate(
				mapSetsActivity.itemLayoutId, parent, false);
		final TextView tvName =
				(TextView) rowView.findViewById(mapSetsActivity.nameViewId);
		final Typeface tf = AppConfig.primaryTypeface;
		if (tf != null) {
			tvName.setTypeface (tf);
		}

		tvName.setText (ms.getName());

		final TextView tv =
				(TextView) rowView.findViewById(ViewIds.mapSetDescription);
		// The progress bar is looked up only when the description view exists, so a layout with a
		// description must also contain the progress bar. Without a description the row shows just
		// the name and an error is logged.
		if (tv != null) {
			final int totalMaps = ms.getMapsCount();
			final ProgressBar pb =
					(ProgressBar) rowView.findViewById(ViewIds.mapSetProgress);
			pb.setMax (totalMaps);
			String descText;
			// Online, max and secondary progress are both the total, so the bar shows full. The
			// completed icon marks sets that MapManager reports as already in the database.
			if (mapSetsActivity.online) {
				pb.setSecondaryProgress (totalMaps);
				descText = mapSetsActivity.getString(StringIds.mapSetMapsCount,
						Integer.valueOf(totalMaps));
				tv.setText (descText);
				if (MapManager.isMapSetInDb(ms.getUuid())) {
					((ImageView) rowView.findViewById(ViewIds.mapSetStatusIcon))
							.setImageResource(DrawableIds.completed);
				}
			} else {
				// For 3 of 12 maps the text is "3 / 12" and secondary progress is 3. Primary
				// progress is set only when all 12 are done.
				final int completedCount = ms.getCompletedCount();
				descText = completedCount + " / " + totalMaps;
				tv.setText (descText);

				pb.setSecondaryProgress (completedCount);
				if (completedCount == totalMaps) {
					((ImageView) rowView.findViewById(ViewIds.mapSetStatusIcon))
							.setImageResource(DrawableIds.completed);
					pb.setProgress (completedCount);
				}

				// This branch runs only offline, so the online check always holds here. In dark
				// mode a separate unlocked icon is shown or hidden. In light mode the status icon
				// gets the unlocked image only for unlocked sets not yet complete, so the
				// completed image is never replaced.
				if (AppConfig.darkMode) {
					if (!ms.isLocked() && !mapSetsActivity.online) {
						((ImageView) rowView.findViewById (ViewIds.mapSetUnlockedIcon)).setVisibility (View.VISIBLE);
					} else {
						((ImageView) rowView.findViewById (ViewIds.mapSetUnlockedIcon)).setVisibility (View.GONE);
					}
				} else {
					if (!ms.isLocked() && completedCount != totalMaps) {
						((ImageView) rowView.findViewById(ViewIds.mapSetStatusIcon))
								.setImageResource(DrawableIds.unlocked);
					}
				}
			}

		} else {
			Log2.logError();
		}
		return rowView;
	}// getView

}// class
