/*
 * Base for tiles that carry a laser color, cyan by default, drawn on layer 1 instead of Tile's
 * layer 0. The color is stored in JSON under the key "x", next to the fields Tile writes.
 */
package info.tmouse.tmlazor.core.element;

import info.tmouse.tmlazor.core.map.LaserColor;
import info.tmouse.tmlazor.core.util.Log2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ColoredTile extends Tile {
	private LaserColor color;

	protected ColoredTile(TileType type) {
	  super(type);
	  this.color = LaserColor.CYAN;
	}

	public final LaserColor getColor() {
		return color;
	}

	public final void setColor(LaserColor color) {
		this.color = color;
	}

	/**
	 * "x" is read as a one-based index into LaserColor.values(): "2" gives index 1, the second
	 * constant. A missing key, a non-number or an out-of-range index is swallowed, and the current
	 * color is kept.
	 */
	@Override
	public final void readJson(JSONObject jTemp) {
		super.readJson(jTemp);

		try {
		  String szColor = jTemp.getString("x");
		  int ic = Integer.parseInt(szColor) - 1;
		  color = LaserColor.values()[ic];
		} catch (Exception ex) {
		}
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jTemp = super.toJson();

		try {
      // Writes the color's code; the read side treats "x" as an ordinal plus one.
      jTemp.put("x", color.getCode());
		} catch (JSONException ex) {
      Log2.logError();
		}

		return jTemp;
	}

	@Override
	public final int getLayer() {
    return 1;
	}

	@Override
	public String toString() {
	  return String.format(
	      "[ %s %s (%s,%s) [%s%s%d] ]", 
	      this.getType().name(), 
	      direction.name(),
	      position.row,
	      position.col,
	      (marked) ? "M" : "m",
	      (reflective) ? "R" : "r",
	      color.getCode());		
	}
}
