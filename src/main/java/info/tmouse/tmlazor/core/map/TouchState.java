package info.tmouse.tmlazor.core.map;

/** Enumeration of the different states of touching the screen.
 * <br>{@link #SCREEN_IS_PRESSED} - User has pressed the screen.
 * <br>{@link #CANNOT_DRAG} - User has pressed the screen on a tile that cannot be dragged.
 * <br>{@link #DRAGGING} - User is currently dragging on the screen.
 * <br>{@link #CONFIGURING_TILE} - A long press has happened - the user is configuring a tile.
 * <br>{@link #IDLE} - User is not touching the screen.
 * @see MapActivity
 */
public enum TouchState {
	/** User is currently dragging on the screen. */
	DRAGGING,
	/** User has pressed the screen on a tile that cannot be dragged */
	CANNOT_DRAG,
	/** A long press has happened - the user is configuring a tile. */
	CONFIGURING_TILE,
	/** User has pressed the screen and is not moving their finger. */
	SCREEN_IS_PRESSED,
	/** User is not touching the screen. */
	IDLE
}
