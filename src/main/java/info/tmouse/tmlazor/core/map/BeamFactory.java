package info.tmouse.tmlazor.core.map;

import info.tmouse.tmlazor.core.element.Tile;

import java.util.ArrayList;

/**
 * Per-tile source of beams. It keeps every beam handed out, so repeated requests can be
 * suppressed.
 */
public final class BeamFactory {

  public ArrayList<Beam> beams = new ArrayList<Beam>();
  Tile tile;

  public BeamFactory(Tile tile) {
    this.tile = tile;
  }

  /**
   * @return a new beam, or null if a beam with the same direction,
   * propagation and color already exists
   */
  public final Beam obtain(LaserColor color, Direction direction,
                           boolean propagates) {
    Beam x = null;
    for (Beam test : beams) {
      if (test.direction == direction) {
        if (test.propagates == propagates && test.getColor() == color) {
          x = test;
          break;
        }
      }
    }
    if (x == null) {
      x = new Beam(color, direction, this.tile, propagates);
      beams.add(x);
    } else {
      x = null;
    }
    return x;
  }
}
