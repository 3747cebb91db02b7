/*
 * Results screen shown after a map is solved. onCreate blurs the window behind and wires the
 * next-map and back-to-map buttons. It then reads the map identity, moves, rotations and elapsed
 * time from the intent and fills the title, progress and stats labels. A back-key flag links
 * onKeyDown to onPause so that leaving with back keeps the music playing; onResume clears the flag
 * and resumes the music.
 */
package info.tmouse.tmlazor.core.map;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.UUID;

import info.tmouse.music.Logger2;
import info.tmouse.tmlazor.core.LayoutIds;
import info.tmouse.tmlazor.core.StringIds;
import info.tmouse.tmlazor.core.ViewIds;
import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * Activity screen displayed when a map is solved.
 * Param: String - map uuid string
 * Param: int    - count of moves
 * Param: int    - count of rotations
 * Param: long   - time taken (in milliseconds)
 */
public class MapSolvedActivity extends Activity {
    private int movesTaken;
    private int rotationsTaken;
    private long timeTaken;
    /**
     * Set by the back key and cleared on resume; while it is true, onPause leaves the music
     * running.
     */
    boolean backPressed = false;
    private UUID mapUuid = null;
    private UUID mapSetUuid = null;
    String mapName = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.mapSolved);

        // Blur whatever lies behind this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        // Set up click listeners
        ((Button) findViewById(ViewIds.nextMapButton)).setOnClickListener(new NextMapClickListener(this));
        ((Button) findViewById(ViewIds.backToMapButton)).setOnClickListener(new BackToMapClickListener(this));

        // Read the intent parameters -----------------------------------------
        Intent intent = getIntent();
        // Both UUID extras are required, since UUID.fromString throws on a missing or malformed
        // string; the counts and time default to 0 when absent.
        mapUuid       = UUID.fromString(intent.getStringExtra("INTENT_MAP_UUID"));
        mapSetUuid    = UUID.fromString(intent.getStringExtra("INTENT_MAPSET_UUID"));
        mapName       = intent.getStringExtra("INTENT_MAP_NAME");
        movesTaken    = intent.getIntExtra("INTENT_MOVES_TAKEN", 0);
        rotationsTaken = intent.getIntExtra("INTENT_ROTATIONS_TAKEN", 0);
        timeTaken       = intent.getLongExtra("INTENT_TIME_TAKEN", 0L);

        // Returning here leaves every label unset, though both buttons are already wired.
        if (mapName == null) {
            // Required parameter was not set - this shouldn't ever happen
            Logger2.logError("No map name passed");
            return;
        }

        TextView congratulationsLabel = (TextView) findViewById(ViewIds.congratulationsLabel);
        TextView mapNameHeading = (TextView) findViewById(ViewIds.mapNameHeading);
        TextView progressCountLabel = (TextView) findViewById(ViewIds.progressCountLabel);
        TextView statsLabel = (TextView) findViewById(ViewIds.statsLabel);

        // Set the correct font -----------------------------------------------
        if (AppConfig.primaryTypeface != null)
            ((TextView) findViewById(ViewIds.congratulationsLabel)).setTypeface(AppConfig.primaryTypeface);
        if (AppConfig.primaryTypeface != null)
            ((TextView) findViewById(ViewIds.mapNameHeading)).setTypeface(AppConfig.primaryTypeface);
        if (AppConfig.primaryTypeface != null)
            ((Button) findViewById(ViewIds.backToMapButton)).setTypeface(AppConfig.primaryTypeface);
        if (AppConfig.primaryTypeface != null)
            ((Button) findViewById(ViewIds.nextMapButton)).setTypeface(AppConfig.primaryTypeface);

        // Set up labels ------------------------------------------------------
        congratulationsLabel.setText(AppConfig.appContext.getString(StringIds.congratulations));
        mapNameHeading.setText(mapName);

        if (mapSetUuid != null) {
            // The completed count is refreshed before it is read, and the progress format receives
            // completed first, then total, e.g. (3, 10).
            MapSet set = MapManager.findMapSet(mapSetUuid);
            set.refreshCompletedCount();
            int totalMapsCount = set.getMapsCount();
            int completedMapsCount = set.getCompletedCount();
            progressCountLabel.setText(String.format(
                    AppConfig.appContext.getString(StringIds.progressFormat),
                    completedMapsCount, totalMapsCount));
        }

        // Arguments are moves, rotations and the duration text AppConfig builds from the
        // millisecond time.
        statsLabel.setText(String.format(
            AppConfig.appContext.getString(StringIds.statsFormat),
                movesTaken, rotationsTaken, AppConfig.formatDuration(timeTaken)
            ));
    }

    /**
     * Leaving this screen restarts the wait before the next interstitial ad.
     */
    final void disableAdds() {
        // Records the current wall-clock time in milliseconds.
        AppConfig.lastAdTime = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }

        // The key still goes to the default handling after the flag is recorded.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (backPressed == false) {
            AppConfig.getMusicPlayer().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressed = false;
        // Music resumes on every resume, including the first one after onCreate.
        AppConfig.getMusicPlayer().resume();
    }
}
