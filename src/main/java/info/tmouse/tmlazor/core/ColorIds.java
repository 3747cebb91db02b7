package info.tmouse.tmlazor.core;

/**
 * The colour resource ids that core uses, under the names it uses.
 */
public final class ColorIds {
    public static final int listBackground = R.color.listBackground;
}
