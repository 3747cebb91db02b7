/*
 * Paints the map area as one filled rectangle and, depending on the grid setting, a grid of lines
 * over it, sized from the current map's rows and columns. init must run before the first draw: it
 * keeps the activity, creates the paints, picks the background color from the dark-mode flag and
 * calls updateLayout to copy the margins and tile size. The paints and colors are static, so every
 * instance shares them and each init replaces them.
 */
package info.tmouse.tmlazor.core.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import info.tmouse.tmlazor.core.util.AppConfig;

/**
 * Draws the map background and its grid lines
 */
public class GridLayerView extends View{
    /** offset to start drawing by in the y direction **/
    private int offsetY = 0;
    /** offset to start drawing by in the x direction **/
    private int offsetX = 0 ;
    /** cached dimension of a cell in pixels **/
    private int cellSize = 1;
    /** cached computation of half cell size **/
    private int halfCell = 1;
    /**
     * Its color is set on each draw from the grid setting, not in init.
     */
    static Paint gridPaint = null;
    private static int darkGridColor = Color.argb(255,80,80,80);
    private static int lightGridColor = Color.argb(255,200,200,200);
	/**
	 * Null until init runs, and onDraw reads the map through it.
	 */
	private MapActivity mapActivity;
    // Background fill
    static Paint backgroundPaint = null;
    /**
     * Chosen in init: alpha 70 when dark mode is on, 170 otherwise.
     */
    private static int backgroundColor;
    public GridLayerView(Context context) {
        super(context);
    }
    public GridLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GridLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    // The background goes first so the grid lines are painted on top of it.
	    drawBackground(canvas);
        drawGridLines(canvas);
	}
    /**
     * With margins of 5, a cell of 40, 10 columns and 8 rows, the rectangle runs from (5,5) to
     * (405,325).
     */
    private void drawBackground(Canvas canvas) {
        // Background
        canvas.drawRect(offsetX, offsetY, offsetX+(cellSize*mapActivity.currentMap.getCols()),
                offsetY+(cellSize*mapActivity.currentMap.getRows()),
                backgroundPaint);
    }
    private void drawGridLines(Canvas canvas) {
        // GRID LINES
        if (AppConfig.gridLinesType > 1) {
            switch (AppConfig.gridLinesType) {
            case 2:
                gridPaint.setColor(lightGridColor);
                break;
            case 3:
                gridPaint.setColor(darkGridColor);
                break;
            // Any other value leaves the paint with the color it last had.
            default:
                break;
            }
            // The loop runs to rows inclusive, so both outer edges are drawn: 8 rows give 9 lines,
            // at y = 5, 45, ... 325.
            for (int row=0; row <=mapActivity.currentMap.getRows(); row++) {
                canvas.drawLine(offsetX, offsetY+(row*cellSize),
                        (cellSize*mapActivity.currentMap.getCols())+offsetX, offsetY+(row*cellSize),
                                gridPaint);
            }
            // Likewise this draws cols + 1 vertical lines, closing the left and right edges.
            for (int col=0; col <= mapActivity.currentMap.getCols(); col++) {
                canvas.drawLine(offsetX+(col*cellSize), offsetY,
                        offsetX+(col*cellSize), (cellSize*mapActivity.currentMap.getRows())+offsetY,
                                gridPaint);
            }
        }
    }
    /**
     * Call again whenever the activity's margins or tile size change, or drawing keeps the old
     * geometry.
     */
    public void updateLayout() {
        offsetY = mapActivity.marginTop;
        offsetX = mapActivity.marginLeft;
        cellSize = mapActivity.tileSize;
        // Rounds up for odd sizes: 41 gives 20 + 1 = 21, and 40 gives 20.
        halfCell = (cellSize / 2) + cellSize % 2;
    }
	public void init(MapActivity mapActivity) {
		this.mapActivity = mapActivity;
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        if (AppConfig.darkMode) {
            backgroundColor = Color.argb(70,10,10,10);
        } else {
            backgroundColor = Color.argb(170,170,170,170);
        }
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        updateLayout();
	}
}
