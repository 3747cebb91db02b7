package info.tmouse.tmlazor.core.map;

/** Enumeration representing the different states of the map activity.
 * @see MapOverlayView
 * @see MapActivity
 * @see MapActivity#getMode()
 * @see MapOverlayView#onDraw(android.graphics.Canvas)
 */
public enum MapMode {
	/** The map is being played. */
	PLAYING,
	/** The map has been solved. */
	MAP_COMPLETED,
	/** The map is being edited. */
	EDIT
}
