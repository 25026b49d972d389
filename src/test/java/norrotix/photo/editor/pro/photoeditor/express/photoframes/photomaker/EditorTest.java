/*
 * Robolectric tests that open the editor screen on a 200x100 PNG filled with PHOTO and check its
 * features by the colours they leave at the photo's centre. Each test calls open() first, because
 * it sets editor and photo, which shown(), bitmapShown() and click() read. click() lays the window
 * out again after each tap so that newly shown panels have sizes. The tests cover the filter
 * strip, the adjustment bars with cancel and save, and a sticker returned from the picker. They
 * also cover Next, which saves a PNG and passes its path to the share screen, including a blocked
 * save folder and a changed ads pref.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.ShareImage;

public class EditorTest extends AppTestBase {
    /**
     * Fill colour of the opened photo; every filter and adjustment colour expected below is worked
     * out from (200, 80, 40).
     */
    static final int PHOTO = Color.rgb(200, 80, 40);
    /**
     * Both fields are null until open() runs.
     */
    EditerMaker editor;
    ImageView photo;

    /** Opens the editor on a 200x100 PNG where Crop writes it, as Crop does. */
    void open() throws Exception {
        // The file goes in the app's files dir, and its absolute path is handed over in the
        // "image_uri" extra that the editor reads.
        File crop = photo(app.getFilesDir(), "crop.png", 200, 100, PHOTO);
        editor = launch(EditerMaker.class, new Intent().putExtra("image_uri", crop.getAbsolutePath()));
        photo = editor.findViewById(R.id.img_main_background);
        // The picture may reach the view after launch returns, so no pixel is read until a
        // drawable is present.
        waitUntil("photo", () -> photo.getDrawable() != null);
    }

    /**
     * Measures and lays out the whole window at the display size, so views a click has just made
     * visible have real sizes and positions before pixels or tile coordinates are read.
     */
    void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        d.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, w, h);
    }

    /**
     * Samples the middle pixel, (100, 50) for a 200x100 bitmap, and forces alpha to 0xFF so the
     * result can be compared with Color.rgb values.
     */
    static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xFF000000;
    }

    /**
     * Colour as the view draws it, so a colour filter set on the view counts here but not in
     * bitmapShown(), which reads the drawable's own bitmap.
     */
    int shown() {
        return centre(Utils.getCacheBitMap(photo));
    }

    int bitmapShown() {
        return centre(((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    /**
     * A down and an up at the same time and spot act as a tap at (x, y) in the view's own
     * coordinates, for views that react to touches rather than to clicks.
     */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        layout(editor);
    }

    @Test
    public void cropOutputOpensInEditor() throws Exception {
        open();
        Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(200, b.getWidth());
        assertEquals(100, b.getHeight());
        assertEquals(PHOTO, bitmapShown());
        assertEquals(View.GONE, editor.findViewById(R.id.effects_hor).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_adjustSeekbar).getVisibility());
    }

    @Test
    public void filterStripTapShowsFilteredPhotoFromOriginal() throws Exception {
        open();
        // Runs 600 ms of main-looper time so delayed startup work is done before the strip is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView strip = editor.findViewById(R.id.recyclerView_insta);
        // The strip must hold 7 filters before tiles are read; only the first five names are
        // checked.
        waitUntil("filter strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 7);
        click(R.id.ll_insta);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effects_hor).getVisibility());
        String[] names = {"Normal", "Bright", "Contrast", "Mono", "Vivid"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) strip.getChildAt(i).findViewById(R.id.txt_filter_name)).getText().toString());
        }
        // thumbnails are scaled down and filtered; the photo itself is untouched
        Bitmap mono = ((BitmapDrawable) ((ImageView) strip.getChildAt(3).findViewById(R.id.img_thumb)).getDrawable()).getBitmap();
        // Mono of (200, 80, 40) gives 111 on each channel, which matches the weighted luma
        // 0.299*200 + 0.587*80 + 0.114*40 ≈ 111.3.
        assertEquals(64, mono.getWidth());
        assertEquals(Color.rgb(111, 111, 111), centre(mono));
        assertEquals(PHOTO, bitmapShown());

        View tile = strip.getChildAt(3);
        // Taps the strip at the tile's centre in strip coordinates. Bright after Mono gives (250,
        // 130, 90), PHOTO plus 50 per channel, so each filter starts from the original and not
        // from the grey.
        touch(strip, tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        assertEquals(Color.rgb(111, 111, 111), bitmapShown());
        tile = strip.getChildAt(1);
        touch(strip, tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        assertEquals(Color.rgb(250, 130, 90), bitmapShown());
        tile = strip.getChildAt(0);
        touch(strip, tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        // Normal brings back the unfiltered colour exactly.
        assertEquals(PHOTO, bitmapShown());
    }

    @Test
    public void adjustmentsChangeCancelRestoresSaveKeeps() throws Exception {
        open();
        click(R.id.ll_adjestment);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_adjustSeekbar).getVisibility());
        assertEquals(PHOTO, shown());
        int[] bars = {R.id.seek_adj_brightness, R.id.seek_adj_contrast, R.id.seek_adj_saturation, R.id.seek_adj_exposure, R.id.seek_adj_hue};
        // Each bar moved to 150 must change the picture, and moved back to 100 must restore it, so
        // 100 is each bar's neutral point.
        for (int id : bars) {
            SeekBar bar = editor.findViewById(id);
            bar.setProgress(150);
            assertNotEquals("bar " + id, PHOTO, shown());
            bar.setProgress(100);
            assertEquals(PHOTO, shown());
        }
        ((SeekBar) editor.findViewById(R.id.seek_adj_brightness)).setProgress(130);
        assertEquals(Color.rgb(230, 110, 70), shown());
        ((SeekBar) editor.findViewById(R.id.seek_adj_contrast)).setProgress(150);
        assertEquals(Color.rgb(236, 56, 0), shown());
        // the temperature bar's left end is blue: only the blue channel stays
        touch(editor.findViewById(R.id.seekbar_adjustTemp), 0, 5);
        assertEquals(Color.rgb(0, 0, 40), shown());

        // Cancel closes the panel and drops every change, the temperature included.
        click(R.id.ll_cancel_adj);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_adjustSeekbar).getVisibility());
        assertEquals(PHOTO, shown());

        click(R.id.ll_adjestment);
        ((SeekBar) editor.findViewById(R.id.seek_adj_saturation)).setProgress(0);
        int grey = shown();
        assertEquals(Color.red(grey), Color.blue(grey));
        Bitmap adjusted = Utils.getCacheBitMap(photo);
        // After Save the view has no colour filter left, yet shown() and bitmapShown() both give
        // the grey, so the change now lives in the bitmap itself.
        click(R.id.ll_save_adj);
        assertNull(photo.getColorFilter());
        // the photo keeps its size and place when the panel closes
        assertTrue(adjusted.sameAs(Utils.getCacheBitMap(photo)));
        assertEquals(grey, shown());
        assertEquals(grey, bitmapShown());
    }

    @Test
    public void stickerStaysOnThePhotoWhenAPanelCloses() throws Exception {
        open();
        click(R.id.ll_sticker);
        // Answers the activity started by the sticker button with the path of a 40x40 blue PNG in
        // "emoji_path".
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("emoji_path", photo(app.getCacheDir(), "s.png", 40, 40, Color.BLUE).getPath()));
        ViewGroup canvas = editor.findViewById(R.id.canvasView);
        // Waits until the sticker view is added and laid out with a width.
        waitUntil("sticker", () -> canvas.getChildCount() == 1 && canvas.getChildAt(0).getWidth() > 0);
        click(R.id.ll_adjestment);
        View frame = editor.findViewById(R.id.layout_main_frame);
        // Snapshot of the whole frame with the adjust panel open; the sticker covers its centre,
        // so it reads blue.
        Bitmap open = Utils.getCacheBitMap(frame);
        assertEquals(Color.BLUE, centre(open));
        click(R.id.ll_cancel_adj);
        // Cancelling must leave the frame identical pixel for pixel, sticker included.
        assertTrue(open.sameAs(Utils.getCacheBitMap(frame)));
    }

    @Test
    public void nextSavesPngAndShareShowsIt() throws Exception {
        open();
        layout(editor);
        // Seconds since the epoch, the unit of the stamp in the saved file's name.
        long before = System.currentTimeMillis() / 1000;
        click(R.id.ll_next);
        waitUntil("share screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        String path = shadowOf(editor).peekNextStartedActivity().getStringExtra("image_uri");
        File saved = new File(path);
        assertEquals(new File(ChangeConstants.Dir_saved_path), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("KGF_\\d+\\.png"));
        // Stripping every non-digit from "KGF_<digits>.png" leaves just the stamp.
        long seconds = Long.parseLong(saved.getName().replaceAll("\\D", ""));
        assertTrue(seconds <= before && seconds > before - 60);
        Bitmap png = BitmapFactory.decodeFile(path);
        View canvas = editor.findViewById(R.id.layout_main_frame);
        // The PNG has the main frame's laid-out size, not the 200x100 size of the source.
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        assertEquals(PHOTO, centre(png));
        assertTrue(editor.isFinishing());

        // next() takes the ShareImage start that the editor queued and runs that screen.
        ShareImage share = next(editor, ShareImage.class);
        layout(share);
        ImageView shown = share.findViewById(R.id.img_share);
        waitUntil("shared photo", () -> shown.getDrawable() != null);
        assertEquals(PHOTO, centre(Utils.getCacheBitMap(shown)));
    }

    @Test
    public void failedSaveClosesTheDialogAndSaysSo() throws Exception {
        open();
        layout(editor);
        // Blocks the saved folder so that the save started by Next fails.
        blockSavedFolder();
        click(R.id.ll_next);
        assertSaveFailedHere(editor);
    }

    @Test
    public void withAdsOffNextStillOpensShare() throws Exception {
        // Set before the editor opens: with DEFAULT_ADS at "5", Next must still write the file and
        // start the share screen.
        Utils.setPref(app, ChangeConstants.DEFAULT_ADS, "5");
        open();
        layout(editor);
        click(R.id.ll_next);
        waitUntil("share screen", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertTrue(new File(shadowOf(editor).peekNextStartedActivity().getStringExtra("image_uri")).exists());
        assertTrue(editor.isFinishing());
    }
}
