package info.tmouse.tmlazor.core.map;

import info.tmouse.tmlazor.core.element.Tile;

/**
 * One logical beam segment standing on a tile and heading in a direction. Fields are public and
 * mutated by the propagation code.
 */
public final class Beam {

  private boolean processed = false;
  /**
   * When false, the beam leaves its tile and is traced into the neighbouring tile instead of being
   * fired on its own tile.
   */
  public boolean propagates = true;
  public Tile tile;
  public Direction direction;
  private LaserColor color;

  public Beam(LaserColor color, Direction direction, Tile tile,
              boolean propagates) {
    this.color = color;
    this.direction = direction;
    this.tile = tile;
    this.propagates = propagates;
  }

  /**
   * Flag a beam as processed. Typically done
   * after it is propagated and any spawn
   * operations completed.
   */
  public final void markProcessed() {
    this.processed = true;
  }

  public final void setColor(LaserColor color) {
    this.color = color;
  }

  public final boolean isProcessed() {
    return processed;
  }

  public final LaserColor getColor() {
    return color;
  }

}
