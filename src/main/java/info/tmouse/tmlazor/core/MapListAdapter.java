/*
 * Renders each map of the owning MapListActivity as a list row. The row shows the map name in the
 * activity's name view (with the primary typeface if set), a description built from difficulty and
 * grid size, and a completion icon. Rows are recycled through convertView, so every view the
 * method touches is set again on each call.
 */
package info.tmouse.tmlazor.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.map.MapHead;
import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * Class MapListAdapter is Adapter visualising some maps list
 * 
 */
final class MapListAdapter extends ArrayAdapter {

	final MapListActivity mapListActivity;

	// ---------------------------------------------------------------------------
	// LOGIC: CONSTRUCTORS
	// ---------------------------------------------------------------------------

	/**
	 * INITIALIZATION
	 * 
	 * @param activity activity which will visualise it
	 */
	MapListAdapter(final MapListActivity activity) {
		// getView indexes mapListActivity.maps directly, not the adapter's own items. It relies on
		// the list passed here being that same list.
		super (activity, activity.itemLayoutId, activity.maps);
		mapListActivity = activity;
	}// maps list adapter

	// ---------------------------------------------------------------------------
	// LOGIC: METHODS
	// ---------------------------------------------------------------------------

	/**
	 * Returns view of map
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(
			final int position,
			View convertView,
			final ViewGroup parent) {

		// Inflated with attachToRoot false because the ListView attaches the row itself. A
		// recycled convertView is reused as is.
		if (convertView == null) {
			convertView = mapListActivity.getLayoutInflater().inflate(
					mapListActivity.itemLayoutId, parent, false);
		}

		final MapHead currentMap = (MapHead) mapListActivity.maps.get (position);
		String descText;
		// Difficulty 0 means no label, and otherwise it indexes the difficulties string array. For
		// difficulty 2, 8 columns and 6 rows, the text is "<item 2>, 8x6". For difficulty 0 it is
		// just "8x6".
		if (currentMap.getDifficulty() != 0) {
			descText = AppConfig.getStringArrayItem(
					ArrayIds.difficulties, currentMap.getDifficulty())
					+ ", "
					+ currentMap.getCols()
					+ "x"
					+ currentMap.getRows();
		} else {
			descText = currentMap.getCols() + "x" + currentMap.getRows();
		}
		((TextView) convertView.findViewById(ViewIds.mapDescription)).setText (descText);
		((TextView) convertView.findViewById(mapListActivity.nameViewId)).setText (
				currentMap.mapName);

		if (AppConfig.primaryTypeface != null) {
			((TextView) convertView.findViewById(mapListActivity.nameViewId)).setTypeface(
					AppConfig.primaryTypeface);
		}

		// In dark mode the icon is only shown or hidden, and both branches set visibility, so a
		// recycled row cannot keep a stale state. In light mode the icon swaps between the
		// completed and not-completed images.
		if (AppConfig.darkMode) {
			if (currentMap.mapUserData.completed) {
				((ImageView) convertView.findViewById(ViewIds.mapStatusIcon))
						.setVisibility(View.VISIBLE);
			} else {
				((ImageView) convertView.findViewById(ViewIds.mapStatusIcon))
						.setVisibility(View.GONE);
			}
		} else {

			if (currentMap.mapUserData.completed) {
				((ImageView) convertView.findViewById(ViewIds.mapStatusIcon)).setImageResource(
						DrawableIds.completed);
			} else {
				((ImageView) convertView.findViewById(ViewIds.mapStatusIcon)).setImageResource(
						DrawableIds.notCompleted);
			}
		}

		return convertView;
	}// getView

}// class
