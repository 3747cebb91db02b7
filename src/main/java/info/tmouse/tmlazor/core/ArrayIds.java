package info.tmouse.tmlazor.core;

/**
 * The array resource ids that core uses, under the names it uses.
 */
public final class ArrayIds {
    public static final int difficulties = R.array.difficulties;
    public static final int difficultyLevels = R.array.difficultyLevels;
}
