/*
 * Draws a horizontal gradient track, inset at each end by half the view's height, with a round
 * thumb at the stored position 0..100. A touch anywhere maps its x to a position, moves the thumb,
 * and reports that position together with the colour interpolated from the same five stops the
 * track draws.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar of colours, blue through white (position 50) to red; a drag reports the colour under the thumb. */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {0xFF0000FF, 0xFF00FFFF, 0xFFFFFFFF, 0xFFFFFF00, 0xFFFF0000};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(100, position));
        invalidate();
    }

    private int colorAt(int position) {
        // Positions 0..100 are spread over four segments between the five colours. For example,
        // position 60 gives f = 2.4, i = 2 and t = 0.4, which is 40% of the way from white to
        // yellow: rgb(255, 255, 153). Position 100 clamps i to 3 with t = 1, giving red.
        float f = position / 100f * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f, right = getWidth() - r;
        paint.setShader(new LinearGradient(r, 0, right, 0, COLORS, null, Shader.TileMode.CLAMP));
        // The track is one third of the height thick, centred vertically.
        canvas.drawRect(r, r * 2 / 3, right, r * 4 / 3, paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(r + (right - r) * position / 100f, r, r * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f, width = getWidth() - 2 * r;
        // A view no wider than its height has no track to map onto, so the touch is ignored.
        if (width <= 0) return false;
        // Touches beyond either end are clamped to 0 or 100 by setColorBarPosition, and the alpha
        // argument is passed as 0.
        setColorBarPosition(Math.round((event.getX() - r) / width * 100));
        if (listener != null) listener.onColorChangeListener(position, 0, colorAt(position));
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
