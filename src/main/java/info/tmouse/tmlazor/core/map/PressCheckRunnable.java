package info.tmouse.tmlazor.core.map;

import info.tmouse.tmlazor.core.util.Log2;

/** Auxiliary {@link Runnable} to detect long press actions on the map {@link android.view.View}.
 *
 */
final class PressCheckRunnable implements Runnable {
	/** The {@link MapActivity} for which the map view {@link #run} method
	 * will check for long press actions. */
	final MapActivity activity;

	/** Constructor.
	 * 
	 * @param activity The {@link MapActivity} for which the map view {@link #run} method
	 * will check for long press actions. */
	PressCheckRunnable(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Meant to run after a delay: a long press counts only if the touch is still down or
		// dragging and both tiles are set.
		if ((activity.touchState == TouchState.SCREEN_IS_PRESSED ||
				 activity.touchState == TouchState.DRAGGING) &&
			(activity.selectedTile != null && activity.targetTile != null)) {
			// Did the user press and hold on the same tile?
			if (activity.selectedTile == activity.targetTile) {
				// Long press on a tile (Dragging or not)
				Log2.logVerboseTrace();
				activity.onTileLongClick(activity.selectedTile);
			}
			else {
				// Have a selected and target (maybe drag start and current drag target)
				Log2.logVerboseTrace();
			}
		}
		else {
			// No valid long press detected, nothing to do
			Log2.logVerboseTrace();
		}
	}
}
