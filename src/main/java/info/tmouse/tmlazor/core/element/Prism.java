/*
 * Turns a beam by one step. fire accepts only a beam whose direction's opposite equals the facing
 * and sends it along the facing rotated by -1, keeping its color. Any other arrival gets an empty
 * list.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

/**
 * Prism that reflects light.
 */
public final class Prism extends Tile
{
    public Prism()
    {
        super(TileType.PRISM);
        reflective = true;
        marked = true;
    }

    /**
     * The inherited getTargets is overridden to return null, so callers must handle a null list
     * for this tile.
     */
    @Override
    public final ArrayList getTargets()
    {
        return null;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        if(incomingBeam.direction.opposite() == direction)
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-1, direction)));
        }

        return reflectTarget;
    }

    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.prism);
    }
}
