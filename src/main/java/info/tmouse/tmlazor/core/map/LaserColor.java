/*
 * Seven laser colors, each with a numeric code and a display label, plus static helpers that map a
 * color to an opaque ARGB int and mix two colors. Mixing works like adding light: the result holds
 * every RGB channel that either input has, so red and green give yellow, and any pair covering all
 * three channels gives white. White absorbs everything, a color mixed with itself stays unchanged,
 * and a null side yields the other color.
 */
package info.tmouse.tmlazor.core.map;

import android.graphics.Color;

public enum LaserColor {
  WHITE(1, "White"), RED(2, "Red"), GREEN(3, "Green"),
  BLUE(4, "Blue"), CYAN(5, "Cyan"), MAGENTA(6, "Magenta"),
  YELLOW(7, "Yellow");
  /**
   * Fully opaque ARGB values with alpha 255, built once when the enum class initialises; yellow,
   * cyan and magenta combine the channels of their two primaries.
   */
  private static int whiteRgb = Color.argb(255, 255, 255, 255),
      redRgb = Color.argb(255, 255, 0, 0),
      greenRgb = Color.argb(255, 0, 255, 0),
      blueRgb = Color.argb(255, 0, 0, 255),
      yellowRgb = Color.argb(255, 255, 255, 0),
      cyanRgb = Color.argb(255, 0, 255, 255),
      magentaRgb = Color.argb(255, 255, 0, 255);
  /**
   * Number returned by getCode, running from 1 for WHITE to 7 for YELLOW; label is what toString
   * returns.
   */
  private int code;
  private String label;

  private LaserColor(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public static int toArgb(LaserColor laserColor) {
    // Green is only a starting value: every declared constant has its own case below, so a
    // non-null color never falls through to it.
    int result = LaserColor.greenRgb;
    switch (laserColor) {
      case GREEN:
        result = LaserColor.greenRgb;
        break;
      case BLUE:
        result = LaserColor.blueRgb;
        break;
      case RED:
        result = LaserColor.redRgb;
        break;
      case CYAN:
        result = LaserColor.cyanRgb;
        break;
      case MAGENTA:
        result = LaserColor.magentaRgb;
        break;
      case YELLOW:
        result = LaserColor.yellowRgb;
        break;
      case WHITE:
        result = LaserColor.whiteRgb;
        break;
      default:
        break;
    }
    return result;
  }

  /**
   * Two nulls return null. The order of the arguments never changes the result, because every
   * mixed pair gives the same color either way round.
   */
  public static LaserColor blend(LaserColor a, LaserColor b) {
    LaserColor result = a;
    if (result == null) {
      result = b;
    } else {
      if (b != null) {
        // White dominates, so WHITE mixed with any color, for example RED, gives WHITE.
        if (result == WHITE || b == WHITE) {
          result = WHITE;
        } else if (result != b) {
          // The outer switch is on the first color and the inner one on the second; no inner case
          // repeats the outer color, because equal pairs were handled above. Example: CYAN with
          // RED gives WHITE, since cyan's green and blue channels plus red cover all three.
          switch (result) {
            case MAGENTA:
              switch (b) {
                case GREEN:
                  result = WHITE;
                  break;
                case BLUE:
                  result = MAGENTA;
                  break;
                case RED:
                  result = MAGENTA;
                  break;
                case CYAN:
                  result = WHITE;
                  break;
                case YELLOW:
                  result = WHITE;
                  break;
              }
              break;
            case YELLOW:
              switch (b) {
                case GREEN:
                  result = YELLOW;
                  break;
                case BLUE:
                  result = WHITE;
                  break;
                case RED:
                  result = YELLOW;
                  break;
                case CYAN:
                  result = WHITE;
                  break;
                case MAGENTA:
                  result = WHITE;
                  break;
              }
              break;
            case CYAN:
              switch (b) {
                case GREEN:
                  result = CYAN;
                  break;
                case BLUE:
                  result = CYAN;
                  break;
                case RED:
                  result = WHITE;
                  break;
                case MAGENTA:
                  result = WHITE;
                  break;
                case YELLOW:
                  result = WHITE;
                  break;
              }
              break;
            case RED:
              switch (b) {
                case GREEN:
                  result = YELLOW;
                  break;
                case BLUE:
                  result = MAGENTA;
                  break;
                case CYAN:
                  result = WHITE;
                  break;
                case MAGENTA:
                  // A secondary color that already contains the primary is kept, so RED with
                  // MAGENTA stays MAGENTA.
                  result = MAGENTA;
                  break;
                case YELLOW:
                  result = YELLOW;
                  break;
              }
              break;
            case BLUE:
              switch (b) {
                case GREEN:
                  result = CYAN;
                  break;
                case MAGENTA:
                  result = MAGENTA;
                  break;
                case RED:
                  result = MAGENTA;
                  break;
                case CYAN:
                  result = CYAN;
                  break;
                case YELLOW:
                  result = WHITE;
                  break;
              }
              break;
            case GREEN:
              switch (b) {
                case CYAN:
                  result = CYAN;
                  break;
                case BLUE:
                  result = CYAN;
                  break;
                case RED:
                  result = YELLOW;
                  break;
                case MAGENTA:
                  result = WHITE;
                  break;
                case YELLOW:
                  result = YELLOW;
                  break;
              }
              break;
          }
        }
      }
    }
    return result;
  }

  public final int getCode() {
    return code;
  }

  @Override
  public final String toString() {
    return label;
  }

}
