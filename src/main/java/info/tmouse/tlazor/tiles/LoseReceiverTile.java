/*
 * Failure receiver that switches from its idle image to a failure image once any beam reaches it.
 * Here visible means untouched: the constructor and resetState set it true, and every fire sets it
 * false whatever the beam's colour or direction.
 */
package info.tmouse.tlazor.tiles;

import android.graphics.Canvas;

import info.tmouse.tlazor.R;
import info.tmouse.tmlazor.core.element.Tile;
import info.tmouse.tmlazor.core.element.TileType;
import info.tmouse.tmlazor.core.element.TileView;
import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

public final class LoseReceiverTile extends Tile {

  @Override
  public ArrayList fire(final Beam beam) {
    visible = false;
    return null;
  }

  @Override
  public void draw(final TileView view, final Canvas canvas) {
    if (visible) {
      view.drawImage(canvas, R.drawable.tile_lose_receiver_off);
    } else {
      view.drawImage(canvas, R.drawable.tile_lose_receiver_fail);
    }
  }

  @Override
  public void resetState() {
    super.resetState();
    visible = true;
  }

  public LoseReceiverTile() {
    super(TileType.LOSE_RECEIVER_SPHERE);
    visible = true;
  }

}
