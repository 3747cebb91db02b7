/*
 * Sets up process-wide state when the application starts. It fills AppConfig's context, inflater,
 * session database and preferences, then installs the menu, screen and map handlers, the music
 * player and the tile factory. It also reads the version and language and starts OpenFeintLauncher
 * when that is enabled. As a TrackEventListener, it responds to each track reload by adding the
 * built-in theme track from a raw resource.
 */
package info.tmouse.tlazor;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;

import info.tmouse.music.MusicPlayer;
import info.tmouse.music.MusicTrack;
import info.tmouse.music.TrackEventListener;
import info.tmouse.music.TrackSource;
import info.tmouse.tmlazor.core.AppInfo;
import info.tmouse.tmlazor.core.MapDatabase;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileView;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;
import info.tmouse.tmlazor.core.util.OpenFeintLauncher;

import java.util.Locale;

public class App extends Application implements TrackEventListener {

	@Override
	public void onCreate() {
		super.onCreate();

		AppConfig.darkMode = false;
		// Set first because the inflater, database and preferences below are all obtained through
		// this context.
		AppConfig.appContext = getApplicationContext();

		AppConfig.layoutInflater = (LayoutInflater) AppConfig.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		AppConfig.sessionState = new MapDatabase(AppConfig.appContext, "lazor");
		AppConfig.prefs = PreferenceManager.getDefaultSharedPreferences(AppConfig.appContext);

		AppConfig.loadPreferences();

		// SETTING UP INTERFACE HANDLERS
		AppConfig.setMenuItemHandler(new MainMenuHandler());
		AppConfig.setScreenListener(new TutorialLauncher());
		AppConfig.setMapListener(new AchievementListener());

		// INITIALIZING THE MUSIC PLAYER
		AppConfig.setMusicPlayer(MusicPlayer.getInstance());
		// Registered before setPlaying on purpose: with playing on, setPlaying reaches playNext,
		// which loads the track folder and fires onTracksReloaded. The theme is therefore in the
		// map before the first playlist is shuffled.
		MusicPlayer.addListener(this);
		AppConfig.getMusicPlayer().setPlaying(AppConfig.playMusic);

		// SETTING UP THE TILE FACTORY
		Tile.setFactory(new DefaultTileFactory());
		TileView.reset();
		
		// READING SOME APP INFO
		try {
			PackageInfo packageinfo = AppConfig.appContext.getPackageManager().getPackageInfo(AppConfig.appContext.getPackageName(), 0);
			AppInfo.version = packageinfo.versionName;
		    AppInfo.language = Locale.getDefault().getLanguage();
		    Log2.logVerbose();
		} catch (Exception e) {
			Log2.logError();
		} 
		
		Log2.logVerbose();
		OpenFeintLauncher.configure(AchievementListener.LOG_TAG, AchievementListener.APP_ID,
				AchievementListener.APP_KEY, AchievementListener.APP_SECRET);
		// The launcher is always configured but started only when enabled; a failing start is
		// logged and does not stop app startup.
		if (AppConfig.openFeintEnabled) {
			try {
				OpenFeintLauncher.start();
			} catch (Exception e) {
				Log2.logErrorTrace();
			}
		}
		AppConfig.getMapListener().checkDailyStreak();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log2.logError();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		AppConfig.layoutInflater = null;
		AppConfig.appContext = null;
	}

	@Override
	public void onTrackFinished(MusicTrack track) {
	}

	@Override
	public void onTrackStarted(MusicTrack track) {
	}

	@Override
	public void onTracksReloaded() {
		Log2.logVerboseTrace();
		MusicTrack mainTheme = new MusicTrack();
		mainTheme.uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.main_theme);
		mainTheme.name = "TM.Lazor Theme";
		mainTheme.source = TrackSource.RAW;
		mainTheme.fileName = "main_theme.mp3";
		// Runs on every reload because loadTracks replaces the whole map, which would otherwise
		// lose this track.
		MusicPlayer.getInstance().addTrack(mainTheme);
	}
}
