package info.tmouse.tmlazor.core;

import java.util.UUID;

/**
 * Told of the player's progress.
 * @see info.tmouse.tmlazor.core.util.AppConfig#setMapListener(MapListener)
 */
public interface MapListener {
    public void checkDailyStreak();

    public void onLevelReached(int level);

    public void onTimePlayed(long time);

    public void onMapsetCompleted(UUID uuid);

    public void onSolvedCountChanged(int solved);

    public void onMovesCountChanged(int moves);

    public void onRotationsCountChanged(int rotations);
}
