/*
 * Square Android view that draws one Tile. onDraw hands the view and canvas to the tile's draw,
 * which calls back into drawImage for each bitmap. drawImage scales the bitmap to the view's size
 * and rotates it about the centre by the tile direction's degrees. Touches go to the shared
 * MapActivity unless it is configuring a tile, and the view never consumes them.
 */
package info.tmouse.tmlazor.core.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import info.tmouse.tmlazor.core.map.MapActivity;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

public final class TileView extends View
{
  private int size;
  private float halfSize;
  /**
   * Static, so every constructor overwrites it and all views report to the most recently passed
   * activity.
   */
  private static MapActivity activity;
  private static final Paint paint = new Paint();
  private Tile tile;

  public TileView(Context context, MapActivity mapActivity, Tile tile, int size) {
    super(context);
    activity = mapActivity;
    this.tile = tile;
    this.size = size;
    // Integer division happens before widening to float, so a size of 45 gives 22.0, not 22.5.
    halfSize = size / 2;
  }

  public final void drawImage(Canvas canvas, int id)
  {    
    Bitmap bitmap = AppConfig.loadBitmap(id);
    if(bitmap == null)
    {
      Log2.logError();
    }
    else
    {
      Matrix matrix = new Matrix();
      // Example: a 90×90 bitmap in a 45-pixel view scales by 0.5 on each axis; a bitmap that is
      // not square is stretched to fill the square.
      float scaleWidth = (float)size / (float)bitmap.getWidth();
      float scaleHeight = (float)size / (float)bitmap.getHeight();
      matrix.postScale(scaleWidth, scaleHeight);
      float angle = tile.getDirection().getDegrees();
      
      if(angle == 180F)      // an exact 180 degree rotation is nudged slightly
        angle += 0.1F;

      // The rotation comes after the scale, so it turns the already scaled image about the view's
      // centre; that centre is also computed by integer division.
      matrix.postRotate(angle, size / 2, size / 2);
      try
      {
        canvas.drawBitmap(bitmap, matrix, paint);
      }
      catch(Exception ex)
      {
        Log2.logWarnTrace();
      }
    }
  }

  public static final void reset()
  {
  }

  public final void setTile(Tile newTile)
  {
    tile = newTile;
    // Invalidating makes the view redraw with the new tile.
    invalidate();
  }

  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    tile.draw(this, canvas);
  }

  protected final void onMeasure(int widthInt, int heightInt)
  {
    // Always exactly size by size, whatever the parent's measure specs ask for.
    setMeasuredDimension(size, size);
  }

  public final boolean onTouchEvent(MotionEvent event)
  {
    Log2.logVerbose();
    // While a tile is being configured, the method returns before the action switch, so the
    // activity is not told about the press.
    switch(activity.touchState)
    {
      case CONFIGURING_TILE: // Do nothing. User is manually configuring this tile
        Log2.logDebug();
        super.onTouchEvent(event);
        return false;
    }    
    
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        Log2.logDebug();
        // Only a press notifies the activity. Returning false on ACTION_DOWN tells Android this
        // view does not take the gesture, so later move and up events usually go elsewhere.
        activity.onTilePressed(this.tile, event);
        super.onTouchEvent(event);
        return false;

      case MotionEvent.ACTION_MOVE:
        Log2.logDebug();
        super.onTouchEvent(event);
        return false;

      case MotionEvent.ACTION_UP:
        Log2.logDebug();
        super.onTouchEvent(event);
        return false;
    }
    super.onTouchEvent(event);
    return false;    
  }
  
  public final boolean performClick()
  {
    Log2.logVerbose();
    return super.performClick();
  } 
}
