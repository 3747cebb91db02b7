package info.tmouse.tmlazor.core.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the lazor beams of every map tile on top of the map.
 * Beams of the same direction within a tile are blended into one.
 */
public class LaserLayerView extends View {
    // Drawing Tools
    static int glowAlpha = 38;
    private static int beamColor = Color.argb(80,5,237,230);
    private static int beamCoreColor = Color.argb(240,250,250,250);
    static int maxGlowWidth = 21;
    static int glowWidth = maxGlowWidth;
    static Paint glowPaint = null;
    static Paint corePaint = null;
    /** offset to start drawing by in the y direction **/
    private int offsetY = 0;
    /** offset to start drawing by in the x direction **/
    private int offsetX = 0;
    /** cached dimension of a cell in pixels **/
    private int cellSize = 1;
    /** cached computation of half cell size **/
    private int halfCell = 1;
	private MapActivity mapActivity;
    public LaserLayerView(Context context) {
        super(context);
    }
    public LaserLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LaserLayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * pt2 is an offset from pt1, not an absolute point.
     */
    private static void drawBeam(Canvas canvas, LaserColor color, PointF pt1, PointF pt2) {
        float sx = pt1.x;
        float sy = pt1.y;
        float tx = pt1.x + pt2.x;
        float ty = pt1.y + pt2.y;
        // Multiple lines of increasing width but very low alpha transparency simulate the glow
        beamColor = LaserColor.toArgb(color);
        // Glow is drawn at widths 3, 5, 7 and so on while below glowWidth, with alpha glowAlpha
        // minus the width, e.g. 35, 33, 31. Widths past 38 would make the alpha negative;
        // maxGlowWidth 21 keeps it positive. When glowWidth is 3 or less, no glow is drawn.
        for (int i=3; i < glowWidth; i+=2) {
            glowPaint.setColor(beamColor);
            glowPaint.setAlpha(glowAlpha - i);
            glowPaint.setStrokeWidth(i);
            canvas.drawLine(sx, sy, tx, ty, glowPaint);
        }
        corePaint.setColor(beamCoreColor);
        canvas.drawLine(sx, sy, tx, ty, corePaint);
    }
    /**
     * Draws the lazor beam(s) on top of everything.
     * Columns map to the x axis and rows to the y axis.
     */
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
        for (int r=0; r < mapActivity.currentMap.getRows(); r++) {
            for (int c=0; c < mapActivity.currentMap.getCols(); c++) {
                // Merge beams of the same direction by blending their colors
                BeamFactory bf = mapActivity.currentMap.getTile(r,c).beamFactory;
                ArrayList<Beam> beams = new ArrayList<Beam>();
                // Beams are merged by direction. A matching beam is recolored in place, so the
                // first beam of each direction changes color in the tile's own list.
                for (Beam b : bf.beams) {
                    boolean found = false;
                    for (Beam b2 : beams) {
                        if (b.direction == b2.direction) {
                            b2.setColor(LaserColor.blend(b.getColor(), b2.getColor()));
                            found = true;
                        }
                    }
                    if (!found) {
                        beams.add(b);
                    }
                }
                for (Beam beam : beams) {
                    LaserColor color = beam.getColor();
                    // The x coordinate is built from the column and y from the row.
                    PointF pt1 = new PointF(
                            offsetX + (c * cellSize) + halfCell,
                            offsetY + (r * cellSize) + halfCell);
                    PointF pt2=null;
                    Direction direction = beam.direction;
                    switch(direction) {
                        case N:
                            // N and the other offsets toward -x or -y use halfCell-cellSize, so
                            // for odd sizes both sides reach the cell edge, e.g. 25 gives -12 and
                            // +13.
                            pt2 = new PointF(0,halfCell-cellSize);
                            break;
                        case NE:
                            pt2 = new PointF(halfCell,-halfCell);
                            break;
                        case E:
                            pt2 = new PointF(halfCell,0);
                            break;
                        case SE:
                            pt2 = new PointF(halfCell,halfCell);
                            break;
                        case S:
                            pt2 = new PointF(0,halfCell);
                            break;
                        case SW:
                            pt2 = new PointF(halfCell-cellSize, cellSize-halfCell);
                            break;
                        case W:
                            pt2 = new PointF(halfCell-cellSize,0);
                            break;
                        case NW:
                            pt2 = new PointF(halfCell-cellSize,halfCell-cellSize);
                            break;
                    }
                    // An unhandled direction leaves pt2 null, which drawBeam would dereference.
                    drawBeam(canvas, color, pt1, pt2);
                }
            }
        }
	}
	public void updateLayout() {
        offsetY = mapActivity.marginTop;
        offsetX = mapActivity.marginLeft;
        cellSize = mapActivity.tileSize;
        halfCell = (cellSize / 2) + cellSize % 2;
        // Glow is a third of the cell, e.g. 48 px gives 16, capped at maxGlowWidth.
        glowWidth = cellSize / 3;
        if (glowWidth > maxGlowWidth) {
            glowWidth = maxGlowWidth; // safety value
        }
	}
	public void init(MapActivity mapActivity) {
		this.mapActivity = mapActivity;
        glowPaint = new Paint();
        glowPaint.setStrokeCap(Paint.Cap.BUTT);
        glowPaint.setStyle(Paint.Style.STROKE);
        corePaint = new Paint();
        corePaint.setColor(beamCoreColor);
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setStrokeWidth(1);
        updateLayout();
    }
}
