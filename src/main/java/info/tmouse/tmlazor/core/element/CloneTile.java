/*
 * Tile linked to every other clone tile in the same group. A beam arriving along the opposite of
 * its direction is re-emitted from each linked clone, along that clone's own opposite direction.
 * The links are gathered by scanning the grid in onMapLoaded, so fire depends on that call having
 * run first.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Grid;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloneTile extends Tile
{
  /**
   * Other clones in this tile's group, never including this tile; it stays unset until onMapLoaded
   * runs.
   */
  private List clones;
  /**
   * Starts at 0, so clones whose group is never changed all link together.
   */
  protected int groupId = 0;
  
  public CloneTile()
  {
    super(TileType.CLONE);
    marked = true;
  }

  @Override
  public final ArrayList fire(Beam beam)
  {
    ArrayList al = new ArrayList();
    
    // Only a beam along this tile's opposite direction triggers the clones; this tile itself emits
    // nothing, and any other direction returns an empty list.
    if(beam.direction == direction.opposite())
      for(Iterator i = clones.iterator(); i.hasNext();)
      {
        CloneTile ct = (CloneTile)i.next();
        Log2.logVerbose();
        al.add(ct.traceLight(beam.getColor(), ct.direction.opposite()));
      }
    return al;
  }

  @Override
  public final void draw(TileView view, Canvas canvas)
  {
    view.drawImage(canvas, DrawableIds.CLONE);
  }

  @Override
  public final void onMapLoaded(Grid grid)
  {
    Log2.logVerbose();
    super.onMapLoaded(grid);

    clones = new ArrayList();
    for(int row = 0; row < grid.getRows(); row++)
    {
      for(int col = 0; col < grid.getCols(); col++)
      {
        Tile tile = grid.getTile(row, col);
        // Skips empty cells, tiles of another type and clones of another group. The cast is
        // reached only after the type check has passed.
        if(tile == null || tile.getType() != (getType()) || groupId != ((CloneTile)tile).groupId) continue;
        Log2.logVerbose();
        // Compares grid coordinates to leave this tile out of its own list.
        if(col != position.col || row != position.row )
        {
          Log2.logVerbose();
          clones.add((CloneTile)tile);
        } 
      }
    }
  }

  @Override
  public final void resetState()
  {
    super.resetState();
  }
}
