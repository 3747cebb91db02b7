/*
 * Builds map tiles for the core engine. createTile maps each TileType to a concrete class and then
 * sets position and direction on the new tile. copyTile rebuilds a tile from an existing tile's
 * type, direction and position only, so marked, reflective and anything read by readJson are not
 * copied from the old tile. createTileFromJson reads the type, direction and two flags from the
 * keys t, d, m and r, builds the tile through createTile, sets the flags, and then passes the
 * whole object to the tile's own readJson for type-specific data.
 */
package info.tmouse.tlazor;

import info.tmouse.tlazor.tiles.DualWinTile;
import info.tmouse.tlazor.tiles.LazorTile;
import info.tmouse.tlazor.tiles.LoseReceiverTile;
import info.tmouse.tlazor.tiles.SingleWinTile;
import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.element.BackfireTile;
import info.tmouse.tmlazor.core.element.BlockTile;
import info.tmouse.tmlazor.core.element.CloneTile;
import info.tmouse.tmlazor.core.element.CrossroadsTile;
import info.tmouse.tmlazor.core.element.DualArm;
import info.tmouse.tmlazor.core.element.Empty;
import info.tmouse.tmlazor.core.element.Mirror;
import info.tmouse.tmlazor.core.element.MirrorDual;
import info.tmouse.tmlazor.core.element.OneWay;
import info.tmouse.tmlazor.core.element.Pass;
import info.tmouse.tmlazor.core.element.Prism;
import info.tmouse.tmlazor.core.element.PrismM;
import info.tmouse.tmlazor.core.element.Refocuser;
import info.tmouse.tmlazor.core.element.SplitterT;
import info.tmouse.tmlazor.core.element.SplitterY;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileFactory;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.element.TwoWay;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultTileFactory implements TileFactory {
    
    @Override
    public Tile copyTile(final Tile oldTile) {
        // Brand new object of the same type, direction and position
        return createTile(oldTile.getType(), oldTile.getDirection(), oldTile.position);
    }

    @Override
    public Tile createTile(final TileType type, final Direction dir, final Coordinates position) {
        Tile tile;
        // Each case builds a fresh instance, so no tile object is shared between calls.
        switch(type) {
            case EMPTY: {
                tile = new Empty(); break;
            }
            case BLOCK: {
                tile = new BlockTile(); break;
            }
            case LAZOR: {
                tile = new LazorTile(); break;
            }
            case SPLITTER_T: {
                tile = new SplitterT(); break;
            }
            case PRISM: {
                tile = new Prism(); break;
            }
            case MIRROR: {
                tile = new Mirror(); break;
            }
            case WIN_RECEIVER_SPHERE: {
                tile = new SingleWinTile(); break;
            }
            case REFOCUSER: {
                tile = new Refocuser(); break;
            }
            case LOSE_RECEIVER_SPHERE: {
                tile = new LoseReceiverTile(); break;
            }
            case ONE_WAY: {
                tile = new OneWay(); break;
            }
            case TWO_WAY: {
                tile = new TwoWay(); break;
            }
            case SPLITTER_Y: {
                tile = new SplitterY(); break;
            }
            case PASS: {
                tile = new Pass(); break;
            }
            case CROSSROADS: {
                tile = new CrossroadsTile(); break;
            }
            case MULTIWIN: {
                tile = new DualWinTile(); break;
            }
            case MIRROR_DUAL: {
                tile = new MirrorDual(); break;
            }
            case BACKFIRE: {
                tile = new BackfireTile(); break;
            }
            case DUALARM: {
                tile = new DualArm(); break;
            }
            case CLONE: {
                tile = new CloneTile(); break;
            }
            case PRISM_M: {
                tile = new PrismM(); break;
            }
            // An unhandled type is logged as a warning and becomes an Empty tile, so the method
            // still returns a tile with position and direction set.
            default: {
                Log2.logWarn();
                tile = new Empty();
                }
        }
        // All tiles need these set:
        tile.position = position;
        // Direction goes through the setter after the position field is assigned. This happens for
        // every type, including the fallback.
        tile.setDirection(dir);
        return tile;
    }

    @Override
    /**
     * Create a tile from provided JSON data
     */
    public Tile createTileFromJson(final JSONObject jo, final Coordinates position) {
    	try {
            // valueOf throws IllegalArgumentException for a name with no matching constant. Only
            // JSONException is caught below, so that exception reaches the caller.
            final TileType type = TileType.valueOf(jo.getString("t"));
            final Direction dir = Direction.valueOf(jo.getString("d"));
            // getBoolean throws JSONException when m or r is missing or not a boolean, so every
            // tile in JSON needs both flags.
            final Boolean marked = jo.getBoolean("m");
            final Boolean reflective = jo.getBoolean("r");

            // Create a tile with this data
            final Tile tile = createTile(type, dir, position);
            // Unpack most of the data in there
            tile.marked = marked;
            tile.reflective = reflective;
            // And some tile specific data
            tile.readJson(jo);
            return tile;
    	}catch (JSONException ex) {
            // Any JSONException from the try block is logged, and the method then returns null, so
            // callers must expect a null tile.
            Logger.getLogger(Tile.class.getName()).log(Level.SEVERE, null, ex);
            Log2.logError();
        }
    	return null;
    }
}
