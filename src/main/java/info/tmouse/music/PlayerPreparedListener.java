/*
 * Only logs that the MediaPlayer reports being prepared; MusicPlayer starts playback itself after
 * its synchronous prepare call.
 */
package info.tmouse.music;

import android.media.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicPlayer owner;

    PlayerPreparedListener(MusicPlayer instance) {
        owner = instance;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        Logger2.logInfo("TMMusic", "MusicPlayer Prepared");
    }
}
