/*
 * Tests the music player through its singleton: the start with the theme, tracks added from
 * descriptor files in the music folder, turning a track off in the track list screen, and moving
 * on when a track ends. player() reads the private MediaPlayer by reflection so tests can ask
 * whether sound is really playing. recordStarts() registers a listener that collects track names
 * as tracks start, so it must be called before the actions whose starts a test wants to see.
 */
package info.tmouse.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;

import info.tmouse.tlazor.App;
import info.tmouse.tmlazor.core.util.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme and the player's own tracks; every data source plays for two seconds (TestApp).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    static MediaPlayer player() throws Exception {
        // getDeclaredField finds the field whatever its access; it throws NoSuchFieldException if
        // MusicPlayer has no field named "player".
        Field field = MusicPlayer.class.getDeclaredField("player");
        // Without this, get() throws IllegalAccessException on a non-public field.
        field.setAccessible(true);
        return (MediaPlayer) field.get(MusicPlayer.getInstance());
    }

    /**
     * Writes one file with the given name and text into the music folder, replacing any file of
     * that name; mkdirs creates the folder on first use and does nothing if it exists.
     */
    static void descriptor(String file, String json) throws Exception {
        File folder = MusicPlayer.getMusicFolder();
        folder.mkdirs();
        Files.write(new File(folder, file).toPath(), json.getBytes("UTF-8"));
    }

    /** The names of the tracks that start from now on. */
    static List<String> recordStarts() {
        final List<String> started = new ArrayList<String>();
        // The listener is never removed, so it keeps collecting for the rest of the test.
        MusicPlayer.addListener(new TrackEventListener() {
            public void onTrackStarted(MusicTrack track) {
                started.add(track.name);
            }

            public void onTrackFinished(MusicTrack track) {
            }

            public void onTracksReloaded() {
            }
        });
        return started;
    }

    @Test
    public void theStartPlaysTheThemeUnlessMusicIsOff() throws Exception {
        // Robolectric runs the application's startup before each test, so the theme is already
        // current and playing here.
        assertEquals("TM.Lazor Theme", MusicPlayer.getInstance().currentTrack.name);
        assertTrue(player().isPlaying());

        // commit() writes synchronously, so the onCreate below already reads music as off.
        AppConfig.prefs.edit().putBoolean("PLAY_MUSIC", false).commit();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertNull(MusicPlayer.getInstance().currentTrack);
        assertFalse(player().isPlaying());
    }

    @Test
    public void descriptorsAddTracksAndATrackTurnedOffIsLeftOut() throws Exception {
        descriptor("alpha.json", "{\"name\": \"Alpha\", \"file\": \"alpha.ogg\"}");
        descriptor("beta.json", "{\"name\": \"Beta\", \"file\": \"beta.ogg\"}");
        // This file lacks its closing brace, and notes.txt has the wrong extension; the count of 3
        // below expects Alpha, Beta and the theme, so both must be skipped.
        descriptor("broken.json", "{\"name\": \"Broken\"");
        descriptor("notes.txt", "{\"name\": \"Notes\", \"file\": \"notes.ogg\"}");
        MusicPlayer.getInstance().loadTracks();

        TrackListActivity screen = Robolectric.buildActivity(TrackListActivity.class).setup().get();
        // The track list is taken as the first child of the content view.
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        // The index in screen.tracks is used as the list position, which holds only while the
        // adapter keeps that order.
        int alpha = screen.tracks.indexOf(MusicPlayer.getInstance().getTracks().get("Alpha"));
        assertTrue(list.isItemChecked(alpha));
        list.performItemClick(null, alpha, alpha);
        assertFalse(((MusicTrack) MusicPlayer.getInstance().getTracks().get("Alpha")).enabled);
        assertFalse(list.isItemChecked(alpha));

        List<String> started = recordStarts();
        // Clearing the playlist lets the playNext calls below pick from the tracks as they are
        // now, with Alpha off; four calls give room to reach both Beta and the theme.
        MusicPlayer.getInstance().playlist = null;
        for (int i = 0; i < 4; i++) {
            MusicPlayer.getInstance().playNext();
        }
        assertTrue(started.contains("Beta"));
        assertTrue(started.contains("TM.Lazor Theme"));
        assertFalse(started.contains("Alpha"));
    }

    @Test
    public void aFinishedTrackMovesToTheNextOne() throws Exception {
        List<String> started = recordStarts();
        // 2100 ms is just past one two-second track, so exactly one track ends and one new track
        // starts, and the listener only sees that new start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, started.size());
        assertTrue(player().isPlaying());
    }
}
