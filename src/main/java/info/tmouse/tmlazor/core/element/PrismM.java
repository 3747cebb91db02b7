/*
 * Mirror image of Prism: it accepts the same single arrival direction, but the beam leaves along
 * the facing rotated by +1 instead of -1, keeping its color. Other arrivals return an empty list.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;

import java.util.ArrayList;

/**
 * Prism that reflects light to the side opposite of {@link Prism}.
 */
public final class PrismM extends Tile
{
    public PrismM()
    {
        super(TileType.PRISM_M);
        reflective = true;
        marked = true;
    }

    /**
     * As in Prism, getTargets returns null, so callers must cope with a null list here.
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
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(1, direction)));
        }

        return reflectTarget;
    }

    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.prismM);
    }
}
