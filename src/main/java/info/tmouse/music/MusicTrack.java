package info.tmouse.music;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece of music; a disabled track is left out of the playlist.
 */
public final class MusicTrack {
    public String name = null;
    public Uri uri = null;
    public TrackSource source = TrackSource.SDCARD;
    public String fileName = null;
    public boolean enabled = true;

    public MusicTrack() {
    }

    /**
     * Reads a descriptor from the music folder: {"name": "...", "file": "..."}, the file being
     * beside the descriptor.
     */
    public MusicTrack(JSONObject json) throws JSONException {
        name = json.getString("name");
        fileName = json.getString("file");
        source = TrackSource.SDCARD;
    }

    @Override
    public String toString() {
        return name + " [" + source + (enabled ? "" : ", off") + "]";
    }
}
