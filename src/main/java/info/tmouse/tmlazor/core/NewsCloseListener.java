package info.tmouse.tmlazor.core;

import android.view.View;

/**
 * Class NewsCloseListener listens click on news close
 * 
 */
final class NewsCloseListener implements View.OnClickListener {

	final NewsShowActivity newsActivity;

	NewsCloseListener(final NewsShowActivity activity) {
		newsActivity = activity;
	}

	@Override
	public final void onClick(
			final View v) {
		// Closing counts as Back, so the pause that follows finish() leaves the music playing.
		newsActivity.backPressed = true;
		newsActivity.finish();
	}

}// class
