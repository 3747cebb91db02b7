package info.tmouse.tmlazor.core.map;

import android.util.Log;

/**
 * Auxiliary {@link Runnable} that executes {@link MapActivity_#saveCurrentMapNow()}
 * and logs any {@link RuntimeException} it throws.
 */
final class SafeRunnable implements Runnable {
	/** The {@link MapActivity_} for which {@link MapActivity_#saveCurrentMapNow()}
	 * should be executed. */
	final MapActivity_ activity;

	/** Constructor.
	 * @param activity The {@link MapActivity_} for which {@link MapActivity_#saveCurrentMapNow()}
	 * will be executed. */
	SafeRunnable(MapActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// A RuntimeException is logged and not thrown again, so the thread that posted this
			// keeps running; checked errors cannot occur here.
			this.activity.saveCurrentMapNow();
		} catch(RuntimeException e) {
			Log.e("MapActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
