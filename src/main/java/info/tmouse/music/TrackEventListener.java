package info.tmouse.music;

/**
 * Told what the music player does.
 * @see MusicPlayer#addListener(TrackEventListener)
 */
public interface TrackEventListener {
    public void onTrackStarted(MusicTrack track);

    public void onTrackFinished(MusicTrack track);

    public void onTracksReloaded();
}
