package info.tmouse.tmlazor.core.map;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.UUID;

import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.CursorLoadable;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.util.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map as a board of tiles.
 * Provides convenience methods for placing, finding and
 * serializing its tiles and for propagating light across them.
 */
public final class Grid extends MapHead implements CursorLoadable {

  private Propagator propagator = null;
  private ArrayList beams = null;

  private Tile[][] tiles = null;

  /**
   * Builds a rows x cols board filled with EMPTY tiles facing N, then notifies every tile once the
   * board is complete.
   */
  public Grid(UUID id, UUID authorUuid, int rows, int cols) {
    super(id, authorUuid);
    this.rows = rows;
    this.cols = cols;
    // Must exist before createAndPlace, because placeTile writes into it.
    tiles = new Tile[this.getRows()][this.getCols()];
    for (int i = 0; i < this.getRows(); i++) {
      for (int j = 0; j < this.getCols(); j++) {
        createAndPlace(i, j, TileType.EMPTY, Direction.N);
      }
    }
    String msg = "Completed R" + this.getRows() + " x C" + this.getCols();
    msg += " MAP: " + mapName;
    Log2.logVerbose();
    linkTiles();
    Log2.logVerbose();
  }

  /**
   * Creates a new map from the given JSON data.
   *
   * @throws JSONException if a JSON parse problem occurs
   */
  public Grid(JSONObject json) throws JSONException {
    super(json);
    try {
      // A null json still reaches getJSONArray and throws NullPointerException. The log does not
      // stop it.
      if (json == null) {
        Log2.logError();
      }
      JSONArray set = json.getJSONArray("tiles");
      try {
        tiles = new Tile[this.getRows()][this.getCols()];
        JSONArray colSet = null;
        for (int i = 0; i < this.getRows(); i++) {
          colSet = set.getJSONArray(i);
          for (int j = 0; j < this.getCols(); j++) {
            JSONObject current = colSet.getJSONObject(j);

            Tile e = Tile.getFactory()
                .createTileFromJson(current, new Coordinates(i, j));
            this.placeTile(e, new Coordinates(i, j));
          }
        }
      } catch (JSONException ex) {
        Log2.logError();
        throw ex;
      }
    } catch (JSONException ex) {
      String msg = "Problem with loading Map from JSON. ";
      msg += ex.getMessage();
      Log2.logError();
      throw ex;
    }
    // Linking runs only after every tile is placed, so onMapLoaded sees a full board.
    linkTiles();
    Log2.logVerbose();
  }

  private void createAndPlace(int i, int j, TileType type,
                              Direction direction) {
    Tile e =
        Tile.getFactory().createTile(type, direction, new Coordinates(i, j));
    this.placeTile(e, new Coordinates(i, j));
  }

  /**
   * Notifies every tile on the grid that the map is loaded.
   */
  private void linkTiles() {
    Log2.logVerbose();
    for (int i = 0; i < this.getRows(); ++i) {
      for (int j = 0; j < this.getCols(); ++j) {
        if (tiles[i][j] != null) {
          tiles[i][j].onMapLoaded(this);
        }
      }
    }
  }

  /**
   * @return a json array of all the tiles
   */
  private JSONArray tilesToJson() {
    JSONArray result = new JSONArray();
    JSONArray rowValue;
    for (int i = 0; i < this.getRows(); i++) {
      rowValue = new JSONArray();
      for (int j = 0; j < this.getCols(); j++) {
        rowValue.put(tiles[i][j].toJson());
      }
      result.put(rowValue);
    }
    return result;
  }

  /**
   * Collects list of all beams in the board.
   *
   * @return an arraylist of valid beam objects
   */
  private ArrayList collectBeams() {
    // Replaces the field on each call. Tiles with null targets contribute nothing.
    beams = new ArrayList();
    for (int i = 0; i < this.getRows(); ++i) {
      for (int j = 0; j < this.getCols(); ++j) {
        ArrayList target = tiles[i][j].getTargets();
        if (target != null) {
          beams.addAll(target);
        }
      }
    }
    return beams;
  }

  /**
   * No bounds check is done. Out-of-range indices throw ArrayIndexOutOfBoundsException.
   */
  public final Tile getTile(int row, int col) {
    return tiles[row][col];
  }

  @Override
  public final void loadFromCursor(Cursor c) {
    Log2.logError();
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Removes the given tile from the grid.
   *
   * @param f the tile to remove.
   */
  public final void removeTile(Tile f) {
    // Matching is by tile id, not by reference. The first match is replaced with an EMPTY tile
    // facing N.
    if (f != null) {
      Coordinates ref = null;
      for (int i = 0; i < this.getRows(); ++i) {
        for (int j = 0; j < this.getCols(); ++j) {
          if (tiles[i][j].getId().compareTo(f.getId()) == 0) {
            ref = new Coordinates(i, j);
            break;
          }
        }
        if (ref != null) {
          break;
        }
      }
      if (ref != null) {
        createAndPlace(ref.row, ref.col, TileType.EMPTY, Direction.N);
      } else {
        Log2.logError();
      }
    } else {
      Log2.logError();
    }
  }

  /**
   * Places the tile at the given row, col on the grid.
   *
   * @param c the coordinates to place the tile object
   * @param t the tile to place
   */
  public final void placeTile(Tile t, Coordinates c) {
    if (t == null) {
      Log2.logError();
    } else {
      if (c == null) {
        String msg = "Coords are null for " + t.toString();
        Log2.logError();
      } else {
        // Out-of-range coordinates are logged and the tile is dropped, and the grid is left
        // unchanged.
        if (c.row < this.getRows() && c.row >= 0) {
          if (c.col < this.getCols() && c.col >= 0) {
            tiles[c.row][c.col] = t;
            tiles[c.row][c.col].enabled = true;
            tiles[c.row][c.col].position = c;
            Log2.logVerboseIfEnabled();
            // A clone tile depends on the others, so all tiles are relinked. During construction
            // this happens before the board is full.
            if (t.getType() == TileType.CLONE) {
              this.linkTiles(); // Relink all tiles when a clone is placed.
            }
          } else {
            Log2.logError();
          }
        } else {
          Log2.logError();
        }
      }
    }
  }

  @Override
  public final ContentValues toContentValues() {
    Log2.logVerbose();
    ContentValues values = super.toContentValues();
    values.put("tiles", this.tilesToJson().toString());
    return values;
  }

  @Override
  public final String getTableName() {
    return "maps";
  }

  /**
   * Quick flag method to check for essential tiles.
   */
  public final boolean hasLaserAndReceiver() {
    boolean hasLaser = false;
    boolean hasReceiver = false;
    for (int i = 0; i < this.getRows(); ++i) {
      for (int j = 0; j < this.getCols(); ++j) {
        if (tiles[i][j].getType() == TileType.LAZOR) {
          hasLaser = true;
        } else if (tiles[i][j].getType() == TileType.WIN_RECEIVER_SPHERE) {
          hasReceiver = true;
        } else if (tiles[i][j].getType() == TileType.MULTIWIN) {
          hasReceiver = true;
        } else if (tiles[i][j].getType() == TileType.LOSE_RECEIVER_SPHERE) {
          hasReceiver = true;
        }
      }
    }
    // True only when at least one LAZOR tile and at least one win, multiwin or lose receiver
    // exist.
    return hasLaser && hasReceiver;
  }

  /**
   * @return serialized view of the header and the tiles layout
   */
  public final JSONObject toJson() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("header", this.getHeaderJson());
      obj.put("tiles", this.tilesToJson());
    } catch (JSONException ex) {
      Log2.logError();
    }
    return obj;
  }

  /**
   * Resets all tiles, then propagates the beams of every
   * tile across the map.
   */
  public final void propagateLight() {
    Log2.logVerbose();

    // First reset all the tile's state.
    for (int i = 0; i < this.getRows(); ++i) {
      for (int j = 0; j < this.getCols(); ++j) {
        tiles[i][j].resetState();
      }
    }
    propagator = new Propagator(this, this.collectBeams());
    propagator.propagate();
  }

  /**
   * @return true if all tiles on the map are lit
   */
  public final boolean isFullyLit() {
    // The result is false as soon as any tile is not visible, so an empty board counts as lit.
    boolean lit = false;
    for (int i = 0; i < this.getRows(); ++i) {
      for (int j = 0; j < this.getCols(); ++j) {
        if (!tiles[i][j].visible) {
          return lit;
        }
      }
    }
    Log2.logDebugTrace();
    lit = true;
    return lit;
  }

}
