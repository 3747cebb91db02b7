package info.tmouse.tmlazor.core;

/**
 * LOCKED: not earned; UNLOCKED: earned and stored here; OF_UNLOCKED: also accepted by OpenFeint.
 */
public enum AchievementStatus {
    LOCKED, UNLOCKED, OF_UNLOCKED
}
