/*
 * Splits a beam whose direction is the opposite of the facing into two beams of the same color.
 * The outputs are two rotation steps either side of that opposite direction. Any other arrival
 * returns an empty list.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;

import java.util.ArrayList;

public final class SplitterT extends Tile
{

    public SplitterT()
    {
        super(TileType.SPLITTER_T);
        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        if(incomingBeam.direction == getDirection().opposite())
        {
            // The rotations start from the opposite of the facing, not from the facing itself;
            // this is what separates it from SplitterY.
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-2, getDirection().opposite())));
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(2, getDirection().opposite())));
        }

        return reflectTarget;
    }


    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.splitterT);
    }
}
