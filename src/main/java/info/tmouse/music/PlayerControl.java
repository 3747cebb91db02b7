package info.tmouse.music;

import android.content.Context;

/**
 * What the screens ask of the music player.
 */
public interface PlayerControl {
    /** Plays the current track again, or the next one when none is current. */
    public void resume();

    public void initialize(Context context);

    /** Turns music on or off. */
    public void setPlaying(boolean playing);

    /** Pauses the track that plays. */
    public void pause();
}
