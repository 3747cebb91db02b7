/*
 * Tile that answers beams arriving along any of its four axes with a single beam pointing back
 * along the opposite of the incoming direction.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;

import java.util.ArrayList;

public final class CrossroadsTile extends Tile
{
  public CrossroadsTile()
  {
    super(TileType.CROSSROADS);
  }

  @Override
  public final ArrayList fire(Beam beam)
  {
    ArrayList al = null;
    // Accepts the tile direction, its opposite, and the directions two steps to either side of it.
    if(beam.direction.opposite() == direction || beam.direction == direction || Direction.rotate(2, beam.direction) == direction || Direction.rotate(-2, beam.direction) == direction)
    {
      al = new ArrayList();
      al.add(traceLight(beam.getColor(), beam.direction.opposite()));
    }
    // Returns null for other directions, unlike the empty list returned by BackfireTile and
    // CloneTile.
    return al;
  }

  @Override
  public final void draw(TileView view, Canvas canvas)
  {
    view.drawImage(canvas, DrawableIds.CROSSROADS);
  }

}
