/*
 * Reflects a beam according to how its direction relates to the mirror's facing, returning at most
 * one trace in the beam's color. fire tests the cases in order and the first match wins. Any other
 * relation returns an empty list, so the beam stops here.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

/**
 * Mirror that reflects light.
 */
public final class Mirror extends Tile
{

    public Mirror()
    {
        super(TileType.MIRROR);
        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        // An incoming direction equal to the facing keeps going along that same direction.
        if(incomingBeam.direction == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction));
        }
        else if(Direction.rotate(1, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            // One step off gives the facing rotated by that same step: if rotate(1, incoming)
            // equals the facing, the output is rotate(1, facing).
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(1, getDirection())));
        }
        else if(Direction.rotate(-1, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-1, getDirection())));
        }
        else if ((Direction.rotate(-2, incomingBeam.direction) == getDirection()) ||
                 (Direction.rotate(2, incomingBeam.direction) == getDirection()))
        {
            // Two steps off in either sense sends the beam back toward the opposite of its
            // direction.
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction.opposite()));
        }

        return reflectTarget;
    }


    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.mirror);
    }
}
