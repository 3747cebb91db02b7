package info.tmouse.music;

/**
 * Where a track is read from: a file in the music folder, or a resource bundled with the app.
 */
public enum TrackSource {
    SDCARD, RAW
}
