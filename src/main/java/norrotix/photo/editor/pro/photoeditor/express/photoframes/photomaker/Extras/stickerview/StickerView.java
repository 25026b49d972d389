/*
 * Keeps one Matrix that maps the drawable's rectangle into the view and serves both as the image
 * matrix and for hit tests. Its mapped corners place the frame and handles, and its inverse maps a
 * touch back into the drawable. Each touch sequence picks a mode on DOWN (delete, move or
 * transform), and each MOVE then changes the matrix by the finger's step since the last event. The
 * first placement waits until both a bitmap and a view size exist, whichever comes second.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A sticker laid over the whole canvas: its bitmap is drawn through a matrix that one finger moves
 * and the bottom-right handle scales and rotates. In edit it shows a frame, the delete handle
 * (top-left) and the scale/rotate handle.
 */
public class StickerView extends ImageView {
    /**
     * NONE ignores moves, MOVE translates, and TRANSFORM scales and rotates about the sticker's
     * centre.
     */
    private static final int NONE = 0, MOVE = 1, TRANSFORM = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private float bw, bh;
    private OperationListener operationListener;
    /**
     * placed stops later size changes from resetting the matrix; setBitmap clears it so that a new
     * bitmap is centred again.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.MATRIX);
    }

    public void setBitmap(Bitmap bitmap) {
        placed = false;
        setImageBitmap(bitmap);
        // the drawable's size, which the matrix maps (it may differ from the bitmap's by density)
        bw = getDrawable().getIntrinsicWidth();
        bh = getDrawable().getIntrinsicHeight();
        place();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Fades the bitmap only; the frame and handles stay opaque. */
    @Override
    public void setAlpha(float alpha) {
        setImageAlpha(Math.round(alpha * 255));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the bitmap at half the canvas' smaller side, once the view has a size. */
    private void place() {
        if (placed || bw == 0 || getWidth() == 0) return;
        // For example, a 1000 x 800 view and a 400 x 200 drawable give scale 800 / 2 / 400 = 1,
        // putting the top-left corner at (300, 300).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bw, bh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2, (getHeight() - bh * scale) / 2);
        setImageMatrix(matrix);
        placed = true;
    }

    private float[] corners() {
        // The corners come as x, y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; c[0..1] is the delete handle and c[4..5] the transform handle.
        float[] pts = {0, 0, bw, 0, bw, bh, 0, bh};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inEdit || bw == 0) return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(handleRadius / 6);
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, paint);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(c[4], c[5], handleRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bw == 0) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The delete handle is tested first, so where the handles overlap a touch deletes.
                // The stream is still consumed with mode NONE, so its moves do nothing.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    mode = NONE;
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = TRANSFORM;
                } else {
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] p = {x, y};
                    inverse.mapPoints(p);
                    // A touch outside the mapped rectangle is declined, so the gesture can go to a
                    // view below.
                    if (p[0] < 0 || p[1] < 0 || p[0] > bw || p[1] > bh) return false;
                    mode = MOVE;
                    // This view never sets inEdit itself.
                    if (!inEdit && operationListener != null) operationListener.onEdit(this);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TRANSFORM) {
                    float[] centre = {bw / 2, bh / 2};
                    matrix.mapPoints(centre);
                    float cx = centre[0], cy = centre[1];
                    // a finger on the centre would shrink the sticker to nothing
                    if (Math.hypot(x - cx, y - cy) < handleRadius) return true;
                    // The scale is the ratio of the finger's distances from the centre now and at
                    // the last event, and the rotation is the change in its angle, so the handle
                    // follows the finger. Moving from 100 px to 120 px away gives a scale of 1.2.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                setImageMatrix(matrix);
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                mode = NONE;
        }
        // Every handled event records its point, so the first MOVE measures from the DOWN point.
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
