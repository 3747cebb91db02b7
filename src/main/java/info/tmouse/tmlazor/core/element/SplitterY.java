/*
 * Splits a beam whose direction is the opposite of the facing into two same-colored beams, one
 * rotation step either side of the facing. Other arrivals return an empty list.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;

import java.util.ArrayList;

public final class SplitterY extends Tile
{

    public SplitterY()
    {
        super(TileType.SPLITTER_Y);
        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        if(incomingBeam.direction == getDirection().opposite())
        {
            // Unlike SplitterT, the offset is one step and is taken from the facing rather than
            // from its opposite.
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-1, getDirection())));
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(1, getDirection())));
        }

        return reflectTarget;
    }


    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.splitterY);
    }
}
