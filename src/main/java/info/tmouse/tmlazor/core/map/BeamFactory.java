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
    for (Object o : beams) {
      Beam test = (Beam) o;
      if (test.direction == direction) {
        if (test.propagates == propagates) {
          x = test;
          break;
        }
      }
    }
    // Only the first stored beam with this direction and flag is compared. A colour change creates
    // another entry, so the list grows.
    if (x == null || x.getColor() != color) {
      x = new Beam(color, direction, this.tile, propagates);
      beams.add(x);
    } else {
      x = null;
    }
    return x;
  }
}
