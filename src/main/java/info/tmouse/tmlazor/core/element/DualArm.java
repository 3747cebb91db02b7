/*
 * Lights up only after both of its arms are hit; the arms lie one rotation step either side of the
 * facing. fire records a hit and blends the color for each arm. Once both flags are set, every
 * later call emits the blended color forward and along both arm directions. draw overlays an image
 * for each lit arm, and resetState clears hits and colors.
 */
package info.tmouse.tmlazor.core.element;

import android.graphics.Canvas;

import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.map.Beam;
import info.tmouse.tmlazor.core.map.Direction;
import info.tmouse.tmlazor.core.map.LaserColor;

import java.util.ArrayList;

/**
 * Mirror that emits light once lasers hit it from both sides.
 */
public final class DualArm extends Tile
{
    /**
     * Hit flags and blended colors persist across fire calls until resetState; a null color means
     * that arm has not been hit yet.
     */
    private boolean firstArmHit;
    private LaserColor firstArmBeam;

    private boolean secondArmHit;
    private LaserColor secondArmBeam;

    public DualArm()
    {
        super(TileType.DUALARM);

        firstArmHit = false;
        firstArmBeam = null;

        secondArmHit = false;
        secondArmBeam = null;

        reflective = true;
        marked = true;
    }

    @Override
    public final ArrayList fire(Beam incomingBeam)
    {
        ArrayList reflectTarget = new ArrayList();

        // A beam counts for the first arm when the opposite of its direction equals the facing
        // rotated by +1; the second arm uses -1.
        if(incomingBeam.direction.opposite() == Direction.rotate(1, direction))
        {
            firstArmHit = true;
            firstArmBeam = LaserColor.blend(incomingBeam.getColor(), firstArmBeam);
        }

        if(incomingBeam.direction.opposite() == Direction.rotate(-1, direction))
        {
            secondArmHit = true;
            secondArmBeam = LaserColor.blend(incomingBeam.getColor(), secondArmBeam);
        }

        // Both arms lit: emit the blended color in three directions
        if(firstArmHit && secondArmHit)
        {
            // The flags are set before the check, so the hit that completes the pair emits at
            // once: a first-arm hit returns an empty list, then a second-arm hit returns three
            // traces.
            LaserColor bbColor = LaserColor.blend(firstArmBeam, secondArmBeam);
            reflectTarget.add(traceLight(bbColor, direction));
            reflectTarget.add(traceLight(bbColor, Direction.rotate(-1, direction)));
            reflectTarget.add(traceLight(bbColor, Direction.rotate(1, direction)));
        }

        return reflectTarget;
    }


    @Override
    public final void draw(TileView tileView, Canvas canvas)
    {
        tileView.drawImage(canvas, DrawableIds.dualArm);

        if(firstArmHit) tileView.drawImage(canvas, DrawableIds.dualArmFirstHit);

        if(secondArmHit) tileView.drawImage(canvas, DrawableIds.dualArmSecondHit);
    }

    @Override
    public final void resetState()
    {
        super.resetState();

        firstArmHit = false;
        secondArmHit = false;
        firstArmBeam = null;
        secondArmBeam = null;
    }
}
