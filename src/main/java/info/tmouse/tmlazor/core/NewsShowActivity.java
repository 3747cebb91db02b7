package info.tmouse.tmlazor.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * Activity showing a single news message passed in the intent extras.
 */
public class NewsShowActivity extends Activity {
	private String	message							= null;
	private String	title							= null;
	private String	link							= null;
	private String	timestamp						= null;

	/**
	 * Set by the Back key or the close button, so that onPause can tell leaving the news window
	 * apart from the app going to the background.
	 */
	boolean			backPressed						= false;

	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.newsShow);
		// blur what is behind the news window
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		// reset current info from intent
		Intent intent = getIntent();
		message = intent.getStringExtra("tlaser.INTENT_NEWS_TEXT");
		title = intent.getStringExtra("tlaser.INTENT_NEWS_TITLE");
		link = intent.getStringExtra("tlaser.INTENT_NEWS_LINK");
		timestamp = intent.getStringExtra("tlaser.INTENT_NEWS_TIMESTAMP");

		// Every extra may be missing from the intent; each null gets a default so no TextView is
		// handed null.
		if (title == null) {
			title = "Message";
		}
		if (message == null) {
			message = "No message.";
		}
		if (link == null) {
			link = "";
		}
		if (timestamp == null) {
			timestamp = "";
		}

		TextView tvTitle = (TextView) findViewById(ViewIds.title);
		TextView tvMessage = (TextView) findViewById(ViewIds.newsText);
		TextView tvLink = (TextView) findViewById(ViewIds.newsLink);
		TextView tvTimestamp = (TextView) findViewById(ViewIds.newsTimestamp);

		tvTitle.setText(title);
		tvMessage.setText(message);
		tvLink.setText(link);
		tvTimestamp.setText(timestamp);

		Button closeButton = (Button) findViewById(ViewIds.closeButton);
		closeButton.setOnClickListener(new NewsCloseListener(this));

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
		// A Back press or a close returns to the screen before, so the music plays on; any other
		// pause, such as the app going to the background, pauses it.
		if (!backPressed) {
			AppConfig.getMusicPlayer().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, so a Back press from an earlier visit cannot stop a later pause
		// from pausing the music.
		backPressed = false;
		AppConfig.getMusicPlayer().resume();
	}

}
