package info.tmouse.tmlazor.core;

/**
 * The animation resource ids that core uses, under the names it uses.
 */
public final class AnimIds {
    public static final int fade = R.anim.fade;
}
