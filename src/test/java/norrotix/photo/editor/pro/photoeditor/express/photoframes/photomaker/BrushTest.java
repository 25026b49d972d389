/*
 * Robolectric tests of the editor's magic-brush panel on a grey photo. Each test opens the panel,
 * taps a brush tile and takes the centre colour of that tile's thumbnail as the brush colour. It
 * then sends touch drags across the photo frame and compares frame pixels with that colour or with
 * GREY. Drags run from x 40 to x 200 along one row, so the pixels at both ends show a whole
 * stroke. Undo, delete-all, Done and Next are each checked against strokes made before them.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.stream.IntStream;

public class BrushTest extends CanvasTestBase {
    /**
     * Both are set in open from the laid-out frame and lie 20 px above and 20 px below its middle.
     */
    int top, low; // rows across the photo

    @Override
    void open() throws Exception {
        super.open();
        // E.g. a frame 400 px tall gives top 180 and low 220.
        top = v(R.id.layout_main_frame).getHeight() / 2 - 20;
        low = top + 40;
    }

    RecyclerView panel() throws Exception {
        click(R.id.ll_magic_brush);
        RecyclerView list = (RecyclerView) v(R.id.brush_effects_layout);
        waitUntil("brush list", () -> list.getChildCount() > 0);
        return list;
    }

    /** Taps brush n (applied half a second later); gives its thumbnail's colour. */
    int pick(RecyclerView list, int n) throws Exception {
        // Scrolling first lets brushes beyond the visible rows get a view holder.
        list.scrollToPosition(n);
        waitUntil("tile " + n, () -> list.findViewHolderForAdapterPosition(n) != null);
        ImageView tile = (ImageView) list.findViewHolderForAdapterPosition(n).itemView;
        waitUntil("thumbnail", () -> tile.getDrawable() instanceof BitmapDrawable);
        Bitmap thumb = ((BitmapDrawable) tile.getDrawable()).getBitmap();
        tile.performClick();
        // Advances the looper clock 500 ms so the delayed apply has happened before the caller
        // drags.
        frame(500);
        return thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
    }

    /** A finger drag from x 40 to 200 along row y of the photo frame, in moves of `move` px. */
    void drag(int y, int move) {
        int[] at = new int[2];
        v(R.id.layout_main_frame).getLocationInWindow(at);
        // All events share one timestamp. Coordinates are in window space, so the frame's window
        // offset is added to each.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + y, 0));
        // With move 160 there is one MOVE, at x 200; with move 10 there are sixteen, at 50, 60,
        // ..., 200.
        for (int x = 40 + move; x <= 200; x += move) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 200, at[1] + y, 0));
        // Runs posted work without advancing time, so the stroke is drawn before pixels are read.
        frame(0);
    }

    /** A fast drag: one move. */
    void drag(int y) {
        drag(y, 160);
    }

    int px(int x, int y) {
        return shot(R.id.layout_main_frame).getPixel(x, y);
    }

    @Test
    public void panelListsTenBrushesAndEachPaintsItsOwn() throws Exception {
        open();
        RecyclerView list = panel();
        assertEquals(10, list.getAdapter().getItemCount());
        int[] colours = new int[10];
        for (int n = 0; n < 10; n++) {
            // Brush n paints row 20 + 12n, from y 20 to y 128, so no stroke covers an earlier one.
            int c = colours[n] = pick(list, n), y = 20 + 12 * n;
            drag(y);
            assertEquals("brush " + n, c, px(40, y));
            assertEquals("brush " + n, c, px(200, y));
        }
        // Ten distinct thumbnail colours, so no two brushes paint alike.
        assertEquals(10, IntStream.of(colours).distinct().count());
    }

    @Test
    public void undoRemovesLastStrokeDeleteAllAndDoneStopsPainting() throws Exception {
        open();
        int c = pick(panel(), 0);
        drag(top);
        drag(low);
        assertEquals(c, px(40, low));
        click(R.id.layMagicBrushUndo);
        // Undo removes only the last stroke, the one on row low, across its full length.
        assertEquals(GREY, px(40, low));
        assertEquals(GREY, px(200, low));
        assertEquals(c, px(40, top));

        // Undo and Delete keep the panel open and the brush painting
        drag(low);
        assertEquals(c, px(40, low));
        click(R.id.layMagicBrushDelete);
        assertEquals(GREY, px(40, top));
        assertEquals(GREY, px(40, low));

        drag(top);
        assertEquals(View.VISIBLE, v(R.id.ll_bursh).getVisibility());
        // Snapshot with the panel open, compared after Done to show the frame did not move or
        // resize.
        Bitmap open = shot(R.id.layout_main_frame);
        click(R.id.layMagicBrushDone);
        assertEquals(View.GONE, v(R.id.ll_bursh).getVisibility());
        // the frame keeps its size and place: the stroke stays on the same photo pixels
        assertTrue(open.sameAs(shot(R.id.layout_main_frame)));
        // After Done a drag paints nothing: row low stays grey while the earlier stroke on row top
        // remains.
        drag(low);
        assertEquals(c, px(40, top));
        assertEquals(GREY, px(40, low));
    }

    @Test
    public void dragOfShortMovesPaintsAStrokeWithoutGaps() throws Exception {
        open();
        int c = pick(panel(), 0);
        // With 10 px moves every pixel between the ends must be painted, not only the points where
        // events land.
        drag(top, 10);
        Bitmap painted = shot(R.id.layout_main_frame);
        for (int x = 40; x <= 200; x++) assertEquals("x " + x, c, painted.getPixel(x, top));
    }

    @Test
    public void nextSavesStrokesWithPhoto() throws Exception {
        open();
        int c = pick(panel(), 4);
        drag(top);
        Bitmap saved = next();
        assertEquals(c, saved.getPixel(40, top));
        assertEquals(c, saved.getPixel(200, top));
        // Row low was never painted, so the saved file keeps grey there.
        assertEquals(GREY, saved.getPixel(120, low));
    }
}
