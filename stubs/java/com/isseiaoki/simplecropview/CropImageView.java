/* Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry here serves. An ImageView that
 * shows the photo with a fixed crop frame: the largest centred rectangle of the chosen ratio (FREE: the whole photo). */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The view keeps the bitmap it is given, computes the frame from that bitmap and the crop mode on
 * each draw or crop, paints thirds guides, border and corner handles over the image, and cuts out
 * exactly that rectangle on request. Touch only shows or hides the on-touch guides and handles,
 * while in SimpleCropView dragging moves and resizes the frame, so here the user cannot adjust it.
 */
public class CropImageView extends ImageView {
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_16_9(16, 9), RATIO_3_4(3, 4), RATIO_9_16(9, 16);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS, guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = Color.WHITE, handleColor = Color.WHITE, guideColor = Color.WHITE;
    private boolean touching;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** The frame in bitmap pixels. */
    private Rect frame() {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = w, ch = h;
        if (cropMode != CropMode.FREE) {
            if ((long) w * cropMode.h >= (long) h * cropMode.w) {
                cw = Math.round((float) h * cropMode.w / cropMode.h);
            } else {
                ch = Math.round((float) w * cropMode.h / cropMode.w);
            }
        }
        int left = (w - cw) / 2, top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = frame();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        invalidate();
        return true;
    }

    private boolean shown(ShowMode mode) {
        return mode == ShowMode.SHOW_ALWAYS || (mode == ShowMode.SHOW_ON_TOUCH && touching);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF f = new RectF(frame());
        getImageMatrix().mapRect(f);
        f.offset(getPaddingLeft(), getPaddingTop());
        float d = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        if (shown(guideShowMode)) {
            paint.setColor(guideColor);
            paint.setStrokeWidth(d);
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3, y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, paint);
                canvas.drawLine(f.left, y, f.right, y, paint);
            }
        }
        paint.setColor(frameColor);
        paint.setStrokeWidth(2 * d);
        canvas.drawRect(f, paint);
        if (shown(handleShowMode)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            for (float x : new float[]{f.left, f.right}) {
                for (float y : new float[]{f.top, f.bottom}) {
                    canvas.drawCircle(x, y, 7 * d, paint);
                }
            }
        }
    }
}
