package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.util.Log2;

import java.util.ArrayList;

/**
 * Passage that lets light through in one direction only.
 */
public final class OneWay extends Tile
{
    public OneWay()
    {
        super(TileType.ONE_WAY);
    }

    /**
     * Pass incoming light on if it enters from the allowed side.
     */
    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        // Only light entering from the side facing away from the tile's direction passes; it
        // leaves in the tile's direction.
        if(incomingBeam.direction.opposite() != direction)
        {
            Log2.logVerboseIfEnabled();
            // Blocked light returns null rather than an empty list, so callers must handle both.
            reflectTarget = null;
        }
        else
        {
            Log2.logVerboseIfEnabled();
            reflectTarget.add(traceLight(incomingBeam.getColor(), incomingBeam.direction.opposite()));
        }

        return reflectTarget;
    }

    /**
     * Render the image.
     */
    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.oneWay);
    }

}
