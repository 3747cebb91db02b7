/*
 * Base for every board tile. It holds the type, direction, grid position and the reflective,
 * marked, enabled, visible and locked flags. Each tile owns a BeamFactory that creates its
 * outgoing beams; fire returns those beams for an incoming one, and resetState clears them again.
 * Subclasses override fire, draw, resetState, onMapLoaded, readJson and getLayer. A single static
 * TileFactory is shared by all tiles to create and copy them.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.Coordinates;
import info.tmouse.tmlazor.core.GameObject;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.BeamFactory;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.map.Grid;
import info.tmouse.tmlazor.core.map.LaserColor;
import info.tmouse.tmlazor.core.map.MapActivity;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Tile extends GameObject {
	protected TileType type;
	protected Direction direction;
	public boolean reflective;
	public boolean marked;
	public boolean enabled ;
	public BeamFactory beamFactory;
	public boolean visible ;
	public boolean locked; 
	public Coordinates position;	
	/**
	 * One factory shared by all tiles. getFactory logs an error while it is unset but still
	 * returns null.
	 */
	private static TileFactory factory; 
	
	  public static final void setFactory(TileFactory tFactory) {
		  factory = tFactory;
	}
	  
	  public static final TileFactory getFactory() {
      if(factory == null)
         Log2.logError();
		  return factory; 
	  }	  
	  
	/**
	 * Sets defaults first: facing N, enabled, visible, unlocked, not reflective or marked, and no
	 * position until one is assigned. The given type is applied last.
	 */
	protected Tile(TileType type) {
	  this.type = TileType.EMPTY;
	  this.direction = Direction.N;
	  reflective = false;
	  marked = false;
	  enabled = true;
	  // Each tile gets its own factory bound to itself, so the beams it obtains are cleared per
	  // tile by resetState.
	  beamFactory = new BeamFactory(this);
	  visible = true;
	  locked = false;
	  position = null;
	  this.type = type;
	}

	public final TileView createView(MapActivity activity, int size)
	{
	  // The activity is passed twice, once as the view's Context and once as the MapActivity that
	  // receives touches.
	  return new TileView(activity, activity, this, size);
	}
  
  public void draw(TileView view, Canvas canvas) {}

  public final Beam traceLight(LaserColor color, Direction dir) {
    return beamFactory.obtain(color, dir, false);
  }

  /**
   * Differs from traceLight only in passing true for the last obtain argument.
   */
  public final Beam traceLightAndReflect(LaserColor color, Direction dir) {
    return beamFactory.obtain(color, dir, true);
  }

  /**
   * Subclasses return the beams produced by the incoming one. The default null means no output,
   * and some subclasses return an empty list instead.
   */
  public ArrayList fire(Beam beam) { return null; }

  /**
   * Subclasses that keep extra state call this first so their beams are cleared as well.
   */
  public void resetState() { beamFactory.beams.clear(); }

  public final TileType getType() { return type; } 

  public int getLayer() { return 0; } 
  
  public ArrayList getTargets() {
    return null;
  }

  /**
   * Writes the type's constant name, the direction's name, marked and reflective, but not the
   * position. A JSON error is logged and whatever was written so far is returned.
   */
  public JSONObject toJson() {
    JSONObject jTemp = new JSONObject();
    try {
      jTemp.put("t", type.name());
      jTemp.put("d", direction.name());
      jTemp.put("m", marked);
      jTemp.put("r", reflective);    
    } catch (JSONException e) {
      Logger.getLogger(Tile.class.getName()).log(Level.SEVERE, null, e);
    }
    return jTemp;
  }

  /**
   * Reads nothing here; ColoredTile calls it before reading its own "x" key.
   */
  public void readJson(JSONObject jTemp) {}

  public void onMapLoaded(Grid grid) {}
  
  public final void setDirection(Direction newdir) {
    direction = newdir;
  }

  public final Direction getDirection() { return direction; }

  @Override
  public String toString() {
    return String.format(
        "[ %s %s %s [%s%s] ]", 
        type.name(), 
        direction.name(),
        position.toString(),
        (marked) ? "M" : "m",
        (reflective) ? "R" : "r");    
  }
}
