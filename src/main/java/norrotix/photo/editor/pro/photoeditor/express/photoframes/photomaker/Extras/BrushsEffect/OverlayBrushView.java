package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Paints the chosen brush's stamps along each finger drag, one stroke per drag, over the photo.
 */
public class OverlayBrushView extends View {
    /** While true, touches pass through to the views below. */
    public static boolean ontouchoverlayWhenBrushView = true;

    private ArrayList<Bitmap> brush;
    private final ArrayList<Stroke> strokes = new ArrayList<>();

    private static class Stroke {
        final ArrayList<Bitmap> brush;
        final ArrayList<PointF> points = new ArrayList<>();
        /** The narrowest stamp's width, so that neighbouring stamps overlap whichever two they are. */
        final float step;

        Stroke(ArrayList<Bitmap> brush) {
            this.brush = brush;
            float narrowest = Float.MAX_VALUE;
            for (Bitmap stamp : brush) narrowest = Math.min(narrowest, stamp.getWidth());
            step = narrowest;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(ArrayList<Bitmap> brush) {
        this.brush = brush;
    }

    /** Removes the last stroke. */
    public void UndoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView || brush == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(brush);
            stroke.points.add(new PointF(event.getX(), event.getY()));
            strokes.add(stroke);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            Stroke stroke = strokes.get(strokes.size() - 1);
            for (int i = 0; i < event.getHistorySize(); i++) {
                addPoints(stroke, event.getHistoricalX(i), event.getHistoricalY(i));
            }
            addPoints(stroke, event.getX(), event.getY());
        }
        invalidate();
        return true;
    }

    // Stamps follow the finger one step apart from the last stamp, so a fast drag leaves no gaps; what is left short
    // of a step waits for the next move, so a drag of short moves leaves none either.
    private void addPoints(Stroke stroke, float x, float y) {
        PointF last = stroke.points.get(stroke.points.size() - 1);
        float dx = x - last.x, dy = y - last.y;
        float distance = (float) Math.hypot(dx, dy);
        for (float d = stroke.step; d <= distance; d += stroke.step) {
            stroke.points.add(new PointF(last.x + dx * d / distance, last.y + dy * d / distance));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            for (int i = 0; i < stroke.points.size(); i++) {
                Bitmap stamp = stroke.brush.get(i % stroke.brush.size());
                PointF p = stroke.points.get(i);
                canvas.drawBitmap(stamp, p.x - stamp.getWidth() / 2f, p.y - stamp.getHeight() / 2f, null);
            }
        }
    }
}
