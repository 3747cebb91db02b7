/*
 * Plays music one track at a time through a single MediaPlayer, which is created lazily and owned
 * by a process-wide singleton. Tracks come from JSON descriptors in a folder on external storage,
 * or are added by other code, and are kept in a map keyed by name. Enabled tracks are shuffled
 * into a playlist that playNext consumes from the front. playTrack resets, loads, prepares and
 * starts the player, then notifies every registered TrackEventListener. When a track ends, the
 * completion listener may call playNext again, which keeps playback going.
 */
package info.tmouse.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicPlayer implements PlayerControl {
    /**
     * Static and shared by all callers; listeners are notified in the order they were added, and
     * PlaybackCompletionListener also walks this list directly.
     */
    static ArrayList listeners = new ArrayList();

    static boolean musicPlayingEnabled = true;
    private static Context appContext;
    private static String musicFolderPath = "/TMMusic.tracks/";
    private static MusicPlayer instance = null;
    /**
     * Set by setPlaying; while false, playTrack only logs, and a finished track does not lead to
     * the next one.
     */
    boolean soundEnabled = true;
    MusicTrack currentTrack = null;
    private MediaPlayer player = null;

    private MusicPlayer() {
    }

    public static void addListener(TrackEventListener listener) {
        listeners.add(listener);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Creates the one instance on the first call; the constructor is private, so this is the only
     * way to get a MusicPlayer.
     */
    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /**
     * Loads a track and starts it from the beginning. A null track defers to playNext. Every
     * exception in loading, preparing, starting or notifying is caught and logged, so callers
     * never see a failure.
     */
    private void playTrack(MusicTrack track) {
        if (!soundEnabled) {
            Logger2.logInfo("TMMusic", "Sound is disabled, wont play track.");
        } else {
            try {
                if (track == null) {
                    Logger2.logWarn("TMMusic", "Requested to play a null Track, selecting new track from playlist.");
                    playNext();
                } else {
                    if (currentTrack != null) {
                        Logger2.logVerbose("TMMusic", "Current track is " + currentTrack + " Requested track is " + track + " isPlaying:" + getPlayer().isPlaying());
                        // Only an equal track that is actually playing is skipped; a paused one
                        // falls through and is reset, so it restarts from the start instead of
                        // continuing.
                        if (currentTrack.equals(track) && getPlayer().isPlaying()) {
                            Logger2.logVerbose("TMMusic", "Already playing this music = " + track);
                            return;
                        }
                    }
                    currentTrack = track;

                    Logger2.logVerbose("TMMusic", "Reseting MediaPlayer");
                    // MediaPlayer accepts a data source only in its idle state, so the player is
                    // reset before every load.
                    getPlayer().reset();

                    // SDCARD tracks name a file inside the music folder; a load failure is only
                    // logged here, and execution still goes on to prepare.
                    if (currentTrack.source == TrackSource.SDCARD) {
                        Logger2.logVerbose("TMMusic", "Loading track: " + currentTrack);
                        File musicFile = new File(getMusicFolder(), track.fileName);
                        Logger2.logVerbose("TMMusic", "Loading file: " + musicFile.getAbsolutePath());
                        try {
                            getPlayer().setDataSource(musicFile.getAbsolutePath());
                        } catch (Exception e) {
                            Logger2.logError("TMMusic", "Cannot load " + musicFile.getAbsolutePath());
                        }
                    }

                    if (currentTrack.source == TrackSource.RAW) {
                        Logger2.logVerbose("TMMusic", "Loading RAW track: " + currentTrack);
                        // RAW tracks are opened by URI through the static context, which must
                        // first be set through setAppContext or initialize.
                        getPlayer().setDataSource(appContext, currentTrack.uri);
                    }

                    Logger2.logVerbose("TMMusic", "Preparing");
                    getPlayer().prepare();
                    Logger2.logVerbose("TMMusic", "Starting music: " + currentTrack);
                    // Looping stays off so the completion listener fires at the end of each track
                    // and can move on to the next.
                    getPlayer().setLooping(false);
                    getPlayer().start();
                    Logger2.logVerbose("TMMusic", "Started music: " + currentTrack);
                    notifyTrackStarted(currentTrack);
                }
            } catch (Exception e) {
                Logger2.logError("TMMusic", "Error during playStart. EX:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private static void notifyTrackStarted(MusicTrack track) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            TrackEventListener listener = (TrackEventListener) it.next();
            listener.onTrackStarted(track);
        }
    }

    public static File getMusicFolder() {
        File f = null;
        try {
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + musicFolderPath);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logError("TMMusic", "Problem getting music folder");
        }
        return f;
    }

    /**
     * Builds the single MediaPlayer on first use and attaches five listeners, each given this
     * MusicPlayer; later calls reuse the same player.
     */
    private MediaPlayer getPlayer() {
        if (player == null) {
            MediaPlayer mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new PlayerErrorListener(this));
            mPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            mPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
            mPlayer.setOnInfoListener(new MediaInfoListener(this));
            player = mPlayer;
        }
        return player;
    }

    /**
     * The tracks are added in random order.
     */
    private void createPlaylist() {
        // Starts a fresh list each time, so tracks not yet played are dropped; disabled tracks
        // never enter it.
        Logger2.logVerbose("TMMusic", "Creating playlist");
        playlist = new ArrayList();
        Iterator it = getTracks().values().iterator();
        while (it.hasNext()) {
            MusicTrack track = (MusicTrack) it.next();
            if (track.enabled) {
                // Each enabled track is inserted at a random index among those already placed,
                // the end included; with three tracks placed, the new one lands at 0 to 3.
                int targetPos = 0;
                if (playlist.size() > 0) {
                    targetPos = FileUtils.randomUpTo(playlist.size());
                }
                playlist.add(targetPos, track);
            }
        }
        it = playlist.iterator();
        while (it.hasNext()) {
            Logger2.logVerbose("TMMusic", "Track on PlayList: " + it.next());
        }
    }

    private static void notifyTracksReloaded() {
        Logger2.logVerbose("TMMusic", "onTracksReloaded triggered");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            TrackEventListener listener = (TrackEventListener) it.next();
            listener.onTracksReloaded();
        }
    }

    /**
     * Shuffled queue of enabled tracks; it is null until the first playNext, and its head is
     * removed once handed to playTrack.
     */
    ArrayList playlist = null;
    boolean followPlaylist = true;

    @Override
    public final void resume() {
        Logger2.logVerbose("TMMusic", "Play");
        // A null currentTrack makes playTrack fall back to playNext; a paused track is reset and
        // replayed from its start.
        playTrack(currentTrack);
    }

    @Override
    public final void initialize(Context context) {
        appContext = context;
    }

    public final void addTrack(MusicTrack track) {
        Logger2.logInfo("TMMusic", "Adding external track: " + track);
        // Keyed by name, so a track whose name already exists replaces the old one.
        getTracks().put(track.name, track);
    }

    @Override
    public final void setPlaying(boolean playing) {
        Logger2.logDebug("Setting sound enabled to: " + playing);
        soundEnabled = playing;
        try {
            // Disabling pauses the player if it is playing; enabling while idle or paused calls
            // playNext, which moves to the next playlist track instead of resuming the current
            // one.
            if (!soundEnabled) {
                if (getPlayer().isPlaying()) {
                    getPlayer().pause();
                }
            }
            if (soundEnabled && !getPlayer().isPlaying()) {
                playNext();
            }
        } catch (IllegalStateException e) {
            Logger2.logDebug("Failed pausing track");
        }

    }

    @Override
    public final void pause() {
        try {
            if (getPlayer().isPlaying()) {
                Logger2.logVerbose("TMMusic", "Pausing.");
                getPlayer().pause();
            } else {
                Logger2.logVerbose("TMMusic", "Pausing. Not needed.");
            }
        } catch (IllegalStateException e) {
            Logger2.logError("TMMusic", "During Pause: " + e.getMessage());
        }
    }

    /**
     * Plays the head of the playlist, building the list on first use and rebuilding it once empty.
     * For example, two enabled tracks give a list of two; after both have played the list is
     * empty, and the next call reshuffles. With no enabled tracks, only a warning is logged.
     */
    public final void playNext() {
        Logger2.logVerbose("TMMusic", "");
        if (playlist == null) {
            Logger2.logVerbose("TMMusic", "PlayList = null, creating.");
            createPlaylist();
        }
        if (playlist.size() == 0) {
            Logger2.logVerbose("TMMusic", "PlayList empty, recreating.");
            createPlaylist();
        }
        if (playlist.size() == 0) {
            Logger2.logWarn("TMMusic", "No items on PlayList, cant play.");
        } else {
            Logger2.logVerbose("TMMusic", "Next Track is " + playlist.get(0));
            playTrack((MusicTrack) playlist.get(0));
            // Removed only after playTrack returns; because playTrack catches its own failures, a
            // track that fails to load is still dropped from the queue.
            playlist.remove(0);
        }
    }

    public final void loadTracks() {
        // Assigning the map before the loop lets getTracks below return it without recursing, and
        // it discards earlier entries, including ones added through addTrack.
        tracks = new HashMap();
        Logger2.logVerbose("TMMusic", "Loading");
        // listFiles returns null when the folder is missing or is not a readable directory.
        if (getMusicFolder().listFiles() == null) {
            Logger2.logWarn("TMMusic", "No Files on SD Card");
        } else {
            File[] files = getMusicFolder().listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only .json descriptors are read. Each becomes a MusicTrack keyed by its name, so
                // two descriptors with the same name keep whichever was listed last. A parse error
                // skips just that file.
                if (file.getName().endsWith(".json")) {
                    Logger2.logVerbose("TMMusic", "Found descriptor: " + file.getName());
                    try {
                        String fileContent = FileUtils.readFile(file);
                        JSONObject json = new JSONObject(fileContent);
                        MusicTrack track = new MusicTrack(json);
                        getTracks().put(track.name, track);
                        Logger2.logInfo("TMMusic", "MusicTrack: " + track);
                    } catch (JSONException e) {
                        Logger2.logError("TMMusic", "while parsing JSON of: " + file.getName());
                        Logger2.logError("TMMusic", "" + e.getMessage());
                    }
                }
            }
        }
        Logger2.logVerbose("TMMusic", "Loaded");
        // Fires even when no files were found; App uses this to put its built-in theme back into
        // the fresh map.
        notifyTracksReloaded();
    }


    private HashMap tracks = null;

    /**
     * The first call loads from the folder; afterwards, the same map is returned until loadTracks
     * replaces it.
     */
    final HashMap getTracks() {
        if (tracks == null) {
            Logger2.logVerbose("TMMusic", "Loading Tracks");
            loadTracks();
        }
        return tracks;
    }

    public final ArrayList getTrackList() {
        return new ArrayList(getTracks().values());
    }
}
