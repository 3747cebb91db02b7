/*
 * Shows one page of a numbered tutorial: four text views are filled from parallel string arrays,
 * and an animation is chosen by page number. The launching intent sets the starting page and can
 * hide the next and previous buttons. The shared music player is paused when the activity is left
 * any way other than the back key. It is resumed on return if music is on.
 */
package info.tmouse.tlazor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

public class TutorialActivity extends Activity {
	private final int layoutId = R.layout.tutorial;

	/**
	 * Pages are numbered from 1; showScreen turns the number into a 0-based array index.
	 */
	int currentScreen = 1;
	final int totalScreens = 11;

	private boolean navigationHidden = false;
	boolean backPressed = false;

	public TutorialActivity() {
	}

	/**
	 * Fills the texts for page p from index p - 1, then animates currentScreen rather than p, so
	 * currentScreen must be set first; any failure is only logged.
	 */
	final void showScreen(int p) {
		try {
			Log2.logDebug();
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			TextView tvAbove = (TextView) findViewById(R.id.tvTextAbove);
			TextView tvBelow = (TextView) findViewById(R.id.tvTextBelow);
			TextView tvFooter = (TextView) findViewById(R.id.tvFooter);
			tvTitle.setText(AppConfig.getStringArrayItem(R.array.tutorialTitleArray, p - 1));
			tvAbove.setText(AppConfig.getStringArrayItem(R.array.tutorialAboveArray, p - 1));
			tvBelow.setText(AppConfig.getStringArrayItem(R.array.tutorialBelowArray, p - 1));
			tvFooter.setText(AppConfig.getStringArrayItem(R.array.tutorialFooterArray, p - 1));
			startAnimation(currentScreen);
		} catch (Exception e) {
			Log2.logError();
		}
	}

	private void startAnimation(int p) {
		try {
			Log2.logDebug();
			ImageView imageView = (ImageView) findViewById(R.id.ivTutorialAnimation);
			imageView.setVisibility(View.VISIBLE);
			AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
			if (ad != null) {
				if (ad.isRunning()) {
					ad.stop();
				}
			}
			switch (p) {
			// default shares case 1, so pages without their own animation, such as 2 and 3, show
			// tutorial_anim_1.
			default:
			case 1:
				imageView.setBackgroundResource(R.anim.tutorial_anim_1);
				break;
			case 4:
				imageView.setBackgroundResource(R.anim.tutorial_anim_4);
				break;
			case 5:
				imageView.setBackgroundResource(R.anim.tutorial_anim_5);
				break;
			case 6:
				imageView.setBackgroundResource(R.anim.tutorial_anim_6);
				break;
			case 7:
				imageView.setBackgroundResource(R.anim.tutorial_anim_7);
				break;
			case 8:
				imageView.setBackgroundResource(R.anim.tutorial_anim_8);
				break;
			case 9:
				imageView.setBackgroundResource(R.anim.tutorial_anim_9);
				break;
			case 10:
				imageView.setBackgroundResource(R.anim.tutorial_anim_10);
				break;
			case 11:
				imageView.setBackgroundResource(R.anim.tutorial_anim_11);
				break;
			}
			// Fetched again because setBackgroundResource installs a new drawable; calling stop
			// and then start restarts it from the first frame.
			ad = (AnimationDrawable) imageView.getBackground();
			ad.stop();
			ad.start();
		} catch (Exception e) {
			Log2.logError();
		}

	}

	/**
	 * Marks the tutorial of the screen shown as completed, so no map offers it again.
	 */
	static void dismissTutorial(TutorialActivity activity) {
		ContentValues cv = new ContentValues();
		cv.put("completed", "true");
		// Matches the row whose id is the page number as text; for page 5 the filter is id = '5'.
		AppConfig.sessionState.getWritableDatabase().update("tutorials", cv, "id = ?",
				new String[] { String.valueOf(activity.currentScreen) });
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log2.logVerboseTrace();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log2.logVerboseTrace();
		super.onCreate(savedInstanceState);
		try {
			setContentView(layoutId);
			Intent intent = getIntent();
			// Defaults to 0 when the extra is absent, which showScreen turns into index -1.
			currentScreen = intent.getIntExtra("tlaser.INTENT_TUTORIAL_ID", 0);
			// Any non-null value hides navigation; only the presence of the extra is tested.
			if (intent.getStringExtra("tlaser.INTENT_TUTORIAL_DISABLE_NEXT_PREV") != null) {
				Log2.logDebug();
				navigationHidden = true;
			}

			Button btnCloseTutorial = (Button) findViewById(R.id.btnExitScreen);
			btnCloseTutorial.setOnClickListener(new CloseTutorialListener(this));

			Button btnNext = (Button) findViewById(R.id.btnNextScreen);
			btnNext.setOnClickListener(new NextPageListener(this));

			Button btnPrevious = (Button) findViewById(R.id.btnPreviousScreen);
			btnPrevious.setOnClickListener(new PreviousPageListener(this));

			if (navigationHidden) {
				((Button) findViewById(R.id.btnNextScreen)).setVisibility(View.GONE);
				((Button) findViewById(R.id.btnPreviousScreen)).setVisibility(View.GONE);
			} else {
				((Button) findViewById(R.id.btnNextScreen)).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btnPreviousScreen)).setVisibility(View.VISIBLE);
			}
			showScreen(currentScreen);
		} catch (Exception e) {
			Log2.logError();
		}

	}

	@Override
	protected void onDestroy() {
		Log2.logVerboseTrace();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log2.logVerboseTrace();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Records a back-key exit so that onPause leaves the music running.
			backPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		Log2.logVerboseTrace();
		try {
			super.onPause();
			// Music keeps playing when the activity is left through back; any other pause pauses
			// the shared player.
			if (!backPressed) {
				AppConfig.getMusicPlayer().pause();
			}
		} catch (Exception e) {
			Log2.logError();
		}
	}

	@Override
	protected void onResume() {

		Log2.logVerboseTrace();
		try {
			super.onResume();
			// Cleared here so a later pause not caused by the back key stops the music again.
			backPressed = false;
			if (AppConfig.playMusic) {
				// With the MusicPlayer installed by App, resume replays the current track, from
				// its start if it was paused.
				AppConfig.getMusicPlayer().resume();
			}
		} catch (Exception e) {
			Log2.logError();
		}
	}

	@Override
	protected void onStop() {
		Log2.logVerboseTrace();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log2.logVerboseTrace();
		super.onWindowFocusChanged(hasFocus);
		// The animation restarts whenever the window gains focus, which covers the first display
		// after onCreate and every return to this window.
		if (hasFocus) {
			try {
				startAnimation(currentScreen);
			} catch (Exception e) {
				Log2.logError();
			}
		}
	}
}
