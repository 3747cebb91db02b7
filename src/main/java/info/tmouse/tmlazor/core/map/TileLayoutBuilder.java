/*
 * Creates one disabled tile for each TileType, facing north, and arranges their views into a
 * TableLayout grid with a given number of columns. Each cell is sized from the activity's
 * tileSize.
 */
package info.tmouse.tmlazor.core.map;

import android.widget.TableLayout;
import android.widget.TableRow;

import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.util.Log2;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;

import java.util.ArrayList;

/**
 * Builds a table layout holding one disabled tile of each tile type.
 */
public final class TileLayoutBuilder {

    public ArrayList tiles = null;
    private MapActivity activity = null;
    /**
     * Each created tile takes the next x value, so tiles sit at (0,0), (1,0) and onward in
     * TileType order.
     */
    int tileCounter = 0;

    private ArrayList createTiles() {
        ArrayList output = new ArrayList();
        for (TileType tt : TileType.values()) {
            Tile nt = Tile.getFactory().createTile(tt, Direction.N,
                    new Coordinates(tileCounter++, 0));
            nt.enabled = false;
            output.add(nt);
        }
        return output;
    }

    public TileLayoutBuilder(MapActivity activity) {
        this.activity = activity;
        tiles = createTiles();
        Log2.logVerbose();
    }

    public final TableLayout buildLayout(int columns) {
        TableLayout tilesLayout = new TableLayout(activity);

        Log2.logVerbose();

        // Width is tileSize times columns; for example, tileSize 48 with 4 columns gives 192.
        tilesLayout.setLayoutParams(new TableLayout.LayoutParams(activity.tileSize * columns, TableRow.LayoutParams.FILL_PARENT));
        tilesLayout.setMinimumHeight(activity.tileSize);
        tilesLayout.removeAllViews();

        int tileIndex = 0;
        int column = 0;
        String errorMsg = "";
        // Rows fill from left to right; 10 tiles in 4 columns give rows of 4, 4 and 2 views.
        while (tileIndex < tiles.size()) {
            TableRow tableRow = new TableRow(activity);
            tableRow.setBackgroundResource(0);
            tableRow.setBackgroundDrawable(null);
            column = 0;
            while (column < columns) {
                try {
                    // The guard leaves the last row short instead of reading past the end of the
                    // list.
                    if (tileIndex < tiles.size()) {
                        tableRow.addView(((Tile) tiles.get(tileIndex++)).createView(activity, activity.tileSize));
                    }
                } catch (Exception en) {
                    // tileIndex was already advanced past the failing tile.
                    errorMsg = String.format("%s %s %s", column, ((Tile) tiles.get(tileIndex - 1)).toString(), en.getMessage());
                    Log2.logError();
                }
                column++;
            }
            tilesLayout.addView(tableRow);
        }
        return tilesLayout;
    }
}
