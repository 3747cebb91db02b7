/*
 * Tile that reacts to a beam along any of its four axes. It sends out two beams, one step to each
 * side of the beam's direction, and then draws a firing overlay until its state is reset. It
 * starts out reflective and marked.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;

import java.util.ArrayList;

public final class BackfireTile extends Tile 
{
  private boolean firing;
  
  public BackfireTile()
  {
    super(TileType.BACKFIRE);
    firing = false;
    reflective = true;
    marked = true;
  }

  @Override
  public final ArrayList fire(Beam beam)
  {
    ArrayList al = new ArrayList();
    // Accepts the tile direction and its rotations by 2, 4 and 6 steps. Any other direction
    // returns an empty list, not null.
    if(beam.direction == direction || beam.direction == Direction.rotate(2, direction) || beam.direction == Direction.rotate(4, direction) || beam.direction == Direction.rotate(6, direction))
    {
      // Both new beams keep the incoming color. Example: a beam along direction d produces beams
      // along d rotated by -1 and by +1.
      al.add(traceLight(beam.getColor(), Direction.rotate(-1, beam.direction)));
      al.add(traceLight(beam.getColor(), Direction.rotate(1, beam.direction)));
      firing = true;
    }
    return al;
  }

  @Override
  public final void draw(TileView view, Canvas canvas)
  {
    view.drawImage(canvas, DrawableIds.BACKFIRE);
    if(firing)
      view.drawImage(canvas, DrawableIds.BACKFIRE_FIRING);
  }

  @Override
  public final void resetState()
  {
    super.resetState();
    // Clearing the flag removes the overlay on the next draw, after super has cleared this tile's
    // beams.
    firing = false;
  }
}
