package info.tmouse.tmlazor.core;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * Class PreferencesActivity shows map preferences controls
 * 
 */
public class PreferencesActivity extends PreferenceActivity {
	private boolean backPressed = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}// onConfig

	@Override
	protected void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Debug mode loads a separate preference resource in place of the normal one.
		if (AppConfig.debugMode) {
			addPreferencesFromResource(XmlIds.preferencesDebug);
		} else {
			addPreferencesFromResource(XmlIds.preferences);
		}
		// set list background
		final ListView listView = getListView();
		// A transparent cache colour hint stops the list from painting its default cache colour
		// over the custom background while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(getResources().getColor(ColorIds.listBackground));
	}// onCreate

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
		// Preferences are reloaded on every pause, so changes apply as soon as the screen is left,
		// and music is switched on or off to match.
		AppConfig.loadPreferences();
		// toggle BG music
		AppConfig.getMusicPlayer().setPlaying(AppConfig.playMusic);

		// Unlike the other screens, Back resumes the music explicitly instead of merely leaving it
		// running.
		if (!backPressed) {
			AppConfig.getMusicPlayer().pause();
		} else {
			AppConfig.getMusicPlayer().resume();
		}

	}// onPause

}// class
