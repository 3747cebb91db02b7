package info.tmouse.tmlazor.core;

/**
 * A cell of the board: row from the top, column from the left.
 */
public final class Coordinates {
    public int row;
    public int col;

    public Coordinates(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public String toString() {
        return "(" + row + "," + col + ")";
    }
}
