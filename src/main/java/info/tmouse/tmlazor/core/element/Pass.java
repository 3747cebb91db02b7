/*
 * Lets a beam straight through: fire always returns one trace in the incoming color toward the
 * opposite of its direction, and draw renders the pass image.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;

import java.util.ArrayList;

/**
 * Laser passes through.
 */
public final class Pass extends Tile
{
    public Pass()
    {
        super(TileType.PASS);
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();
        reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction.opposite()));
        return reflectTarget;
    }

    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.pass);
    }
}
