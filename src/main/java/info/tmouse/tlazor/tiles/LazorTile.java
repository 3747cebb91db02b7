/*
 * Emitter tile that sends one beam in its own colour along its direction field.
 */
package info.tmouse.tlazor.tiles;

import android.graphics.Canvas;

import info.tmouse.tlazor.R;
import info.tmouse.tmlazor.core.element.ColoredTile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.element.TileView;
import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

public final class LazorTile extends ColoredTile {

  @Override
  public ArrayList getTargets() {
    // A new list on each call, holding zero or one beam; it stays empty when traceLight returns
    // null.
    final ArrayList list = new ArrayList();
    final Beam b = traceLight(getColor(), direction);
    if (b != null) {
      list.add(b);
    }
    return list;
  }

  public LazorTile() {
    super(TileType.LAZOR);
  }

  @Override
  public void draw(final TileView view, final Canvas canvas) {
    view.drawImage(canvas, R.drawable.tile_lazor);
  }

}
