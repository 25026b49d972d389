/*
 * Tests for the gradient and triangle overlays of the canvas screen reached through open(). The
 * colour bars repaint the gradient layer ll_Grad. The cell size, variance, colour and points
 * controls each redraw a triangle mesh that must cover every pixel. A single opacity bar fades
 * both overlays over the grey photo, and Next must save the overlays together with the photo
 * exactly as they are shown on screen.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.stream.IntStream;

public class TrianglifyTest extends CanvasTestBase {

    /**
     * Taps at fraction f of the bar's width with a DOWN and an UP at the same spot, so the thumb
     * jumps there; f=0.5 on a 400-pixel bar touches x=200.
     */
    void slide(int id, float f) {
        SeekBar s = (SeekBar) v(id);
        float x = f * s.getWidth();
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        frame(100);
    }

    /**
     * Shows the gradient with its red bar at 0 and then turns on the triangles, so that both
     * overlays are active.
     */
    void showBoth() {
        click(R.id.ll_gradiant);
        slide(R.id.seekr, 0);
        click(R.id.ll_trianglify);
    }

    @Test
    public void gradientShowsAndColourBarsChangeIt() throws Exception {
        open();
        click(R.id.ll_gradiant);
        assertEquals(View.VISIBLE, v(R.id.ll_gradiant_controller).getVisibility());
        slide(R.id.seekg, 1);
        assertEquals(View.VISIBLE, v(R.id.ll_Grad).getVisibility());
        int h = v(R.id.ll_Grad).getHeight();
        Bitmap g = shot(R.id.ll_Grad);
        // With the green bar at full, the gradient's top row must be almost pure green (above
        // 252).
        assertTrue(Color.green(g.getPixel(5, 0)) > 252);
        slide(R.id.seekr, 0);
        slide(R.id.seek_eb, 1);
        g = shot(R.id.ll_Grad);
        // With red at 0 and seek_eb at full, the top row loses its red and the bottom row reaches
        // full blue, so seek_eb drives the far end of the gradient.
        assertTrue(Color.red(g.getPixel(5, 0)) < 3 && Color.blue(g.getPixel(5, h - 1)) > 252);
        // Halfway down the gradient's height the main frame no longer shows the plain grey photo,
        // so the gradient is drawn over it.
        assertNotEquals(GREY, shot(R.id.layout_main_frame).getPixel(100, h / 2));
    }

    @Test
    public void trianglesCoverTheViewAndEachControlRedrawsThem() throws Exception {
        open();
        click(R.id.ll_trianglify);
        assertEquals(View.VISIBLE, v(R.id.ll_tragnigyview_control).getVisibility());
        Bitmap last = covered();
        Runnable[] changes = {
                () -> slide(R.id.cellSizeControl, 0.2f),
                () -> slide(R.id.varianceControl, 1),
                () -> ((Spinner) v(R.id.colorControl)).setSelection(3),
                () -> ((Spinner) v(R.id.pointsControl)).setSelection(1),
                () -> slide(R.id.cellSizeControl, 1)};
        // Each control change must produce a picture different from the one before it, not just
        // different from the first.
        for (Runnable change : changes) {
            change.run();
            frame(100);
            Bitmap now = covered();
            assertFalse(now.sameAs(last));
            last = now;
        }
    }

    /** No pixel left uncovered; many triangles. */
    Bitmap covered() {
        Bitmap b = shot(R.id.trianglifyView);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // An unsigned shift by 24 leaves the alpha byte, so every pixel must be fully opaque; more
        // than 5 distinct colours means many triangles.
        assertTrue(IntStream.of(px).allMatch(p -> p >>> 24 == 0xff));
        assertTrue(IntStream.of(px).distinct().count() > 5);
        return b;
    }

    @Test
    public void opacityBarChangesBothOverlays() throws Exception {
        open();
        showBoth();
        // At opacity 0 the centre shows only the grey photo; at half opacity it must differ, so
        // the bar fades both overlays.
        slide(R.id.seek_opacity_light, 0);
        Bitmap b = shot(R.id.layout_main_frame);
        int x = b.getWidth() / 2, y = b.getHeight() / 2;
        assertEquals(GREY, b.getPixel(x, y));
        slide(R.id.seek_opacity_light, 0.5f);
        assertNotEquals(GREY, shot(R.id.layout_main_frame).getPixel(x, y));
    }

    @Test
    public void nextSavesOverlaysWithPhoto() throws Exception {
        open();
        showBoth();
        Bitmap shown = shot(R.id.layout_main_frame);
        // the save draws at once, before Next's relayout (from another thread the two race)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The saved centre must not be grey. Seven samples, d = -60 to 60 in steps of 20 with a y
        // offset of d/2, must match the screen exactly.
        Bitmap saved = next();
        int x = shown.getWidth() / 2, y = shown.getHeight() / 2;
        assertNotEquals(GREY, saved.getPixel(x, y));
        for (int d = -60; d <= 60; d += 20) {
            assertEquals(shown.getPixel(x + d, y + d / 2), saved.getPixel(x + d, y + d / 2));
        }
    }
}
