/*
 * Sends any beam out along the tile's facing, keeping its color, no matter which side it arrived
 * from.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

/**
 * Lens that focuses the laser the same direction
 */
public final class Refocuser extends Tile
{
    public Refocuser()
    {
        super(TileType.REFOCUSER);
        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();
        // A null beam yields an empty list instead of failing on getColor, so fire may be called
        // without an incoming beam.
        if(incomingBeam != null)
            reflectTarget.add(traceLight(incomingBeam.getColor(), getDirection()));
        return reflectTarget;
    }

    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.refocuser);
    }

    /**
     * Adds no state of its own and only delegates to Tile.
     */
    @Override
    public final void resetState()
    {
        super.resetState();
    }
}
