/*
 * Tile that only draws the blocker image. It keeps Tile's fire, which returns null, so a beam
 * hitting it produces no outgoing beams.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;

public final class BlockTile extends Tile
{
  public BlockTile()
  {
    super(TileType.BLOCK);
  }
  
  @Override
  public final void draw(TileView view, Canvas canvas)
  {
    view.drawImage(canvas, DrawableIds.BLOCK);
  }
}
