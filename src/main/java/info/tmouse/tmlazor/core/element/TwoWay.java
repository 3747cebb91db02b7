/*
 * Passes a beam straight through when its direction equals the facing or its opposite, keeping its
 * color. Beams from any other direction are blocked.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

/**
 * Passage that lets light through from either end.
 */
public final class TwoWay extends Tile
{
    public TwoWay()
    {
        super(TileType.TWO_WAY);
    }

    /**
     * Pass incoming light on from either end.
     */
    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        if(incomingBeam.direction.opposite() == direction ||
           incomingBeam.direction == direction)
        {
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction.opposite()));
        }
        else
        {
            // Blocked beams return null rather than an empty list, so callers of fire must check
            // for null as well as for an empty result.
            reflectTarget = null;
        }

        return reflectTarget;
    }

    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.twoWay);
    }
}
