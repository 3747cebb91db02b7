/*
 * Logs each buffering-percentage report from the MediaPlayer at verbose level; the stored owner
 * reference is never read.
 */
package info.tmouse.music;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MusicPlayer owner;

    BufferingListener(MusicPlayer instance) {
        owner = instance;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
        Logger2.logVerbose("TMMusic", "Percent Buffered: " + percent);
    }
}
