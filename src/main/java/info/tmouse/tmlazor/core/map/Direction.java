package info.tmouse.tmlazor.core.map;

/**
 * Map orientations represented by N, NE, E, SE, S, SW, W, NW
 */
public enum Direction {

    N (0, 0,   "n"),
    NE(1, 45,  "ne"),
    E (2, 90,  "e"),
    SE(3, 135, "se"),
    S (4, 180, "s"),
    SW(5, 225, "sw"),
    W (6, 270, "w"),
    NW(7, 315, "nw");

    private int index;
    private int degrees;
    private String label;

    private Direction(int index, int degrees, String label) {
        this.index   = index;
        this.degrees = degrees;
        this.label   = label;
    }

    /**
     * Rotate the provided Direction by the given number of 45 degree steps
     *
     * @param offset How many directions to advance by
     * @param from The Direction to start from
     * @return The rotated Direction
     */
    public static Direction rotate(int offset, Direction from) {

        // Adding 8 keeps the sum non-negative for offsets down to -8, so rotating N by -1 gives (0
        // - 1 + 8) % 8 = 7, NW; lower offsets can give a negative remainder and fall to the
        // default.
        final int i = (from.index + offset + 8) % 8;

        switch (i) {
            case 0 : return N;   // 8 not needed - modulo 8
            case 1 : return NE;
            case 2 : return E;
            case 3 : return SE;
            case 4 : return S;
            case 5 : return SW;
            case 6 : return W;
            case 7 : return NW;

            // Only reached by a negative remainder, which then returns N.
            default : return N;
        }
    }

    /**
     * Get the rotation in degrees that matches this Direction
     * @return The rotation in degrees
     */
    public final int getDegrees() {
        return degrees;
    }


    /**
     * Get the opposite Direction to the current instance
     * @return A Direction that is the 180 degree opposite to the current instance
     */
    public final Direction opposite() {
        switch (this) {
            case N  : return S;
            case NE : return SW;
            case E  : return W;
            case SE : return NW;
            case S  : return N;
            case SW : return NE;
            case W  : return E;
            case NW : return SE;

            // Unreachable, since every constant has a case above.
            default : return N;
        }
    }

    @Override
    public final String toString() {
        // Gives the lowercase label, such as "ne", not the constant name.
        return label;
    }

}
