package info.tmouse.music;

import android.media.MediaPlayer;

final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    final MusicPlayer owner;

    MediaInfoListener(MusicPlayer instance) {
        owner = instance;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        Logger2.logVerbose("TMMusic", "MusicPlayer info. What=" + what + " extra=" + extra);
        return false;
    }
}
