/*
 * Open map space: fire always returns exactly one trace, continuing the beam in its own color
 * toward the opposite of its direction.
 */
package info.tmouse.tmlazor.core.element;

import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

/**
 * Empty space in the map.
 */
public final class Empty extends Tile
{
    public Empty()
    {
        super(TileType.EMPTY);
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();
        reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction.opposite()));

        return reflectTarget;
    }
}
