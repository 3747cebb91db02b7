package info.tmouse.tlazor;

import com.googlecode.androidannotations.api.BackgroundExecutor;

import info.tmouse.music.MusicPlayer;
import info.tmouse.tmlazor.core.GameStats;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, which Robolectric runs in place of App: every data source plays for two
 * seconds, background work runs at once, and the statics that App does not set start afresh for
 * each test.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Every data source reports a length of 2000 ms and a second value of 0, so media that the
        // tests never ship can still be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Background tasks run on the calling thread, so a test sees their results as soon as the
        // triggering call returns.
        BackgroundExecutor.setExecutor(Runnable::run);
        reset(GameStats.class, "completedMaps", -1);
        reset(GameStats.class, "uniqueCompletedMaps", -1);
        reset(GameStats.class, "timeSpentPlaying", -1L);
        reset(GameStats.class, "rotations", -1);
        reset(GameStats.class, "moves", -1);
        reset(MusicPlayer.class, "instance", null);
        // getInstance runs between the two resets, so whatever it puts into listeners is replaced
        // by an empty list before the test.
        MusicPlayer.getInstance();
        reset(MusicPlayer.class, "listeners", new java.util.ArrayList());
        AppConfig.debugMode = false;
        AppConfig.mapEditorEnabled = false;
        AppConfig.tutorialEnabled = true;
        AppConfig.playMusic = true;
        AppConfig.newsShown = false;
        AppConfig.motdJson = null;
        // The app starts only after every static above is set, so it reads these values and not
        // ones left by an earlier test.
        super.onCreate();
    }

    /**
     * This works only on static fields. A wrong name becomes an IllegalStateException, while a
     * value of the wrong type throws IllegalArgumentException unwrapped.
     */
    public static void reset(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
