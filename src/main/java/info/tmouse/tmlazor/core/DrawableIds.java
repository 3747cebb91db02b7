package info.tmouse.tmlazor.core;

/**
 * The drawable resource ids that core uses, under the names it uses.
 */
public final class DrawableIds {
    public static final int BACKFIRE = R.drawable.backfire;
    public static final int BACKFIRE_FIRING = R.drawable.backfire_firing;
    public static final int BLOCK = R.drawable.block;
    public static final int CLONE = R.drawable.clone;
    public static final int completed = R.drawable.completed;
    public static final int completedLogo = R.drawable.completed_logo;
    public static final int crosshair = R.drawable.crosshair;
    public static final int CROSSROADS = R.drawable.crossroads;
    public static final int dualArm = R.drawable.dual_arm;
    public static final int dualArmFirstHit = R.drawable.dual_arm_first_hit;
    public static final int dualArmSecondHit = R.drawable.dual_arm_second_hit;
    public static final int mirror = R.drawable.mirror;
    public static final int mirrorDual = R.drawable.mirror_dual;
    public static final int notCompleted = R.drawable.not_completed;
    public static final int oneWay = R.drawable.one_way;
    public static final int pass = R.drawable.pass;
    public static final int prism = R.drawable.prism;
    public static final int prismM = R.drawable.prism_m;
    public static final int refocuser = R.drawable.refocuser;
    public static final int splitterT = R.drawable.splitter_t;
    public static final int splitterY = R.drawable.splitter_y;
    public static final int twoWay = R.drawable.two_way;
    public static final int unlocked = R.drawable.unlocked;
}
