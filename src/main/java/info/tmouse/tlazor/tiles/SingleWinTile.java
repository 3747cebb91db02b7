/*
 * Goal tile that is lit when the blend of every beam it received since the last reset equals its
 * own colour. fire folds each beam into lastColor and recomputes visible, and resetState clears
 * the blend.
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

public final class SingleWinTile extends ColoredTile {

  LaserColor lastColor = null;

  @Override
  public ArrayList fire(final Beam beam) {

    if (lastColor == null) {
      lastColor = beam.getColor();
    } else {
      // The blend builds up across calls, so after a matching beam, any further beam keeps the
      // tile lit only if the blend of the two still equals the tile's colour.
      lastColor = LaserColor.blend(beam.getColor(), lastColor);
    }
    if (lastColor == getColor()) {
      visible = true;
    } else {
      visible = false;
    }
    return null;
  }

  @Override
  public void draw(final TileView view, final Canvas canvas) {
    if (visible) {
      view.drawImage(canvas, R.drawable.tile_win_single_on);
    } else {
      view.drawImage(canvas, R.drawable.tile_win_single_off);
    }
  }

  @Override
  public void resetState() {
    super.resetState();
    lastColor = null;
    visible = false;
  }

  public SingleWinTile() {
    super(TileType.WIN_RECEIVER_SPHERE);
    visible = false;
  }

}
