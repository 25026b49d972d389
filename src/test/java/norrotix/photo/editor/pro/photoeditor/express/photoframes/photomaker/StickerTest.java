/*
 * Robolectric tests that drive the Sticker picker and the EditerMaker editor, with the content
 * server started by startServer supplying the zip archives. Tapping an archive in the picker's
 * list fetches and unpacks it into the grid. Tapping an image finishes the picker with its path
 * under "emoji_path", and the tests hand that result back to the editor. They then check what the
 * editor draws: sticker views that move, scale, rotate and delete, the frame and overlay images,
 * and the opacity and hue bars. The EMOJI_TYPE preference, set before launch, chooses which
 * category the picker lists.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.ChangeConstants;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.stickerview.StickerView;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.EditerMaker;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Sticker;

public class StickerTest extends AppTestBase {

    /**
     * Unpacked archives are kept under Dir_commn_path, so they are deleted after each test to keep
     * one test's cache from answering another test's picks.
     */
    @After
    public void cleanCache() {
        delete(new File(ChangeConstants.Dir_commn_path));
    }

    /**
     * The picker reads its category from the EMOJI_TYPE preference when it starts, so the
     * preference must be written before launch; no intent extras are passed.
     */
    private Sticker open(String type) {
        Utils.setPref(app, "EMOJI_TYPE", type);
        return launch(Sticker.class, null);
    }

    /** Taps archive `index` and then its first image; returns the result's path. */
    private String pick(Sticker sticker, int index) throws Exception {
        ((ListView) sticker.findViewById(R.id.lv_archives)).performItemClick(null, index, index);
        // Images appear only after the archive has been fetched and unpacked, so the grid is
        // polled until it holds the three items the served archives give here.
        GridView grid = sticker.findViewById(R.id.grid_images);
        waitUntil("images", () -> grid.getCount() == 3);
        grid.performItemClick(null, 0, 0);
        // Tapping an image finishes the picker with RESULT_OK, and the chosen file's path travels
        // as the "emoji_path" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(sticker).getResultCode());
        return shadowOf(sticker).getResultIntent().getStringExtra("emoji_path");
    }

    private EditerMaker editor() throws Exception {
        // The editor opens on a 60x40 plain grey PNG, passed by path as "image_uri".
        File photo = photo(app.getFilesDir(), "photo.png", 60, 40, Color.GRAY);
        return launch(EditerMaker.class, new Intent().putExtra("image_uri", photo.getPath()));
    }

    /** Clicks `button`, picks the first archive's first image in Sticker and hands it back. */
    private String pickFrom(EditerMaker editor, int button, String folder) throws Exception {
        editor.findViewById(button).performClick();
        Sticker sticker = next(editor, Sticker.class);
        String path = pick(sticker, 0);
        // Unpacked images sit in a folder named after the category and the archive, for example
        // "emojis_03_Emojis" for the first archive behind the sticker button.
        assertEquals(folder, new File(path).getParentFile().getName());
        // The picker's result is not delivered on its own under Robolectric; receiveResult passes
        // it to the editor, matched by the intent the picker was started with.
        shadowOf(editor).receiveResult(sticker.getIntent(), Activity.RESULT_OK, shadowOf(sticker).getResultIntent());
        return path;
    }

    /**
     * Polls until the canvas holds exactly count StickerView children and the newest one has been
     * laid out, because pixel() cannot render a view whose width is still zero.
     */
    private List<StickerView> stickers(RelativeLayout canvas, int count) throws Exception {
        List<StickerView> found = new ArrayList<>();
        waitUntil(count + " stickers", () -> {
            found.clear();
            for (int i = 0; i < canvas.getChildCount(); i++) {
                if (canvas.getChildAt(i) instanceof StickerView) found.add((StickerView) canvas.getChildAt(i));
            }
            return found.size() == count && found.get(count - 1).getWidth() > 0;
        });
        return found;
    }

    /**
     * Renders the whole view into a fresh transparent ARGB bitmap and reads one pixel, with
     * coordinates rounded, so 0 means nothing was drawn there.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(Math.round(x), Math.round(y));
    }

    private static int centre(View view) {
        return pixel(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * Sends DOWN at the start point, then MOVE and UP at the end point; when both points are equal
     * the gesture acts as a tap.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            MotionEvent event = MotionEvent.obtain(0, 0, action, down ? x0 : x1, down ? y0 : y1, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void eachStickerButtonAddsAStickerView() throws Exception {
        startServer();
        EditerMaker editor = editor();
        int[] buttons = {R.id.ll_sticker, R.id.ll_men, R.id.ll_women, R.id.ll_tattoo};
        String[] folders = {"emojis_03_Emojis", "MEN_04_Light", "women_09_flower", "tattoo_01_Sixpack"};
        // Each button adds one more sticker, so after the i-th pick the canvas must hold i + 1
        // stickers, and the newest must show the picked image's colour at its centre.
        for (int i = 0; i < buttons.length; i++) {
            String path = pickFrom(editor, buttons[i], folders[i]);
            StickerView sticker = stickers(editor.findViewById(R.id.canvasView), i + 1).get(i);
            assertEquals(BitmapFactory.decodeFile(path).getPixel(1, 1), centre(sticker));
        }
        // The sticker opacity row becomes visible once stickers are on the canvas.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_opacity_sticker).getVisibility());
    }

    @Test
    public void stickersMoveScaleRotateSwitchEditAndDelete() throws Exception {
        ContentServer server = startServer();
        EditerMaker editor = editor();
        pickFrom(editor, R.id.ll_sticker, "emojis_03_Emojis");
        // The second pick of the same archive must not reach the server, because the copy unpacked
        // by the first pick is reused.
        int asked = server.requests().size();
        pickFrom(editor, R.id.ll_sticker, "emojis_03_Emojis");
        assertEquals(asked, server.requests().size());
        RelativeLayout canvas = editor.findViewById(R.id.canvasView);
        // The newest sticker is the last child and is drawn on top of the first; both are the same
        // size.
        StickerView first = stickers(canvas, 2).get(0), top = stickers(canvas, 2).get(1);
        // cx and cy are the sticker view's centre, and s is half the smaller half-size; a 200x160
        // view gives cx=100, cy=80 and s=40.
        float cx = top.getWidth() / 2f, cy = top.getHeight() / 2f, s = Math.min(cx, cy) / 2;
        int color = centre(top);

        // The image spans s on each side of the centre, so a drag of s/2 to the right makes it
        // cover cx-0.5s to cx+1.5s. With s=40 and cx=100 that is 80 to 160, so 150 shows the
        // sticker and 70 is empty.
        drag(canvas, cx, cy, cx + s / 2, cy);
        assertEquals(color, pixel(top, cx + 1.25f * s, cy));
        assertEquals(0, pixel(top, cx - 0.75f * s, cy));
        // the corner handle: turned 45 degrees, 1.2 times the size
        drag(canvas, cx + 1.5f * s, cy + s, cx + s / 2, cy + 1.2f * 1.4142f * s);
        // The turned square is a diamond about cx+s/2 with a half-diagonal of about 1.70s. Offset
        // (-1.5s, 0) lies inside it; offset (-s, -s) sums to 2s and lies outside.
        assertEquals(color, pixel(top, cx - s, cy));
        assertEquals(0, pixel(top, cx - s / 2, cy - s));

        int deleteHandle = 0xFFE53935;
        assertNotEquals(deleteHandle, pixel(first, cx - s, cy - s));
        // The tap at offset (-1.3s, 0.8s) from the top sticker's centre sums to 2.1s, outside its
        // diamond but inside the first sticker, so the first sticker becomes the one in edit and
        // draws its delete handle at its top-left corner.
        drag(canvas, cx - 0.8f * s, cy + 0.8f * s, cx - 0.8f * s, cy + 0.8f * s);
        assertEquals(deleteHandle, pixel(first, cx - s, cy - s));
        // Tapping that corner handle removes the first sticker's view from the canvas.
        drag(canvas, cx - s, cy - s, cx - s, cy - s);
        assertEquals(-1, canvas.indexOfChild(first));
    }

    @Test
    public void opacityAndHueBarsChangeTheStickerInEdit() throws Exception {
        startServer();
        EditerMaker editor = editor();
        pickFrom(editor, R.id.ll_sticker, "emojis_03_Emojis");
        StickerView sticker = stickers(editor.findViewById(R.id.canvasView), 1).get(0);
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(102);
        int faded = centre(sticker);
        assertEquals(102, Color.alpha(faded), 2);
        ((SeekBar) editor.findViewById(R.id.seek_hue)).setProgress(160);
        assertNotEquals(faded, centre(sticker));
    }

    /**
     * Shared setup for buttons that fill a fixed ImageView instead of adding a sticker; the image
     * arrives later, so the drawable is polled for.
     */
    private ImageView pickInto(int button, String folder, int viewId) throws Exception {
        startServer();
        EditerMaker editor = editor();
        String path = pickFrom(editor, button, folder);
        ImageView view = editor.findViewById(viewId);
        waitUntil("picked image", () -> view.getDrawable() != null);
        assertEquals(BitmapFactory.decodeFile(path).getPixel(1, 1), pixel(view, 1, 1));
        return view;
    }

    @Test
    public void frameButtonFillsFrameAroundThePhoto() throws Exception {
        View canvas = (View) pickInto(R.id.ll_frame, "frame_01_Light_Frame1", R.id.frame).getParent();
        // The middle of the frame's parent still shows the grey photo, so the frame covers only
        // the area around it.
        assertEquals(Color.GRAY, centre(canvas));
    }

    @Test
    public void overlayButtonFillsImgBelandingWithItsOpacityBar() throws Exception {
        ImageView overlay = pickInto(R.id.ll_overly, "blend_05_Pattern", R.id.img_belanding);
        View root = overlay.getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_overlay).getVisibility());
        ((SeekBar) root.findViewById(R.id.seek_overlay)).setProgress(51);
        // Progress 51 maps to an alpha of 51/255 = 0.2.
        assertEquals(0.2f, overlay.getAlpha(), 0.01f);
    }

    @Test
    public void failedDownloadOrUnzipClosesDialogSaysSoAndCanBeRetried() throws Exception {
        // No server is running yet, so the first tap shows a progress dialog that closes on
        // failure, leaves the grid empty and shows the failure toast.
        Sticker sticker = open(ChangeConstants.TATTOO);
        ListView archives = sticker.findViewById(R.id.lv_archives);
        archives.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((GridView) sticker.findViewById(R.id.grid_images)).getCount());
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());

        ContentServer server = startServer();
        // Once the server is up, the same picker can retry the same archive; the tattoo category's
        // first archive is requested as /Sticker/01_Sixpack.zip.
        pick(sticker, 0);
        assertEquals("/Sticker/01_Sixpack.zip", server.requests().get(0));

        // a folder where the archive's first item is to be written: the unzip fails
        ShadowToast.reset();
        // ShadowToast.reset clears the earlier toast so that the wait below can only see a new
        // one. A directory made at the first image's path blocks that file from being written.
        assertTrue(new File(ChangeConstants.Dir_commn_path, "tattoo_05_Love/05_Love_1.png").mkdirs());
        archives.performItemClick(null, 1, 1);
        waitUntil("failure toast", () -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameArchiveNameInTwoCategoriesAndBackReturnsNothing() throws Exception {
        ContentServer server = startServer();
        Sticker blend = open(ChangeConstants.BELNDING);
        // Position 5 of the blending list and of the background list both hold an archive named
        // 01_Animal.
        assertEquals("01_Animal", ((ListView) blend.findViewById(R.id.lv_archives)).getItemAtPosition(5));
        String first = pick(blend, 5);
        int overlay = BitmapFactory.decodeFile(first).getPixel(1, 1);
        int second = BitmapFactory.decodeFile(first.replace("_1.png", "_2.png")).getPixel(1, 1);
        int apart = 0;
        // Sums the absolute differences of the blue, green and red bytes (shifts 0, 8 and 16);
        // 0xFF0000 against 0x00FF00 gives 255 + 255 = 510.
        for (int shift = 0; shift < 24; shift += 8) apart += Math.abs((overlay >> shift & 255) - (second >> shift & 255));
        assertTrue("items of one archive look alike", apart > 200);
        int background = BitmapFactory.decodeFile(pick(open(ChangeConstants.BACKGROUND), 5)).getPixel(1, 1);
        List<String> asked = server.requests();
        // The background category fetches its 01_Animal from its own path, and the pixel check
        // proves the two categories' files are kept apart in the cache.
        assertEquals("/BrightsApp/AllEditor/Background/01_Animal.zip", asked.get(asked.size() - 1));
        assertNotEquals(overlay, background);

        Sticker back = open(ChangeConstants.EMOJI);
        // The back button finishes the picker with RESULT_CANCELED and no result intent.
        back.findViewById(R.id.ll_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }
}
