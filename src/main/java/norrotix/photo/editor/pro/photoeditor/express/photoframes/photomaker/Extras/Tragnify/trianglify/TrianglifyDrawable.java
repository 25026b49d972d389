/*
 * Builds a fresh point lattice the size of its bounds on every draw. It cuts each lattice cell
 * into two triangles and fills each one with the colour generator's value at its centroid, given
 * as fractions of the bounds' width and height. The setters replace the cell size, variance or
 * either generator and request a redraw, and the next draw regenerates all points from them. Alpha
 * and colour filter live on the single shared paint that every triangle reuses.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.trianglify;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.manolovn.colorbrewer.ColorBrewer;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.BrewerColorGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.ColorGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.PointGenerator;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Tragnify.PointGeneratorFactory;

/**
 * Covers its bounds with triangles: each lattice cell of the point set is cut into two along its inner
 * diagonal, and each triangle is filled with the colour generator's colour at its centre.
 */
public class TrianglifyDrawable extends Drawable {
    // What cellSizeControl (5 x 10) and varianceControl (2 + 2) give at their start.
    private int cellSize = 50, variance = 4;
    private ColorGenerator colorGenerator = new BrewerColorGenerator(ColorBrewer.values()[0]);
    private PointGenerator pointGenerator = PointGeneratorFactory.from(PointGeneratorFactory.Type.GRID.name());
    private final Paint paint = new Paint(0);
    private final Path path = new Path();

    public TrianglifyDrawable() {
        // No anti-aliasing and a one-pixel outline, so neighbouring triangles meet without seams or gaps.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
    }

    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
        invalidateSelf();
    }

    public void setVariance(int variance) {
        this.variance = variance;
        invalidateSelf();
    }

    public void setColorGenerator(ColorGenerator generator) {
        this.colorGenerator = generator;
        invalidateSelf();
    }

    public void setPointGenerator(PointGenerator generator) {
        this.pointGenerator = generator;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Empty bounds draw nothing; fill divides by their width and height.
        if (b.isEmpty()) return;
        PointF[][] p = pointGenerator.generate(b.width(), b.height(), cellSize, variance);
        canvas.save();
        // The points are generated from (0, 0), so the canvas is shifted to the bounds' corner.
        canvas.translate(b.left, b.top);
        // Each pair of neighbouring rows and columns forms one cell, so R x C points give (R - 1)
        // x (C - 1) cells and twice as many triangles.
        for (int r = 0; r + 1 < p.length; r++) {
            for (int c = 0; c + 1 < p[r].length; c++) {
                PointF tl = p[r][c], tr = p[r][c + 1], br = p[r + 1][c + 1], bl = p[r + 1][c];
                // tl-br is inside the cell when tr and bl lie on opposite sides of it; else tr-bl is.
                if (side(tl, br, tr) * side(tl, br, bl) < 0) {
                    fill(canvas, b, tl, tr, br);
                    fill(canvas, b, tl, br, bl);
                } else {
                    fill(canvas, b, tl, tr, bl);
                    fill(canvas, b, tr, br, bl);
                }
            }
        }
        canvas.restore();
    }

    private static float side(PointF a, PointF b, PointF q) {
        // This is the cross product of a→b and a→q: positive on one side of the line ab, negative
        // on the other and zero on it. For example, a = (0,0), b = (10,10) and q = (10,0) give
        // 10·0 − 10·10 = −100.
        return (b.x - a.x) * (q.y - a.y) - (b.y - a.y) * (q.x - a.x);
    }

    private void fill(Canvas canvas, Rect b, PointF p1, PointF p2, PointF p3) {
        // setColor overwrites the alpha with the generated colour's own, so the alpha from
        // setAlpha is saved here and put back afterwards.
        int alpha = paint.getAlpha();
        paint.setColor(colorGenerator.getColor((p1.x + p2.x + p3.x) / 3 / b.width(), (p1.y + p2.y + p3.y) / 3 / b.height()));
        paint.setAlpha(alpha);
        // rewind empties the shared path while keeping its storage for the next triangle.
        path.rewind();
        path.moveTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The result is translucent because setAlpha can lower the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
