package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

/**
 * Class PlayerActivity shows the player's game statistics
 * 
 */
public class PlayerActivity extends Activity {

	/**
	 * Set only by the Back key; onPause then skips pausing the music of the screen this one returns
	 * to.
	 */
	boolean backPressed = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration )
	 */
	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while filling the stats shows a toast instead of ending the activity, so the
		// screen may stay partly filled.
		try {
			setContentView(LayoutIds.playerStats);

			// fonts
			if (AppConfig.primaryTypeface != null) {
				((TextView) findViewById(ViewIds.title)).setTypeface(AppConfig.primaryTypeface);
			}
			if (AppConfig.primaryTypeface != null) {
				((TextView) findViewById(ViewIds.continueButton)).setTypeface(AppConfig.primaryTypeface);
			}

			// maps complete
			int mapsTotal = AppConfig.sessionState.countRows("maps");
			int uniqueCompletedMaps = GameStats.getUniqueCompletedMaps();

			// Once every map in the maps table is completed, the count is wrapped in stars, e.g.
			// "* 40 *".
			if (mapsTotal == uniqueCompletedMaps) {
				((TextView) findViewById(ViewIds.completedMapsValue)).setText("* " + uniqueCompletedMaps + " *");
			} else {
				((TextView) findViewById(ViewIds.completedMapsValue)).setText("" + uniqueCompletedMaps);
			}
			// Float division truncated to int, e.g. 7 of 40 maps gives 17. With no maps, 0/0 is
			// NaN and the cast gives 0.
			int percent = (int) (((float) uniqueCompletedMaps / (float) mapsTotal) * 100f);
			((TextView) findViewById(ViewIds.completedMapsLabel)).setText("maps completed (" + percent + "%)");

			// time
			((TextView) findViewById(ViewIds.timeSpent)).setText("" + GameStats.getTimeSpentText());

			// rotations
			((TextView) findViewById(ViewIds.rotations)).setText(String.format(//
					AppConfig.appContext.getString(StringIds.rotationsFormat), GameStats.getRotations()));

			// moves
			((TextView) findViewById(ViewIds.moves)).setText(String.format(//
					AppConfig.appContext.getString (StringIds.movesFormat),
					GameStats.getMoves()));

			// Continue button
			((Button) findViewById(ViewIds.continueButton)).setOnClickListener(new FinishOnClickListener(this));
		} catch (Exception ex) {
			AppConfig.showToast(AppConfig.appContext.getString(StringIds.statsLoadError));

			Log2.logError();
		}

	}

	/**
	 * Leaving through Continue counts as Back, so the music keeps playing.
	 */
	final void prepareToFinish() {
		backPressed = true;
	}

	@Override
	public boolean onKeyDown(
			int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving with Back keeps the music playing; any other pause pauses it.
		if (!backPressed) {
			AppConfig.getMusicPlayer().pause();
		}
	}

}
