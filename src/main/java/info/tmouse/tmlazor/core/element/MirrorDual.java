/*
 * Works like the single mirror but also handles beams aligned with its back, returning at most one
 * trace in the incoming color. fire checks the front cases first (same direction, then ±1 step)
 * and the reverse cases after (opposite, then ±3 steps); the first match wins. There is no ±2 step
 * case here, so those directions and any others return an empty list.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

public final class MirrorDual extends Tile
{

    public MirrorDual()
    {
        super(TileType.MIRROR_DUAL);
        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        if(incomingBeam.direction == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction));
        }
        else if(Direction.rotate(1, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(1, getDirection())));
        }
        else if(Direction.rotate(-1, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-1, getDirection())));
        }
        else if(incomingBeam.direction == getDirection().opposite())
        {
            Log2.logVerboseIfEnabled();
            // A beam aligned with the back of the mirror passes on along its own direction, just
            // like the front-aligned case.
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction));
        }
        else if(Direction.rotate(3, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            // Three steps off repeats the ±1 rule on the back side: rotate(3, incoming) equal to
            // the facing gives rotate(3, facing) as output.
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(3, getDirection())));
        }
        else if(Direction.rotate(-3, incomingBeam.direction) == getDirection())
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), Direction.rotate(-3, getDirection())));
        }

        return reflectTarget;
    }


    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.mirrorDual);
    }
}
