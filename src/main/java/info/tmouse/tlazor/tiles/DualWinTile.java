/*
 * Lights a goal tile only when beams reach it from at least two directions and every direction's
 * colour matches the tile's own. fire stores one colour per incoming direction, blending repeat
 * hits, then recounts matches over the whole map. draw chooses one of three images from visible
 * and winCount.
 */
package info.tmouse.tlazor.tiles;

import android.graphics.Canvas;

import info.tmouse.tlazor.R;
import info.tmouse.tmlazor.core.element.ColoredTile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.element.TileView;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.LaserColor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DualWinTile extends ColoredTile {

  /**
   * Keyed by beam direction; each value is the blend of every beam that arrived from that
   * direction since the last reset.
   */
  private HashMap colorsByDirection;
  private int winCount = 0, requiredCount = 2;

  @Override
  public ArrayList fire(final Beam beam) {
    LaserColor color = (LaserColor)colorsByDirection.get(beam.direction);

    if (color == null) {
      colorsByDirection.put(beam.direction, beam.getColor());
    } else {
      colorsByDirection.put(beam.direction, LaserColor.blend(beam.getColor(), color));
    }
    visible = true;
    // The count restarts on each call, and any one mismatching direction clears visible even when
    // others match. For example, three directions with two matching give winCount 2 and visible
    // false, so draw shows the half-lit image.
    winCount = 0;
    for (Iterator iter = colorsByDirection.values().iterator(); iter.hasNext();) {
      color = (LaserColor)iter.next();
      if (color == getColor()) {
        winCount++;
      } else {
        visible = false;
      }
    }
    if (winCount < requiredCount) {
      visible = false;
    }

    return null;
  }

  @Override
  public void draw(final TileView view, final Canvas canvas) {
    if (visible) {
      view.drawImage(canvas, R.drawable.tile_win_dual_on);
    } else if (winCount > 0) {
      view.drawImage(canvas, R.drawable.tile_win_dual_half_on);
    } else {
      view.drawImage(canvas, R.drawable.tile_win_dual_off);
    }
  }

  @Override
  public void resetState() {
    super.resetState();
    visible = false;
    winCount = 0;
    // A new map drops every colour from the previous trace; fire relies on this having run, as
    // colorsByDirection is not created in the constructor.
    colorsByDirection = new HashMap();
  }

  public DualWinTile() {
    super(TileType.MULTIWIN);
    visible = false;
  }

}
