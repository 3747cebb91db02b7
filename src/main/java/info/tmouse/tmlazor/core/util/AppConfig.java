/*
 * Holds process-wide settings and shared helpers as static fields, so every part of the app reads
 * and writes the same values without passing them around. appContext and prefs must be set before
 * any method that uses them, since the bitmap, string, toast, news and preference methods
 * dereference them. loadPreferences copies stored values over the defaults and picks the data
 * path. showMotd compares a fetched message id with the last stored one and opens the news screen
 * only for a newer id. showInterstitialAd allows at most one ad per minute, tracked through
 * lastAdTime.
 */
package info.tmouse.tmlazor.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.greystripe.android.sdk.GSSDK;

import info.tmouse.music.PlayerControl;
import info.tmouse.tmlazor.core.Defaults;
import info.tmouse.tmlazor.core.MapDatabase;
import info.tmouse.tmlazor.core.MapListener;
import info.tmouse.tmlazor.core.MapServer;
import info.tmouse.tmlazor.core.NewsShowActivity;
import info.tmouse.tmlazor.core.ScreenListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds configuration information for a session
 * Usage: set all the fields the main activity class
 *        for example, in onCreate()
 * Can later restore previous values from SharedPreferences
 */
public final class AppConfig {

	// GREYSTRIPE SDK
    public static GSSDK adSdk;
    // The time the last ad was shown, start with buffer period
    public static long lastAdTime = System.currentTimeMillis()+60000-15000;
    /**
     * Read by the grid layer's init to choose the background alpha, so changing it affects only
     * grid layers initialized afterwards.
     */
    public static boolean darkMode = false;
    // Enable Map Editor
    public static boolean mapEditorEnabled = false;
    public static boolean tlazorInstallBonusReceived = false;

    // Debug mode logs all preferences and switches to the dev path
    public static boolean debugMode = false;

    // Grid line options
    public static int gridLinesType = 2;

    // Tutorial options
    public static boolean tutorialEnabled = true;
    
    // Controls if ads are shown
    public static boolean adsEnabled = true;
    /**
     * Stored in preferences as a string and parsed to an int by loadPreferences.
     */
    public static int adsType = 1;
	public static boolean playMusic = true;
	public static boolean sfxEnabled = true;
	public static boolean animateLazorBeams = false;
	public static boolean sdkReady = false;
	public static boolean openFeintEnabled = false;
	public static boolean keepScreenOn = true;
	public static boolean installationMsgSent = false;
	public static String playerName = "Anon";
	private static PlayerControl musicPlayer = null;
	// Cache to store Bitmaps
    public static HashMap bitmapCache = new HashMap();
	/**
	 * Used by most helpers here to reach resources, start activities and show toasts.
	 */
	public static Context appContext = null;
	public static LayoutInflater layoutInflater = null;
	
    public static MapDatabase sessionState = null;
    // The map server client
    static MapServer mapServer = null;
    public static Random random = new Random();
    /**
     * Keys are the resource ids, boxed to Integer. The first call decodes the resource and later
     * calls return the same Bitmap. A null decode result is cached as well, so later calls return
     * null without trying again.
     */
    public static Bitmap loadBitmap(int resourceId) {
        if (!bitmapCache.containsKey(resourceId)) {
            Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resourceId);
            bitmapCache.put(resourceId, bitmap);
        }
        return (Bitmap)bitmapCache.get(resourceId);
    }
    /**
     * Lazily creates the single shared server; not synchronized, so first use should be on one
     * thread.
     */
    public static MapServer getMapServer() {
        if (mapServer == null) {
            mapServer = new MapServer();
        }
        return mapServer;
    }
    /**
     * Any failure, such as an index past the end of the array, is swallowed, and the initial empty
     * value is returned.
     */
    public static String getStringArrayItem(int arrayId, int index) {
        String item = "";
        try {
            item = appContext.getResources().getStringArray(arrayId)[index];
        }
        catch (Exception ex) {
            // NOOP
        }
        return item;
    }
    public static SharedPreferences prefs = null;
    /**
     * Parts that are zero are left out: 90061000 ms is 90061 s, giving "1d 1h 1m 1s", while
     * 3600000 ms gives "1h " with a trailing space and anything under one second gives "".
     */
    public static String formatDuration(long millis) {
		  String ret = "";
		  long seconds = millis / 1000;
		  int minutes = (int)(seconds / 60);
		  int hours = minutes / 60;
		  int days = hours / 24;
		  seconds = seconds % 60;
		  minutes = minutes % 60;
		  hours = hours % 24;
		  if (seconds > 0) {
		    ret = seconds + "s";
		  }
		  if (minutes > 0) {
		    ret = minutes + "m " + ret;
		  }
		  if (hours > 0) {
		    ret = hours + "h " + ret;
		  }
		  if (days > 0) {
		    ret = days + "d " + ret;
		  }
		  return ret;
    }
    /**
     * Holds the JSON text that showMotd parses; while it is null, showMotd does nothing.
     */
    public static String motdJson = null;
    public static boolean newsShown = false;
    public static Typeface primaryTypeface = null;
    public static Typeface secondaryTypeface = null;

    /**
     * Every one of the five keys must be present, because a missing key throws JSONException,
     * which is caught. A non-numeric id throws NumberFormatException, which is not caught here and
     * reaches the caller.
     */
    public static void showMotd(Activity activity) {
        Log2.logDebug();
        if (motdJson != null) {
            Log2.logDebug();
            try {
                JSONObject jso = new JSONObject(motdJson);
                String cfgId = jso.getString("id");
                int id = Integer.parseInt(cfgId);
                String title = jso.getString("title");
                String timestamp = jso.getString("timestamp");
                String text = jso.getString("text");
                String link = jso.getString("link");
                // This is read before the new id is stored below; otherwise the comparison would
                // always see equal ids.
                int lastMotdId = prefs.getInt("MOTD_LAST_ID", 0);
                Log2.logDebug();
                // Always update all values in preferences
                prefs.edit().putInt("MOTD_LAST_ID", id).commit();
                prefs.edit().putString("PREFS_MOTD_TEXT", text).commit();
                prefs.edit().putString("PREFS_MOTD_TIMESTAMP", timestamp).commit();
                prefs.edit().putString("PREFS_MOTD_TITLE", title).commit();
                prefs.edit().putString("PREFS_MOTD_LINK", link).commit();
                // With 4 stored and id 5 fetched, the news screen opens; when id 5 arrives again,
                // the stored 5 is not lower, so it does not.
                if (lastMotdId  < id) {
                    // new msg - send to user
                    Log2.logDebug();
                    openNewsActivity(activity, text, title, timestamp, link);
                } else {
                    Log2.logVerbose();
                    // No news today
                }
            } catch (JSONException e) {
                Log2.logError();
            }
        }        
    }
    public static void openNewsActivity(Activity activity, String text, String title,
            String timestamp, String link) {
        Log2.logDebug();
        Intent myIntent = new Intent();
        myIntent.setClass(appContext, NewsShowActivity.class);
        myIntent.putExtra("tlaser.INTENT_NEWS_TEXT", text);
        myIntent.putExtra("tlaser.INTENT_NEWS_TITLE", title);
        myIntent.putExtra("tlaser.INTENT_NEWS_TIMESTAMP", timestamp);
        myIntent.putExtra("tlaser.INTENT_NEWS_LINK", link);
        // A start from the application context rather than an activity requires the NEW_TASK flag
        // on Android.
        if (activity == null) {
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(myIntent);
        } else {
            activity.startActivity(myIntent);
        }
    }

    
    /*
     * Reference to the music player used or null if not used
     */
    public static void setMusicPlayer(PlayerControl musicPlayer) {
        AppConfig.musicPlayer = musicPlayer;
        // The player is initialized with appContext, so appContext must already be set, and
        // passing null throws here.
        musicPlayer.initialize(appContext);
    }

    /*
     * Reference to the menu item handler to use
     */
    private static MenuItemHandler menuItemHandler = null;
    public static void setMenuItemHandler(MenuItemHandler menuItemHandler) {
        AppConfig.menuItemHandler = menuItemHandler;
    }

    /*
     * Reference to the map listener
     */
    private static MapListener mapListener = null;
    public static void setMapListener(MapListener mapListener) {
        AppConfig.mapListener = mapListener;
    }
    /*
     * Reference to the screen listener
     */
    private static ScreenListener screenListener = null;
    public static void setScreenListener(ScreenListener screenListener) {
        AppConfig.screenListener = screenListener;
    }

    /**
     * Show a long "toast" message
     * @param text The message to display in the toast
     */
    public static void showToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }
    public static PlayerControl getMusicPlayer() {
        return musicPlayer;
    }
    /**
     * Show a long "toast" message
     * @param resourceId The message to display in the toast is set by a resource id
     */
    public static void showToastResource(int resourceId) {
        showToast(appContext.getResources().getText(resourceId).toString());
    }

    /**
     * Three checks in turn: the SDK exists, a minute has passed since the last ad, and an ad is
     * ready.
     */
    public static void showInterstitialAd(Activity activity) {
        if (adSdk == null) {
            // Greystripe ad not initialized yet - showInterstitialAd not available
            Log2.logVerboseTrace();
        } else if (AppConfig.lastAdTime+60000 > System.currentTimeMillis()) {
            Log2.logVerboseTrace();
        } else if (adSdk.isAdReady()) {
            adSdk.displayAd(activity);
            // The time is updated only when an ad is actually displayed; a skip or a not-ready ad
            // leaves it unchanged.
            AppConfig.lastAdTime = System.currentTimeMillis();
            Log2.logVerboseTrace();
        } else {
            Log2.logVerboseTrace();
        }
    }

    public static ScreenListener getScreenListener() {
        return screenListener;
    }
    public static MenuItemHandler getMenuItemHandler() {
        return menuItemHandler;
    }
    public static MapListener getMapListener() {
        return mapListener;
    }

    /**
     * Each stored value overrides the current field, and the field's value serves as the default
     * when the key is missing.
     */
    public static void loadPreferences() {
        Log2.logDebug();
        debugMode = prefs.getBoolean("DEBUG_MODE", debugMode);
        // Stored as a string such as "3", which gives 3; a non-numeric string throws
        // NumberFormatException.
        gridLinesType = Integer.parseInt(prefs.getString("GRID_LINES_TYPE", "2"));
        tutorialEnabled = prefs.getBoolean("TUTORIAL_ENABLED", tutorialEnabled);
        playerName = prefs.getString("PLAYER_NAME", playerName);
        adsEnabled = prefs.getBoolean("ADS_ENABLED", adsEnabled);
        adsType = Integer.parseInt(prefs.getString("ADS_TYPE", "1"));
        playMusic = prefs.getBoolean("PLAY_MUSIC", playMusic);
        animateLazorBeams = prefs.getBoolean("ANIMATE_LAZOR_BEAMS", animateLazorBeams);
        // The default here is false, not the current field value.
        openFeintEnabled = prefs.getBoolean("ENABLE_OPENFEINT", false);
        keepScreenOn = prefs.getBoolean("KEEP_SCREEN_ON", keepScreenOn);
        installationMsgSent = prefs.getBoolean("INSTALLATION_MSG_SENT", installationMsgSent);
        tlazorInstallBonusReceived = prefs.getBoolean("TLAZOR_INSTALL_BONUS_RECEIVED", tlazorInstallBonusReceived);
        mapEditorEnabled = prefs.getBoolean("MAP_EDITOR_ENABLED", mapEditorEnabled);

        // Reset on every call, so turning debug mode off returns to the base path instead of
        // keeping the "dev/" suffix.
        Defaults.currentPath = Defaults.basePath;
        if (debugMode) {
            // Show all preferences in debug mode
            Map<String,?> keys = prefs.getAll();
            for(String key : keys.keySet()) {
                String line = "Preference: " + key + " = " + keys.get(key).toString();
                Log2.logVerbose();
            }
            Defaults.currentPath = Defaults.basePath + "dev/";
        }
    }
}
