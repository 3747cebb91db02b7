/*
 * Runs when the MediaPlayer reaches the end of a track, and also after an error that the error
 * listener reports as unhandled. It first tells every TrackEventListener which track finished. It
 * starts the next playlist track only if sound is on, musicPlayingEnabled is set and
 * followPlaylist is true; otherwise it logs which check stopped playback.
 */
package info.tmouse.music;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicPlayer owner;

    PlaybackCompletionListener(MusicPlayer instance) {
        owner = instance;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger2.logInfo("TMMusic", "MusicPlayer Completed playing.");
        MusicTrack currentTrack = MusicPlayer.getInstance().currentTrack;
        for (Object listener : MusicPlayer.listeners) {
            ((TrackEventListener) listener).onTrackFinished(currentTrack);
        }

        if (!owner.soundEnabled) {
            Logger2.logInfo("TMMusic", "Sound is disabled, not starting next track.");
        } else if (!MusicPlayer.musicPlayingEnabled) {
            Logger2.logInfo("TMMusic", "musicPlayingEnabled is disabled, not starting next track.");
        } else if (owner.followPlaylist) {
            Logger2.logInfo("TMMusic", "Starting next track.");
            owner.playNext();
        } else {
            Logger2.logInfo("TMMusic", "Playlist follow not enabled, stopping.");
            return;
        }
    }
}
