/*
 * Draws the children into an offscreen layer, then draws the mask into a second layer that is
 * composited with DST_IN. That keeps each child pixel in proportion to the mask's alpha there.
 * With no mask, it draws as a plain FrameLayout.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask, scaled to the layout, is opaque.
 */
public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint();
    private Drawable mask;

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // Restoring to this count pops both layers: the mask layer merges into the children's with
        // DST_IN, then the result reaches the canvas.
        int count = canvas.saveLayer(null, null);
        super.dispatchDraw(canvas);
        canvas.saveLayer(null, maskPaint);
        // The bounds are set on every draw, so the mask follows size changes.
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
