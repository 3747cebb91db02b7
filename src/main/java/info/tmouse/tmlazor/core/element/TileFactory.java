/*
 * Contract for building tiles from a type, direction and position, from a JSON object plus a
 * position, or as a copy of an existing tile. Tile holds one instance through setFactory.
 */
package info.tmouse.tmlazor.core.element;

import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.map.Direction;

import org.json.JSONObject;

public interface TileFactory
{
  public Tile createTile(TileType type, Direction dir, Coordinates pos);
  
  public Tile createTileFromJson(JSONObject jTemp, Coordinates pos);
  
  public Tile copyTile(Tile t);
}
