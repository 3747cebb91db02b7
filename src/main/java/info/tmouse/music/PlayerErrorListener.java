/*
 * Logs the MediaPlayer's error codes and resets the player to idle; returning false makes Android
 * call the completion listener next, which may start another track.
 */
package info.tmouse.music;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final MusicPlayer owner;

    PlayerErrorListener(MusicPlayer instance) {
        owner = instance;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        Logger2.logError("TMMusic", "MusicPlayer failed. What=" + what + " extra =" + extra + " Resetting mediaplayer.");
        player.reset();
        return false;
    }
}
