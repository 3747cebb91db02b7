/*
 * Transparent view over the map that draws touch feedback and mode markers, using state it reads
 * from its MapActivity on every draw: touch state, mode, pivot and touch coordinates, drag
 * permission and tile size. During a drag on an unfinished map it draws rings at the pivot and at
 * the finger, plus guide lines; these are green when the drag is allowed and gray otherwise. Edit
 * mode adds corner crosshairs, and the completed mode adds a centered logo. In edit mode, a press
 * in the screen's top-left corner asks the activity to slide its side panel open.
 */
package info.tmouse.tmlazor.core.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import info.tmouse.tmlazor.core.AnimIds;
import info.tmouse.tmlazor.core.DrawableIds;
import info.tmouse.tmlazor.core.util.AppConfig;
import info.tmouse.tmlazor.core.util.Log2;

/**
 * Overlay to add extra maze metadata and interactive elements to the map.
 * This overlay will be displayed over the top of the maze screen
 *
 * @see android.app.Activity
 */
public final class MapOverlayView extends View {

    private MapActivity mapActivity;
    /**
     * The paints are static and shared by every instance; circleFillPaint is built once, while the
     * other three are replaced whenever a view is constructed.
     */
    static Paint circleFillPaint = null;
    static Paint lineStrokePaint = null;
    static Paint greenFillPaint = null;
    static Paint bitmapPaint = null;

    /**
     * setAlpha(100) in the constructor replaces this alpha of 200, so only the gray RGB values
     * take effect.
     */
    private static int overlayColor = Color.argb(200, 155, 155, 155);    // Dark gray clear
    /**
     * Ring sizes use integer division: 60/2 + 60/4 = 45 pixels for the outer ring and 60/3 = 20
     * for the inner one.
     */
    private static int circleRadius = 60;
    private Animation animation;

    /**
     * Constructor
     *
     * @param context     The Context to use
     * @param activity    The Activity to use
     * @see android.app.Activity Activity
     */
    public MapOverlayView(Context context, MapActivity activity) {
        super(context);
        this.mapActivity = activity;

        if (circleFillPaint == null) {
            circleFillPaint = new Paint();

            circleFillPaint.setColor(overlayColor);
            circleFillPaint.setStyle(Paint.Style.FILL);
            circleFillPaint.setAlpha(100);
            // The stroke width matters on this fill paint because the disallowed-drag branch of
            // onDraw draws its lines with it.
            circleFillPaint.setStrokeWidth(4);
        }

        greenFillPaint = new Paint();

        greenFillPaint.setColor(Color.GREEN);
        greenFillPaint.setStyle(Paint.Style.FILL);
        greenFillPaint.setAlpha(90);

        lineStrokePaint = new Paint();

        lineStrokePaint.setColor(Color.GREEN);
        lineStrokePaint.setStyle(Paint.Style.STROKE);
        lineStrokePaint.setAlpha(90);
        lineStrokePaint.setStrokeWidth(4);

        bitmapPaint = new Paint();
        Log2.logVerboseIfEnabled();
    }

    /**
     * Setup this overlay's fade animation
     */
    public final void playFadeAnimation() {
        // Each call loads a fresh animation from the application context and starts it on this
        // view.
        this.animation = AnimationUtils.loadAnimation(AppConfig.appContext, AnimIds.fade);
        this.startAnimation(this.animation);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drag feedback needs a DRAGGING touch state and a mode other than MAP_COMPLETED; the mode
        // switch below runs in either case.
        if (this.mapActivity.touchState == TouchState.DRAGGING                                                       &&
            this.mapActivity.getMode() != MapMode.MAP_COMPLETED) {

            canvas.drawCircle(
                this.mapActivity.pivotX,
                this.mapActivity.pivotY,
                circleRadius/2 + circleRadius/4,    // 3/4 of circle radius
                circleFillPaint
            );

            canvas.drawCircle(
                this.mapActivity.pivotX,
                this.mapActivity.pivotY,
                circleRadius/3,     // 1/3 of circle radius
                circleFillPaint
            );



            // Allowed drags use the green paints; otherwise the same shapes are drawn with the
            // gray fill paint. Both branches draw a line from the pivot to the finger and
            // full-width and full-height lines through the finger.
            if (this.mapActivity.dragAllowed) {

                canvas.drawCircle(
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    circleRadius / 2 + circleRadius / 4,    // 3/4 of circle radius
                    greenFillPaint
                );

                canvas.drawCircle(
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    circleRadius / 3,     // 1/3 of circle radius
                    greenFillPaint
                );

                // Draw direction lines
                canvas.drawLine(
                    this.mapActivity.pivotX,
                    this.mapActivity.pivotY,
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    lineStrokePaint
                );
                canvas.drawLine(
                    this.mapActivity.touchX,
                    0,
                    this.mapActivity.touchX,
                    canvas.getHeight(),
                    lineStrokePaint
                );
                canvas.drawLine(
                    0,
                    this.mapActivity.touchY,
                    canvas.getWidth(),
                    this.mapActivity.touchY,
                    lineStrokePaint
                );

            } else {
                canvas.drawCircle(
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    circleRadius / 2 + circleRadius / 4,    // 3/4 of circle radius
                    circleFillPaint
                );
                canvas.drawCircle(
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    circleRadius / 3,     // 1/3 of circle radius
                    circleFillPaint
                );

                // Draw direction lines
                canvas.drawLine(
                    this.mapActivity.pivotX,
                    this.mapActivity.pivotY,
                    this.mapActivity.touchX,
                    this.mapActivity.touchY,
                    circleFillPaint
                );

                canvas.drawLine(
                    this.mapActivity.touchX,
                    0,
                    this.mapActivity.touchX,
                    canvas.getHeight(),
                    circleFillPaint
                );
                canvas.drawLine(
                    0,
                    this.mapActivity.touchY,
                    canvas.getWidth(),
                    this.mapActivity.touchY,
                    circleFillPaint
                );
            }

        }

        switch(this.mapActivity.getMode()) {

            case EDIT:
                // Draw crosshair on each corner
                Bitmap crosshair = AppConfig.loadBitmap(DrawableIds.crosshair);
                // Offsetting by half the width centers each crosshair on a corner; a square
                // 32-pixel bitmap is drawn at (-16, -16) for the top-left corner, so only a
                // quarter of it shows.
                int middle = crosshair.getWidth()/2;

                canvas.drawBitmap(crosshair, 0-middle, 0-middle, bitmapPaint);
                canvas.drawBitmap(crosshair, 0-middle, canvas.getHeight()-middle, bitmapPaint);
                canvas.drawBitmap(crosshair, canvas.getWidth()-middle, 0-middle, bitmapPaint);
                canvas.drawBitmap(crosshair, canvas.getWidth()-middle, canvas.getHeight()-middle, bitmapPaint);

                break;

            case MAP_COMPLETED:
                // Draw the completion image
                if (AppConfig.darkMode == false) {
                    Bitmap completedLogo = AppConfig.loadBitmap(DrawableIds.completedLogo);

                    // Center logo on canvas
                    int posX = (canvas.getWidth() - completedLogo.getWidth()) / 2;
                    int posY = (canvas.getHeight() - completedLogo.getHeight()) / 2;

                    canvas.drawBitmap(completedLogo, posX, posY, bitmapPaint);
                }

                break;

            case PLAYING:
                break;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Log2.logVerboseIfEnabled();

        switch(this.mapActivity.getMode()) {


            // Only ACTION_DOWN is examined, so moves and releases pass through. Example: with a
            // tileSize of 100, a press must land under 50 raw pixels on both axes to open the
            // panel.
            case EDIT:
                // Raw screen coordinates are used, so the corner is the screen's top left, not the
                // view's.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // User pressed the touch screen
                    if (event.getRawX() < mapActivity.tileSize / 2    &&
                        event.getRawY() < mapActivity.tileSize / 2) {
                        // Top-left corner
                        Log2.logDebug();
                        mapActivity.slideSidePanel(true);
                    }
                }
                break;

            default:
                break;
        }

        // Every event, including the corner press, still goes to View's default handling, whose
        // return value decides whether the rest of the gesture is delivered.
        return super.onTouchEvent(event);
    }
}
